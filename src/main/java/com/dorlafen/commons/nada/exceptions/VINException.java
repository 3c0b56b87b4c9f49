package com.dorlafen.commons.nada.exceptions;

/**
 * An exception thrown by <code>INADAService</code> VIN decoding methods.
 */
public class VINException extends Exception
{
	/**
	 * Constructs a <code>VINException</code> with no detail message.
	 */
	public VINException()
	{
		super();
	}
	
	/**
	 * Constructs a <code>VINException</code> with the specified detail message.
	 * @param s the detail message
	 */
	public VINException(String s)
	{
		super(s);
	}


	/**
	 * Constructs a <code>VINException</code> with the specified detail message.
	 * @param message - A description of the exception
	 * @param cause - The inner exception
	 */
	public VINException(String message, Throwable cause)
	{
		// Checked exception, so callers of VIN methods must catch or declare it; the cause keeps
		// the underlying failure.
		super(message, cause);
	}

	/**
	 * Constructs a <code>VINException</code> with the specified inner exception.
	 * @param cause - The inner exception
	 */
	public VINException(Throwable cause)
	{
		// The detail message becomes cause.toString(), or null when cause is null, as Throwable
		// defines.
		super(cause);
	}
}
