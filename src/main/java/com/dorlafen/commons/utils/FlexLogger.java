/*
 * Holds only constants: display names for seven log channels and five severity levels from 1
 * (debug) to 5 (fatal), with warning as the default.
 */
package com.dorlafen.commons.utils;

public class FlexLogger 
{

	static public final String[] CHANNEL_NAMES = new String[] {"Business Objects", "UI Components", "RPG", "UI Controller", "Utility", "UI View", "Form Layout"};
	
	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFORM = 2;
	public static final int LEVEL_WARN = 3;
	public static final int LEVEL_ERROR = 4;
	public static final int LEVEL_FATALITY = 5;
	
	public static final int DEFAULT_LEVEL = LEVEL_WARN;
}
