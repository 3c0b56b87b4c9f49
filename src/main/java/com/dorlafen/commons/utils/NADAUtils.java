package com.dorlafen.commons.utils;

/**
 * Helpers shared by the NADA vehicle valuation classes.
 */
public class NADAUtils {

	/**
	 * @param values the values to check
	 * @return true when any element of values is null
	 */
	public static boolean isAnyNull(Object[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null)
				return true;
		}
		return false;
	}
}
