/*
 * Gates console output on one static level shared by the static print helpers, the debug and
 * logError methods and the single instance. Higher levels include lower ones, and any level above
 * NONE turns on debug and logError output. The instance setters write that same static field and
 * log each change on standard error. getInstance builds the singleton on first use from the
 * current level, and that constructor writes the level back through setDebugLevel.
 */
package com.dorlafen.commons.utils;

public class Debug

{
	private static Debug instance = null;

	public static final int DEBUG_LEVEL_NONE = 0;

	public static final int DEBUG_LEVEL_MINIMUM = 1;

	public static final int DEBUG_LEVEL_NORMAL = 2;

	public static final int DEBUG_LEVEL_VERBOSE = 3;

	// Level determines which Debug messages are displayed
	private static int debugLevel = DEBUG_LEVEL_NORMAL;

	public static void setLevel (int level)
	{
		// Out-of-range values switch output off instead of clamping: setLevel(5) and setLevel(-1)
		// both leave the level at NONE.
		if ( (level < DEBUG_LEVEL_NONE) || (level > DEBUG_LEVEL_VERBOSE))
			debugLevel = DEBUG_LEVEL_NONE;
		else 
			debugLevel = level;		
	}
	
	public static int getLevel ()
	{
		return debugLevel;
	}
	
	private static void print (int level, String msg)
	{
		// At the default NORMAL (2), printMinimum and printNormal print but printVerbose (3) does
		// not.
		if ( debugLevel >= level)
			System.out.println(msg);
	}
	
	public static void printMinimum ( String msg )
	{
		print (DEBUG_LEVEL_MINIMUM, msg);		
	}
	
	public static void printNormal ( String msg )
	{
		print (DEBUG_LEVEL_NORMAL, msg);		
	}

	public static void printVerbose ( String msg )
	{
		print (DEBUG_LEVEL_VERBOSE, msg);		
	}


	protected Debug(int newValue)
	{
		// The same range rule as setLevel, but the value is stored through setDebugLevel, so
		// construction also writes two lines to standard error.
		if (newValue < DEBUG_LEVEL_NONE | newValue > DEBUG_LEVEL_VERBOSE)
			newValue = DEBUG_LEVEL_NONE;
		setDebugLevel(newValue);

	}

	/**
	 * setDoDebug has already stored NORMAL or NONE; the branch stores the same value again through
	 * setDebugLevel, producing a second pair of log lines.
	 */
	protected Debug(boolean newValue)
	{
		setDoDebug(newValue);
		if ( doDebug() )
			setDebugLevel( DEBUG_LEVEL_NORMAL );
		else
			setDebugLevel(DEBUG_LEVEL_NONE);
	}

	public boolean doDebug()
	{
		if (  debugLevel > DEBUG_LEVEL_NONE)
			return true;
		return false;
	}

	// Use this to print debug display message
	public static void debug(String message)
	{
		if (getInstance().doDebug())
        {
			System.out.println(Utils.getTimestamp() + message);
        }
	}

	/**
	 * Print stack trace
	 * 
	 * @param e
	 *            Exception
	 */
	public static void debug(Exception e)
	{
		if (getInstance().doDebug())
			e.printStackTrace();
	}

	public int getDebugLevel()
	{
		return debugLevel;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static Debug getInstance()
	{
		if (Debug.instance == null)
			instance = new Debug(debugLevel);
		return instance;
	}

	public static void logError() 
	{
	}

	public static void logError(String errMessage, Exception exception) 
	{
		logError(errMessage, exception, false);
	}

	public static void logError(String errMessage, Exception exception, boolean alwaysLog) 
	{
		// alwaysLog true prints even at level NONE; the two-argument overload passes false. The
		// exception must not be null, since its stack trace is printed.
		if (alwaysLog || getInstance().doDebug())
	    {
	        System.err.println(errMessage);
	        exception.printStackTrace(System.err);
	    }
	}

	public void setDebugLevel(int newDebugLevel)
	{
		System.err.println(Utils.getTimestamp() + getClass().getName()
				+ "::setDebugLevel(int): Setting Debug to " + newDebugLevel);
		debugLevel = newDebugLevel;
		System.err.println(Utils.getTimestamp() + getClass().getName()
				+ "::setDebugLevel(int): Debug level is now "
				+ getDebugLevel());

	}

	public void setDoDebug(boolean newValue)
	{
		System.err.println(Utils.getTimestamp() + getClass().getName()
				+ "::setDoDebug(boolean): Setting Debug to " + newValue);
		if (newValue)
			debugLevel = DEBUG_LEVEL_NORMAL;
		else
			debugLevel = DEBUG_LEVEL_NONE;
		System.err.println(Utils.getTimestamp() + getClass().getName()
				+ "::setDoDebug(boolean): Debug value is now " + doDebug());

	}

	// Use this to print output of contents of all private member variables
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("Debug - \n").append("\tdoDebug: ").append(doDebug());
		return s.toString();
	}

}
