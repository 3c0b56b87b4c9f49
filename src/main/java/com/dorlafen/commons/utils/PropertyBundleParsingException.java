package com.dorlafen.commons.utils;

/**
 * 	An exception that is thrown if there is something wrong with
 * the parsing file.
 */
public class PropertyBundleParsingException extends Exception
{
	/**
	 * Public no arg constructor.
	 */
	public PropertyBundleParsingException()
	{
	}
	
	/**
	 * A friendly message to place in the constructor.
	 * @param s
	 */
	public PropertyBundleParsingException(String s)
	{
		// Exception keeps the message, and getMessage returns it.
		super(s);
	}
	
}
