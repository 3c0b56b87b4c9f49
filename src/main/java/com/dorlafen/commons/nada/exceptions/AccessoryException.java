package com.dorlafen.commons.nada.exceptions;

/**
 * An exception thrown by <code>INADAService</code> when accessories do not fit the vehicle.
 */
public class AccessoryException extends Exception
{
	/**
	 * Constructs a <code>AccessoryException</code> with no detail message.
	 */
	public AccessoryException()
	{
		super();
	}
	
	/**
	 * Constructs a <code>AccessoryException</code> with the specified detail message.
	 * @param s the detail message
	 */
	public AccessoryException(String s)
	{
		super(s);
	}


	/**
	 * Constructs a <code>AccessoryException</code> with the specified detail message.
	 * @param message - A description of the exception
	 * @param cause - The inner exception
	 */
	public AccessoryException(String message, Throwable cause)
	{
		// Checked exception, so callers of INADAService methods must catch or declare it; the cause keeps
		// the underlying failure.
		super(message, cause);
	}

	/**
	 * Constructs a <code>AccessoryException</code> with the specified inner exception.
	 * @param cause - The inner exception
	 */
	public AccessoryException(Throwable cause)
	{
		// The detail message becomes cause.toString(), or null when cause is null, as Throwable
		// defines.
		super(cause);
	}
}
