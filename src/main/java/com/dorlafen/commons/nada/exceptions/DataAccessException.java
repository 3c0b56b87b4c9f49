package com.dorlafen.commons.nada.exceptions;

/**
 * An exception thrown by <code>INADAService</code> when data cannot be retrieved.
 */
public class DataAccessException extends Exception
{
}
