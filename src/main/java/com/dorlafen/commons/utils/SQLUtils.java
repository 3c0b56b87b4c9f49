package com.dorlafen.commons.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Builds SQL condition strings for dates and times stored as packed numbers. Column names and
 * values are written into the SQL text as given.
 */
public class SQLUtils {
	
	/**
	 * These constant conditions are parenthesized so they can be joined with and/or. (1<1) matches
	 * no row and (1=1) matches every row.
	 */
	public static final String NEVER = "(1<1)";
	public static final String ALWAYS = "(1=1)";
	
	//creates an equals clause for a column that holds mmddyy numbers
	public static String mmddyyEquals(String columnName, int year, int month, int day, int firstYear) {
		//return the never condition
		if (year < firstYear || year > firstYear+99) {
			// A year outside firstYear..firstYear+99 has no two-digit form in this window, so no
			// row can match.
			return NEVER;
		}
		// Packs the date as mmddyy: May 24, 2007 gives 524 * 100 + 7 = 52407.
		int value = (month*100)+day;
		value = (value*100)+(year % 100);
		StringBuffer buf = new StringBuffer();
		buf.append('(').append(columnName);
		buf.append(" = ").append(value).append(')');
		return buf.toString();
	}
	public static String yyyymmddEquals(String columnName, int year, int month, int day) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(columnName, year, month, day, " = "));
		buf.append(')');
		return buf.toString();
	}
	
	public static String yyyymmddAfter(String columnName, int year, int month, int day) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(columnName, year, month, day, " > "));
		buf.append(')');
		return buf.toString();
	}

	public static String yyyymmddOnOrAfter(String columnName, int year, int month, int day) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(columnName, year, month, day, " >= "));
		buf.append(')');
		return buf.toString();
	}
	
	/**
	 * Calendar.MONTH is zero-based, hence the +1 in these Date overloads.
	 */
	public static String yyyymmddAfter(String columnName, Date compareDate) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(
				columnName, 
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE), 
				" > "));
		
		buf.append(')');
		return buf.toString();
	}

	public static String yyyymmddOnOrAfter(String columnName, Date compareDate) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(
				columnName, 
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE), 
				" >= "));
		
		buf.append(')');
		return buf.toString();
	}

	public static String yyyymmddBefore(String columnName, int year, int month, int day) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(columnName, year, month, day, " < "));
		buf.append(')');
		return buf.toString();
	}

	public static String yyyymmddOnOrBefore(String columnName, int year, int month, int day) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(columnName, year, month, day, " <= "));
		buf.append(')');
		return buf.toString();
	}

	public static String yyyymmddBefore(String columnName, Date compareDate) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(
				columnName, 
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE), 
				" < "));
		buf.append(')');
		return buf.toString();
	}

	public static String yyyymmddOnOrBefore(String columnName, Date compareDate) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(yyyymmddClause(
				columnName, 
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE), 
				" <= "));
		buf.append(')');
		return buf.toString();
	}

	/**
	 * Packs yyyy*10000 + mm*100 + dd, so 2007, 5, 24 gives 20070524. The value is written
	 * unquoted, so the column is compared as a number.
	 */
	private static String yyyymmddClause(String columnName, int year, int month, int day, String comparison) {
		int value = month;
		value = (value*100)+day;
		value = (year*10000)+value;
		StringBuffer buf = new StringBuffer();
		buf.append(columnName).append(comparison).append(value);
		return buf.toString();
	}
	
	public static String yyyymmddBetween(
		String columnName, 
		int startYear, int startMonth, int startDay, 
		int endYear, int endMonth, int endDay
	) {
		String result;
		//check for equal
		if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
			// Identical start and end collapse to a single equality.
			result = yyyymmddEquals(columnName, startYear, startMonth, startDay);
		}
		else {
			StringBuffer buf = new StringBuffer();
			buf.append('(');
			buf.append(yyyymmddClause(columnName, startYear, startMonth, startDay, " >= "));
			buf.append(" and ");
			buf.append(yyyymmddClause(columnName, endYear, endMonth, endDay, " <= "));
			buf.append(')');
			result = buf.toString();
		}
		return result;
	}	
	
	/**
	 * Creates a clause that all dates between that start date and the end date including the start and end
	 * This is null safe you an pass either start date and or end date to be null.
	 * @param columnName
	 * @param start date null for no start date
	 * @param end date null for no end date
	 */
	public static String yyyymmddBetween(
			String columnName, 
			Date start, Date end) {
		String clause;
		if(start == null && end == null) {
			clause = ALWAYS;
		}
		else if(end == null) {
			// Calendar.getInstance uses the default time zone, so the year, month and day come
			// from that zone.
			Calendar c = Calendar.getInstance();
			c.setTime(start);
			int startYear = c.get(Calendar.YEAR);
			int startMonth = c.get(Calendar.MONTH)+1;
			int startDay = c.get(Calendar.DAY_OF_MONTH);
			StringBuffer buf = new StringBuffer();
			buf.append('(');
			buf.append(yyyymmddClause(columnName, startYear, startMonth, startDay, " >= "));
			buf.append(')');
			clause = buf.toString();
		}
		else if(start == null) {
			Calendar c = Calendar.getInstance();
			c.setTime(end);
			int endYear = c.get(Calendar.YEAR);
			int endMonth = c.get(Calendar.MONTH)+1;
			int endDay = c.get(Calendar.DAY_OF_MONTH);
			StringBuffer buf = new StringBuffer();
			buf.append('(');
			buf.append(yyyymmddClause(columnName, endYear, endMonth, endDay, " <= "));
			buf.append(')');
			clause = buf.toString();
		}
		else {
			// compareTo compares full instants, so a start later in the day than end, even on the
			// same day, gives NEVER.
			if(start.compareTo(end) > 0) {
				clause = NEVER;
			}
			else {
				Calendar c = Calendar.getInstance();
				c.setTime(start);
				int startYear = c.get(Calendar.YEAR);
				int startMonth = c.get(Calendar.MONTH)+1;
				int startDay = c.get(Calendar.DAY_OF_MONTH);
				c.setTime(end);
				int endYear = c.get(Calendar.YEAR);
				int endMonth = c.get(Calendar.MONTH)+1;
				int endDay = c.get(Calendar.DAY_OF_MONTH);
				clause = yyyymmddBetween(columnName, startYear, startMonth, startDay, endYear, endMonth, endDay);
			}
		}
		return clause;
	}
	
	public static String mmddyyEquals(String columnName, Calendar calendar, int firstYear) {
		return mmddyyEquals(columnName, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1 ,calendar.get(Calendar.DAY_OF_MONTH),firstYear);
	}
	
	public static String yyyymmddEquals(String columnName, Calendar calendar) {
		return yyyymmddEquals(columnName, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1 ,calendar.get(Calendar.DAY_OF_MONTH) );
	}
	public static String mmddyyEquals(String columnName, Date date, int firstYear) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return mmddyyEquals(columnName, c, firstYear);
	}
	public static String yyyymmddEquals(String columnName, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return yyyymmddEquals(columnName, c);
	}
	public static String mmddyyAfter(String columnName, int year, int month, int day, int firstYear) {
		return mmddyyOnOrAfter(columnName, year, month, day,firstYear, false);
	}
	/**
	 * Writes the boundary year with the chosen comparison, then every later window year through
	 * yearRange, all under the valid-date check.
	 */
	public static String mmddyyOnOrAfter(
		String columnName, 
		int year, int month, int day, 
		int firstYear, 
		boolean includeOnDate
	) {
		// A year before the window puts every valid date after it; a year past the window leaves
		// none.
		if (year < firstYear) {
			return validMMDDYYDate(columnName);
		}
		if (year > firstYear+99) {
			return NEVER;
		}
		StringBuffer result = new StringBuffer(128);
		int clauses = 0;
		result.append('(');
		result.append(validMMDDYYDate(columnName));
		result.append(" and (");
		addClause(result, "or", clauses++);
		//this will handle the first year
		String comparsion;
		if (includeOnDate) {
			comparsion = ">=";
		}
		else {
			comparsion = ">";
		}
		boundaryYear(result, columnName, year, month, day, comparsion);
		//add a clause for the rest of the years
		if (year+1 <= firstYear+99) {
			// When year is the last window year, there are no later years to add.
			addClause(result, "or", clauses++);
			yearRange(result, columnName, year+1, firstYear+99, firstYear);
		}
		result.append("))");
		return result.toString();
	}

	/**
	 * Returns the date formated as MMDDYYYY digits (month not zero padded) to be used for databases (oracle,sql)
	 * @param year yyyy
	 * @param month mm
	 * @param day
	 * @return
	 */
	private static String dateToMMDDYYYY(int year, int month, int day) {
		// The month is left unpadded so the string reads as the same number the column stores: Feb
		// 10, 2004 gives "2" + "10" + "2004" = 2102004.
		String monthStr = Integer.toString(month);
		String dayStr = StringUtils.leftPad(Integer.toString(day), 2, "0");		
		String yearStr = StringUtils.leftPad(Integer.toString(year), 4, "0");
		return monthStr + dayStr + yearStr;
	}
	
	/**
	 * The column holds the month, a two-digit day and a four-digit year as one number. So mod
	 * 10000 is the year, and within one year the whole value orders by month, then day.
	 */
	private static String mmddyyyyCompareUsingOperator(String columnName, int year, int month, int day, String compareOperator) {
		/**
		 * 
		Comparison of MMDDYY Dates using Dates formated MM/DD/YYYY
		
		for Oracle and SQL
		where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
		select * from BANK_TABLE where 
		Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
		*/		
		String dateString = dateToMMDDYYYY(year, month, day);
		StringBuffer buf = new StringBuffer();
		
		// SQL binds "and" tighter than "or", so this reads as (same year and past the date) or a
		// later year.
		if(StringUtils.equals(compareOperator, ">") ||
				StringUtils.equals(compareOperator, ">="))
		{
			/**
			Example Statement:
			Mod(transdate, 10000) = 2004 and transdate > 2102004 or Mod(transdate, 10000) > 2004
			*/
			buf.append('(');
			buf.append("Mod(").append(columnName).append(", 10000)=").append(year).append(" and ");
			buf.append(columnName).append(compareOperator).append(dateString);
			buf.append(" or ").append("Mod(").append(columnName).append(", 10000)>").append(year);
			buf.append(')');
			return buf.toString();
		}
		else if(StringUtils.equals(compareOperator, "<") ||
				StringUtils.equals(compareOperator, "<="))
		{
			/**
			Example Statement:
			MOD(transdate, 10000) = 2005 and transdate < 2102005 or Mod(transdate, 10000) < 2005
			*/
			buf.append('(');
			buf.append("Mod(").append(columnName).append(", 10000)=").append(year).append(" and ");
			buf.append(columnName).append(compareOperator).append(dateString);
			buf.append(" or ").append("Mod(").append(columnName).append(", 10000)<").append(year);
			buf.append(')');
			return buf.toString();
		}
		else if(StringUtils.equals(compareOperator, "=") ||
				StringUtils.equals(compareOperator, "<>") ||
				StringUtils.equals(compareOperator, "!="))
		{
			/**
			Example Statement:
			transdate = 2102005
			*/
			buf.append('(');
			// Equality needs no year split, because the whole value identifies the date.
			buf.append(columnName).append(compareOperator).append(dateString);
			buf.append(')');
			return buf.toString();
		}
		else
		{
			// Any other operator gives NEVER.
			return NEVER;
		}
	}
	
	/**
	 * Same as the year/month/day overload but takes a date and checks MM/DD/YYYY
	 * @param columnName
	 * @param compareDate
	 * @return
	 */	
	public static String mmddyyyyAfter(String columnName, Date compareDate) {
		return mmddyyyyAfter(columnName,
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE)
		);
	}
	
	/**
	 * Same as the year/month/day overload but takes a date and checks MM/DD/YYYY
	 * @param columnName
	 * @param compareDate
	 * @return
	 */	
	public static String mmddyyyyOnOrAfter(String columnName, Date compareDate) {
		return mmddyyyyOnOrAfter(columnName,
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE)
		);
	}
	
	/**
	 * Same as the year/month/day overload but takes a date and checks MM/DD/YYYY
	 * @param columnName
	 * @param compareDate
	 * @return
	 */	
	public static String mmddyyyyEquals(String columnName, Date compareDate) {
		return mmddyyyyEquals(columnName,
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE)
		);
	}
	
	/**
	 * Same as the year/month/day overload but takes a date and checks MM/DD/YYYY
	 * @param columnName
	 * @param compareDate
	 * @return
	 */	
	public static String mmddyyyyNotEqual(String columnName, Date compareDate) {
		return mmddyyyyNotEqual(columnName,
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE)
		);
	}
		
	/**
	 * Same as the year/month/day overload but takes a date and checks MM/DD/YYYY
	 * @param columnName
	 * @param compareDate
	 * @return
	 */	
	public static String mmddyyyyBefore(String columnName, Date compareDate) {
		return mmddyyyyBefore(columnName,
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE)
		);
	}
	
	/**
	 * Same as the year/month/day overload but takes a date and checks MM/DD/YYYY
	 * @param columnName
	 * @param compareDate
	 * @return
	 */	
	public static String mmddyyyyOnOrBefore(String columnName, Date compareDate) {
		return mmddyyyyOnOrBefore(columnName,
				CalendarUtils.getDateField(compareDate, Calendar.YEAR), 
				CalendarUtils.getDateField(compareDate, Calendar.MONTH)+1, 
				CalendarUtils.getDateField(compareDate, Calendar.DATE)
		);
	}
	
	/**
	 * 	Method to check if date in column is after compareDate (Does not include compareDate)
	 * 
	 *	Comparison of MM/DD/YYYY Dates using Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */	
	public static String mmddyyyyAfter(String columnName, int year, int month, int day) {
		return mmddyyyyCompareUsingOperator(columnName, year, month, day, ">");
	}
	
	/**
	 * 	Method to check if date in column is on or after compareDate (Includes compareDate)
	 * 
	 *	Comparison of MM/DD/YYYY Dates using Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */	
	public static String mmddyyyyOnOrAfter(String columnName ,int year, int month, int day) {
		return mmddyyyyCompareUsingOperator(columnName, year, month, day, ">=");
	}
	
	/**
	 * 	Method to check if date in column is equal to compareDate
	 * 
	 *	Comparison of MM/DD/YYYY Dates using Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */	
	public static String mmddyyyyEquals(String columnName, int year, int month, int day) {
		return mmddyyyyCompareUsingOperator(columnName, year, month, day, "=");
	}
	
	/**
	 * Method to check if date in column is not equal to compareDate
	 * 
	 *	Comparison of MM/DD/YYYY Dates using Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */	
	public static String mmddyyyyNotEqual(String columnName, int year, int month, int day) {
		return mmddyyyyCompareUsingOperator(columnName, year, month, day, "<>");
	}
	
	/**
	 * 	Method to check if date in column is before compareDate (Does not include compareDate)
	 * 
	 *	Comparison of MM/DD/YYYY Dates using Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */	
	public static String mmddyyyyBefore(String columnName, int year, int month, int day) {
		return mmddyyyyCompareUsingOperator(columnName, year, month, day, "<");
	}
	
	/**
	 * 	Method to check if date in column is on or before compareDate (Includes compareDate)
	 * 
	 *	Comparison of MM/DD/YYYY Dates using Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */	
	public static String mmddyyyyOnOrBefore(String columnName, int year, int month, int day) {
		return mmddyyyyCompareUsingOperator(columnName, year, month, day, "<=");
	}
	/**
	 * 	Method to check if date in column is between (or on) startCompareDate and endCompareDate
	 * 	
	 *	This method should only be used for MM/DD/YYYY Dates formated MM/DD/YYYY
	 *	
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param startYear
	 * @param startMonth
	 * @param StartDay
	 * @param endYear
	 * @param endMonth
	 * @param endDay
	 * @return
	 */	
	public static String mmddyyyyBetween(String columnName, int startYear, int startMonth, int StartDay, int endYear, int endMonth, int endDay) {
		StringBuffer buf = new StringBuffer();
		buf.append("(").append(mmddyyyyOnOrAfter(columnName, startYear, startMonth, StartDay)).append(" and ");
		buf.append(mmddyyyyOnOrBefore(columnName, endYear, endMonth, endDay)).append(")");
		return buf.toString();
	}
	
	/**
	 * 	Method to check if date in column is between (or on) startDate and endDate
	 *	This method is only for use with MM/DD/YYYY Dates formated MM/DD/YYYY
	 * 
	 *	for Oracle and SQL
	 *	where for example '>' is used for comparison to May 24, 2007 you would run statements such as 
	 *	select * from BANK_TABLE where 
	 *	Mod(DTRANSACTIONDATE, 10000) = 2007 and DTRANSACTIONDATE  > 5242007 or Mod(DTRANSACTIONDATE, 10000) > 2007 
	 * @param columnName
	 * @param startDate
	 * @param endDate
	 * @return
	 */	
	public static String mmddyyyyBetween(String columnName, Date startDate,  Date endDate) {
		return mmddyyyyBetween(columnName, 
				CalendarUtils.getDateYear(startDate), 
				CalendarUtils.getDateMonth(startDate) + 1, 
				CalendarUtils.getDateDayOfMonth(startDate), 
				CalendarUtils.getDateYear(endDate), 
				CalendarUtils.getDateMonth(endDate) + 1, 
				CalendarUtils.getDateDayOfMonth(endDate)
		);
	}
	
	//returns the sql expression for "before only" for 
	//dates that are in the range mm/dd/yy
	public static String mmddyyBefore(String columnName, int year, int month, int day, int firstYear) {
		return mmddyyBeforeClause(columnName, year, month, day, firstYear, "<");
	}
	//returns the sql expression for "on or before" for 
	//dates that are in the range mm/dd/yy
	public static String mmddyyOnOrBefore(String columnName, int year, int month, int day, int firstYear) {
		return mmddyyBeforeClause(columnName, year, month, day, firstYear, "<=");
	}
	
	private static String mmddyyBeforeClause(String columnName, int year, int month, int day, int firstYear, String comparison) {
		// Only < and <= are accepted; boundaryYear raises the <= bound to mmdd99.
		if (!ArrayUtils.contains(new String[] {"<", "<="}, comparison)) {
			throw new IllegalArgumentException("Invalid value for comparison string must be either < or <=");
		}
		// This mirrors on-or-after: a year before the window matches nothing, and a year past it
		// matches every valid date.
		if (year < firstYear) {
			return NEVER;
		}
		if (year > firstYear+99) {
			return validMMDDYYDate(columnName);
		}
		StringBuffer result = new StringBuffer(128);
		int clauses = 0;
		result.append('(');
		result.append(validMMDDYYDate(columnName));
		result.append(" and (");
		addClause(result, "or", clauses++);
		//this will handle the last year
		boundaryYear(result, columnName, year, month, day, comparison);
		//add a clause for the rest of the years
		if (firstYear <= year-1) {
			// When year equals firstYear, there are no earlier years to add.
			addClause(result, "or", clauses++);
			yearRange(result, columnName, firstYear, year-1, firstYear);
		}
		result.append("))");
		return result.toString();
	}
	
	//returns a string that indicates that the date must be between 10100 and 123199
	private static String validMMDDYYDate(String columnName) {
		// 10100 is Jan 1 of yy 00 and 123199 is Dec 31 of yy 99, so zero and other packed values
		// outside that span are left out. It does not check that the month and day exist.
		return "(" + columnName + " between 10100 and 123199)";
	}
	
	/**
	 * Builds an inclusive mmddyy range within firstYear..firstYear+99. The result is NEVER when
	 * the years are reversed or the whole range lies outside the window.
	 */
	public static String mmddyyBetween(String columnName, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, int firstYear) {
		//check to see if the values are logical dates
		if (startYear > endYear || endYear < firstYear || startYear > firstYear+99) {
			return NEVER;
		}
		//check for -infinity
		boolean startBeforeRange = (startYear < firstYear) || 
			(startYear == firstYear &&  startMonth <= 1 && startDay <= 1);
		boolean endAfterRange = (endYear > firstYear+99) || 
			(endYear == firstYear+99 &&  endMonth >= 12 && endDay >= 31);
		// startBeforeRange holds for any start up to Jan 1 of firstYear, and endAfterRange for any
		// end from Dec 31 of the last window year. When both hold, every valid mmddyy date
		// matches.
		if (startBeforeRange && endAfterRange) {
			return validMMDDYYDate(columnName);
		}
		//handle the year range.
		StringBuffer result = new StringBuffer(128);
		result.append('(');
		result.append(validMMDDYYDate(columnName));
		result.append(" and (");
		// A same-year range needs no boundary clauses. The year test plus a between from mmdd00 to
		// mmdd99 covers both ends, so May 24 to Jul 4 gives between 52400 and 70499.
		if (startYear == endYear) {
			//simple case the years are the same do defualt
			result.append("mod(").append(columnName).append(", 100) = ").append(startYear % 100);
			result.append(" and ");
			result.append(columnName);
			result.append(" between ");
			//create the minimum value to check for.
			result.append((startMonth*100+startDay)*100);
			result.append(" and ");
			//create a value that is the end at the top range
			result.append((endMonth*100+endDay)*100+99);
		}
		else {
			//handle the lowest part of the range
			int clauses = 0;
			// An open start needs no first-year clause; the full years then begin at firstYear
			// instead of startYear+1.
			if (!startBeforeRange) {
				addClause(result, "or", clauses++);
				boundaryYear(result, columnName, startYear, startMonth, startDay, ">=");
			}
			//add the range of years to the entire query.
			//handle the in between years.. they are the years all of the years between start and end.
			//if the years are between startYear end endYear then use it or if -infinity then
			//use firstYear.
			int rangeStart = startBeforeRange ? firstYear : startYear+1;
			//if the end is beyond the 100th year then we are done.
			//if the range end is just before the start or equal to the start year then do nothing.
			int rangeEnd = endAfterRange ? firstYear+99 : endYear -1;
			// Adjacent start and end years leave rangeStart above rangeEnd, so only the two
			// boundary clauses are written.
			if (rangeStart <= rangeEnd) {
				addClause(result, "or", clauses++);
				yearRange(result, columnName, rangeStart, rangeEnd, firstYear);
			}
			//this will handle the last year
			if (!endAfterRange) {
				addClause(result, "or", clauses++);
				boundaryYear(result, columnName, endYear, endMonth, endDay, "<=");
			}
		}
		result.append("))");
		return result.toString();
	}
	
	/**
	 * Bounds outside the window are clamped to it, and reversed years give NEVER from yearRange.
	 * For example, 1950 to 2100 with firstYear 1960 covers the whole window and gives ALWAYS. No
	 * valid-date check is added.
	 */
	public static String yyBetween(String columnName, int startYear, int endYear, int firstYear) {
		//check for -infinity
		boolean startBeforeRange = startYear < firstYear;
		boolean endAfterRange = endYear > firstYear+99;
		StringBuffer result = new StringBuffer(128);
		result.append("(");
		//if the start is before the first year then use the first year else use startYear
		int rangeStart = (startBeforeRange) ? firstYear : startYear;
		//if the endYear is after the 99 year mark use the first year + 99 else the end year.
		int rangeEnd = (endAfterRange) ? firstYear + 99 : endYear;
		yearRange(result, columnName, rangeStart, rangeEnd, firstYear);
		result.append(")");
		return result.toString();
	}
	
	/**
	 * Writes the conjunction only before the second and later parts. Callers pass clauses++, so
	 * the first part gets none.
	 */
	private static void addClause(StringBuffer buf, String operation, int clauses) {
		if (clauses > 0) {
			buf.append(' ');
			buf.append(operation);
			buf.append(' ');
		}
	}
	
	/**
	 * A null bound is replaced by a year just outside the window (firstYear-1 or firstYear+100),
	 * so mmddyyBetween treats that side as open. Both null gives ALWAYS, which also accepts zero
	 * and invalid values.
	 */
	public static String mmddyyBetween(String columnName, Date start, Date end, int firstYear) {
		String result;
		if(start == null && end == null) {
			result = ALWAYS;
		}
		else if(end == null) {
			Calendar c = Calendar.getInstance();
			c.setTime(start);
			result = mmddyyBetween(columnName, c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH), firstYear+100, 1, 1, firstYear);
		}
		else if(start == null) {
			Calendar c = Calendar.getInstance();
			c.setTime(end);
			result = mmddyyBetween(columnName, firstYear-1, 1, 1, c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH), firstYear);
		}
		else {
			Calendar c = Calendar.getInstance();
			c.setTime(start);
			int startYear = c.get(Calendar.YEAR);
			int startMonth = c.get(Calendar.MONTH)+1;
			int startDay = c.get(Calendar.DAY_OF_MONTH);
			c.setTime(end);
			result = mmddyyBetween(columnName, startYear, startMonth, startDay, c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH), firstYear);
		}
		return result;
	}
	
	/**
	 * Matches dates in one year of an mmddyy column. The mod keeps only the year, so comparing the
	 * whole number against mmdd00 or mmdd99 orders by month and day alone.
	 */
	private static StringBuffer boundaryYear(StringBuffer result, 
			String fieldName, int year, int month, int day, String comparison) {
		result.append("mod(").append(fieldName).append(", 100) = ").append(year % 100);
		result.append(" and ").append(fieldName);
		result.append(' ').append(comparison).append(' ');
		int comparisonValue = ((month*100)+day)*100;
		//adjust the day if > or <= this will make sure that either -infinity or +infinity will be included
		//if the comparison uses >= with day == 1 or <= with day == 31 then the inclusive matching for 
		//-inf or +inf will occur.
		if (comparison.equals(">") || comparison.equals("<=")) {
			comparisonValue += 99;
		}
		result.append(comparisonValue);
		return result;
	}
	
	/**
	 * Builds a two-digit-year test for the years start..end inside the 100-year window that begins
	 * at firstYear. Because yy wraps at 100, a span that crosses a century is written as its
	 * complement: with firstYear 1960, start 1990 and end 2010, 90 is above 10, so the result is
	 * "not between 11 and 89".
	 */
	private static StringBuffer yearRange(StringBuffer result, String fieldName, int start, int end, int firstYear) { 
		//make sure the years are in the range.
		if (end < firstYear || start > firstYear +99 || end < start) {
			return result.append(NEVER);
		}
		else if (start <= firstYear && end >= firstYear+99){
			return result.append(ALWAYS);
		}
		//make sure that the range is >= first year and <= first year +99
		start = Math.max(start, firstYear);
		end = Math.min(end, firstYear+99);
		
		result.append("mod(").append(fieldName).append(", 100)");
		if (start == end) {
			result.append(" = ").append(start % 100);
		}
		else if (start % 100 < end % 100) {
			result.append(" between ").append(start % 100).append(" and ").append(end % 100);
		}
		else if ((end+1) %100 == (start -1) % 100) {
			result.append(" <> ").append((end+1) % 100);
		}
		else {
			result.append(" not between ").append((end+1) % 100);
			result.append(" and ").append((start -1) % 100);
		}
		return result;
	}

	/**
	 * Create a "where column between start and end query using the flex julian date format
	 * @param start
	 * @param end
	 * @return a SQL statement that includes parens
	 */
	public static String flexJulianBetween(String columnName, Date start, Date end) {
		//Basically if the date is outside the range of flex julian dates we don't give an exact match
		//we either have to ignore date based on -infinity or +infinity
		if(start != null && !CalendarUtils.isSameDayOrAfter(new GregorianCalendar(1960, Calendar.JANUARY, 1).getTime(), start)) {
			// A start that fails the 1960-01-01 check is dropped, leaving the lower side open
			// instead of compared. The end check below does the same for the upper side.
			start = null;
		}
		if(end != null && !CalendarUtils.isSameDayOrBefore(new GregorianCalendar(2059, Calendar.DECEMBER, 31).getTime(), end)) {
			end = null;
		}
		String result;
		//start and end are null
		if(start == null && end == null) {
			result = ALWAYS;
		}
		//compare the start date
		else if(end == null) {
			result = new StringBuilder()
				.append('(')
				.append(columnName)
				.append(" >= ").append(CalendarUtils.convertDateToFlexJulian(start))
				.append(')')
				.toString();
		}
		//compare to the end date
		else if(start == null) {
			result = new StringBuilder()
				.append('(')
				.append(columnName)
				.append(" <= ").append(CalendarUtils.convertDateToFlexJulian(end))
				.append(')')
				.toString();
		}
		//end is before start...  give a false statement
		else if(end.before(start)) {
			// This is reached only when both bounds survived the range checks.
			result = NEVER;
		}
		else {
			result = new StringBuilder()
				.append('(')
				.append(columnName)
				.append(" between ")
				.append(CalendarUtils.convertDateToFlexJulian(start)).append(" and ")
				.append(CalendarUtils.convertDateToFlexJulian(end))
				.append(')')
				.toString();
		}
		return result;
	}
	
	/**
	 * Creates a where clause using an array of strings.  All elements that are blank(null, "", all whitespace
	 * are removed) If the array is empty or only has blank elements then the where cause returned will be "".
	 * The conjunction between clauses will be "and" "and" must be lower case.
	 * Example:
	 * SQLUtils.whereClause(new String[] {
	 *   "a = 5",
	 *   "b = 9",
	 *   ""
	 * })
	 * =>
 	 * "where a = 5 and b = 9"
	 */
	public static String whereClause(String[] conditions) {
		return whereClause(conditions, "and");
	}
	
	/**
	 * Creates a where clause using an array of strings.  All elements that are blank(null, "", all whitespace
	 * are removed) If the array is empty or only has blank elements then the where cause returned will be "".
	 * The conjunction between clauses must be: and, or, not.  They can be lower or upper case.
	 * Example:
	 * SQLUtils.whereClause(new String[] {
	 *   "a = 5",
	 *   "b = 9",
	 *   ""
	 * })
	 * =>
	 * "where a = 5 and b = 9"
	 */
	public static String whereClause(String[] conditions, String conjunction) {
		String result;
		if(conditions.length == 0) {
			result = "";
		}
		else {
			StringBuffer buf = new StringBuffer(conditions.length * 16); //add 16 to handle " and "
			boolean hasValidCondition = false;
			for(int i = 0; i < conditions.length; i++) {
				// Null and blank elements are skipped. The first kept element gets "where ", and
				// an all-blank array gives "". The conjunction is inserted exactly as passed.
				if(!StringUtils.isBlank(conditions[i])) {
					if (!hasValidCondition) {
						buf.append("where ").append(conditions[i]);
					}
					else {
						buf.append(" ").append(conjunction).append(" ").append(conditions[i]);
					}
					hasValidCondition = true;
				}
			}
			//no non-empty clauses just return ""
			result = buf.toString();
		}
		return result;
	}
	/**
	 * Creates a where clause using an List of strings.  All elements that are blank(null, "", all whitespace
	 * are removed) If the array is empty or only has blank elements then the where cause returned will be "".
	 * The conjunction between clauses will be "and" "and" must be lower case.
	 * Example:
	 * SQLUtils.whereClause(new String[] {
	 *   "a = 5",
	 *   "b = 9",
	 *   ""
	 * })
	 * =>
	 * "where a = 5 and b = 9"
	 */
	public static String whereClause(List conditions) {
		// Every element must be a String; toArray into a String[] throws ArrayStoreException
		// otherwise.
		return whereClause((String[]) conditions.toArray(new String[conditions.size()]));
	}
	
	public static String kkmmssEquals(String columnName, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return kkmmssEquals(columnName, c);
	}
	
	public static String kkmmssEquals(String columnName, Calendar calendar) {
		return kkmmssEquals(columnName, 
			calendar.get(Calendar.HOUR_OF_DAY), 
			calendar.get(Calendar.MINUTE), 
			calendar.get(Calendar.SECOND));
	}
	
	public static String kkmmssEquals(String columnName, int hours, int minutes, int seconds) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(kkmmssCompares(columnName, hours, minutes, seconds, " = "));
		buf.append(')');
		return buf.toString();
	}
	
	private static String kkmmssCompares(String columnName, int hours, int minutes, int seconds, String comparison) {
		// Packs hhmmss from the 0 to 23 hour: 13:05:09 gives 130509.
		int value = (minutes*100)+seconds;
		value = (hours*10000)+value;
		StringBuffer buf = new StringBuffer();
		buf.append(columnName).append(comparison).append(value);
		return buf.toString();
	}

	
	public static String flexJulianEquals(String columnName, Date date) {
		StringBuffer buf = new StringBuffer();
		buf.append('(');
		buf.append(flexJulianCompares(columnName, date, " = "));
		buf.append(')');
		return buf.toString();
	}
	
	public static String flexJulianEquals(String columnName, Calendar calendar) {
		return flexJulianEquals(columnName, calendar.getTime());
	}
	
	private static String flexJulianCompares(String columnName, Date date, String comparison) {
		StringBuffer buf = new StringBuffer();
		buf.append(columnName).append(comparison).append(CalendarUtils.convertDateToFlexJulian(date));
		return buf.toString();
	}
	
	/**
	 * Two-digit years 00 to 59 count as 2000s.
	 */
	private static String isMMDDYY21(String columnName) {
		return "(mod(" + columnName +", 100) < 60)";
	}

	//returns the SQL to create a column that translates MMDDYY into CCYYMMDD
	public static String convertMMDDYYtoCCYYMMDD(String columnName) {
		// Rebuilds yymmdd from mmddyy: 52407 gives 7*10000 + 5*100 + 24 = 70524.
		String yymmdd = "(((mod(" + columnName + 
			", 100) * 10000)) + (INT(" + columnName + 
			" / 10000) * 100) + (mod(INT(" + columnName +
			" / 100), 100)))";
		// Zero stays 0. yy below 60 becomes 20yy and the rest become 19yy, so 52407 gives 20070524
		// and 52475 gives 19750524.
		return "case when " + columnName + " = 0 then 0 when " + isMMDDYY21(columnName) + 
		" then (20 * 1000000 + " + yymmdd + ")" +
		" else (19 * 1000000 + " + yymmdd + ") end";
	}

	/*-------------------------------------------------------------- yymmdd Methods*/

	public static String yymmddEquals(String columnName, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return yymmddEquals(columnName, c);
	}
	
	/**
	 * Passing the year mod 100 makes the packed value yymmdd: May 24, 2007 gives 70524.
	 */
	public static String yymmddEquals(String columnName, Calendar calendar) {
		return yyyymmddEquals(columnName, calendar.get(Calendar.YEAR) % 100,
			calendar.get(Calendar.MONTH)+1 ,calendar.get(Calendar.DAY_OF_MONTH) );
	}
	
	/**
	 * Escapes any single quote characters in SQL query in-line values with double single quotes ('')
	 * @param inLineQueryValue value to escape
	 * @return escaped value
	 */
	public static String escapeSingleQuote(String inLineQueryValue) {
		// Doubles each single quote for use inside a quoted literal: it's becomes it''s.
		return StringUtils.replace(inLineQueryValue, "'", "''");
	}
}
