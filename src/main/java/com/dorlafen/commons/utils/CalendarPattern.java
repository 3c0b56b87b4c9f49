package com.dorlafen.commons.utils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A pattern of constraints on calendar fields that a date can be
 * matched against.<br>
 *
 */
public class CalendarPattern implements Serializable {

	/**
	 * Fields included in this pattern.
	 */
	private final static int[] fields =
		{
			Calendar.DAY_OF_MONTH,
            Calendar.DAY_OF_WEEK,
            Calendar.DAY_OF_WEEK_IN_MONTH,
            Calendar.DAY_OF_YEAR,
            Calendar.MONTH
            };

	/**
	 * Field constraints.
	 */
	private int[][] constraints = new int[Calendar.FIELD_COUNT][];

	/**
	 * Adds a value to a list.
	 */
	private static int[] addToList(int[] list, int value) {
		// Returns the same array when value is already present, otherwise a copy one longer: {3,
		// 5} plus 5 stays {3, 5}; plus 7 gives {3, 5, 7}.
		int[] result;

		if (list == null) {
			result = new int[] { value };
		} else {
			// find out if value is already there and if so exit
			int i;
			for (i = 0; (i < list.length) && (list[i] != value); i++) {
				// do nothing - the for loop does it all
			}

			if (i < list.length) {
				result = list;
			} else {
				result = new int[list.length + 1];
				System.arraycopy(list, 0, result, 0, list.length);

				result[list.length] = value;
			}
		}

		return result;
	}

	/**
	 * Static interface to perform the match on a date against a
	 * calendar pattern that may be null.<br>
	 *
	 * No pattern matches anything, thus returns true.
	 *
	 * @return matches returns whether or not cal matches the pattern "p".
	 */
	public static boolean match(CalendarPattern p, final Calendar c) {
		boolean matches = false;

		// A null pattern returns true without reading c.
		if (p == null)
			// no pattern match everything
			matches = true;
		else
			matches = p.match(c);

		return matches;
	}

	/**
	 * returns whether or not cal matches this pattern.
	 * 
	 * @return matches
	 */
	public boolean match(final Calendar cal) {
		int i = 0;
		// constraints is indexed by position in fields, not by the Calendar constant. All fields
		// must match, checking stops at the first failure, and a pattern with no constraints
		// matches every date.
		for (; (i < fields.length) && match(cal, fields[i], constraints[i]); i++) {
			// do nothing - the for loop does it all
		}

		boolean matches = false;

		if (i != fields.length) {
			matches = false;
		} else {
			matches = true;
		}

		return matches;
	}

	/**
	 * Returns whether or not cal.get(field) matches any of values.
	 *
	 * @return <code>true</code> if cal.get(field) matches any of values,
	 * 	or if values is null.
	 */
	private static boolean match(
		final Calendar cal,
		int field,
		int[] values) {
		boolean result = false;
		if (values == null) {
			result = true;
		} else {
			int i = 0;

			// Values within one field are alternatives; any one match is enough.
			for (; (i < values.length) && (match(cal, field, values[i]) == false);
				i++) {
				;
			}

			if (i < values.length) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns whether or not cal.get(field) matches value.
	 *
	 * @return <code>true</code> if cal.get(field) matches value
	 */
	private static boolean match(
		final Calendar cal,
		int field,
		int value) {
		// Returns true if
		// - value >= 0 and cal.get(field) == value
		// - value < 0 and cal.get(field) == actual maximum + value + 1
		boolean result = false;

		// The actual maximum depends on cal's current month and year: DAY_OF_MONTH -1 in a 30-day
		// month gives 30 + (-1) + 1 = 30, the last day.
		if ((cal.get(field) == ((value >= 0) ? value : cal.getActualMaximum(field) + value + 1)))
			result = true;

		return result;
	}

	/**
	 * @param field	int field ID, see <code>Calendar</code> fields constants.
	 * @param value int representation of the value: this is compatible with
	 * 	the Calendar values; a negative value counts back from the field's
	 * 	actual maximum.
	 * @throws IllegalArgumentException in case the field is not part of the
	 * 	pattern: DAY_OF_MONTH, DAY_OF_WEEK, DAY_OF_WEEK_IN_MONTH, DAY_OF_YEAR,
	 * 	MONTH.
	 */
	public void setConstraint(int field, int value)
		throws IllegalArgumentException {
		int i = 0;
		for (; (i < fields.length) && (fields[i] != field); i++) {
			// do nothing - the for loop does it all
		}

		if (i == fields.length)
			throw new IllegalArgumentException(
				"field = " + String.valueOf(field));

		// Values are not range-checked; one the field never takes simply never matches. MONTH
		// values are zero-based Calendar constants.
		constraints[i] = addToList(constraints[i], value);
	}
}
