package com.dorlafen.commons.nada.exceptions;

/**
 * An exception thrown by <code>INADAService</code> when data cannot be retrieved.
 */
public class DataAccessException extends Exception
{
	/**
	 * Constructs a <code>DataAccessException</code> with no detail message.
	 */
	public DataAccessException()
	{
		super();
	}
	
	/**
	 * Constructs a <code>DataAccessException</code> with the specified detail message.
	 * @param s the detail message
	 */
	public DataAccessException(String s)
	{
		super(s);
	}


	/**
	 * Constructs a <code>DataAccessException</code> with the specified detail message.
	 * @param message - A description of the exception
	 * @param cause - The inner exception
	 */
	public DataAccessException(String message, Throwable cause)
	{
		// Checked exception, so callers of INADAService methods must catch or declare it; the cause keeps
		// the underlying failure.
		super(message, cause);
	}

	/**
	 * Constructs a <code>DataAccessException</code> with the specified inner exception.
	 * @param cause - The inner exception
	 */
	public DataAccessException(Throwable cause)
	{
		// The detail message becomes cause.toString(), or null when cause is null, as Throwable
		// defines.
		super(cause);
	}
}
