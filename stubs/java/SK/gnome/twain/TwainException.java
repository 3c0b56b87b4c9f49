/*
 * Stand-in for the TWAIN scanning SDK (a commercial SDK that no registry serves; the scanner is a
 * device). Only the members that TwainScanThread calls.
 */
package SK.gnome.twain;

public class TwainException extends Exception {
}
