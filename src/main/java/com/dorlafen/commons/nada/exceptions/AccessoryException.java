package com.dorlafen.commons.nada.exceptions;

/**
 * An exception thrown by <code>INADAService</code> when accessories do not fit the vehicle.
 */
public class AccessoryException extends Exception
{
}
