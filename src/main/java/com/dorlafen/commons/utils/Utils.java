package com.dorlafen.commons.utils;

import com.dorlafen.commons.model.TellerUser;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.Permission;
import com.ibm.as400.access.RootPermission;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public class Utils implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String EOF = new Character((char) 0x02).toString();
	public static final String EOR = new Character((char) 0x03).toString();
	public static final String NA = "N/A";
	public static final String SHARE = "SHAR";
	public static final String LOAN = "LOAN";
	public static final String CERT = "CERT";
	// Unstructured Transaction Type Labels
	public static final String TIME = "TIME";
	public static final String NAME = "NAME";
	public static final String HISTORY = "HIST";
	public static final String HISTORZ = "HISZ";
	public static final String MOREHIST = "ET01";
	public static final String BEGINHIST = "ET02";
	public static final String ENDHIST = "ET03";
	public static final String LASTXFNT = "LXRN";
	public static final String HEADER = "HEAD";
	public static final String EXCEPTION = "EXCE";
	public static final double ONE_HOUR = 3600000;
	
	/**
	 * Calculates number of days between two dates as d2 - d1. If either d1 or d2 is null, 0 is returned.
	 */
	public static int getDaysBetween(Date d1, Date d2) {
		if (d1 == null || d2 == null) return 0;
		// need to account for any potential hour drift
		return new Double(((d2.getTime() - d1.getTime()) + ONE_HOUR) / CalendarUtils.MILLISECONDS_IN_24_HOURS).intValue();
	}

	/**
	 * Converts a Boolean to a String "Yes" for true and "No" for false
	 * 
	 * @return String "Yes" or "No"
	 */
	public static String convertBooleanToYesOrNo(boolean inputValue) {
		String outputValue = "No";
		if (inputValue) {
			outputValue = "Yes";
		}
		return outputValue;
	}

	/**
	 * Converts a String representation of a number into a valid integer value.
	 * 
	 * @param value
	 *            The String value to convert.
	 * @return A valid value.
	 */
	public static int convertStringToInt(String value) {
		int returnValue = 0;
		// Drops any fraction before filtering, then keeps only digits, so a sign is lost. "12.99"
		// gives 12, "-5" gives 5, and "abc" or null gives 0.
		value = StringUtils.substringBefore(value, ".");
		value = Utils.removeNonNumeric(value);
		// If the value is blank, return 0
		if (StringUtils.isBlank(value)) {
			return 0;
		} else {
			// Parsed as long and narrowed with intValue, so a value above the int range wraps
			// rather than failing. More digits than a long can hold throws NumberFormatException.
			returnValue = Long.valueOf(value).intValue();
		}
		return returnValue;
	}
	/**
	 * Converts a Boolean to a String "Y" for true and "N" for False
	 * 
	 * @return String "Y" or "N"
	 */
	public static String convertBooleanToYOrN(boolean inputValue) {
		String outputValue = "N";
		if (inputValue) {
			outputValue = "Y";
		}
		return outputValue;
	}

	public static String generateRandomNumber() {
		// The product is a double, so the text usually uses exponent notation, such as
		// "1.2345E11", and may repeat across calls.
		return Double.toString(System.currentTimeMillis() * Math.random());
	}

	/**
	 * Transform a String to a BigDecimal object. If it was not possible to parse a valid number a 0 is returned.
	 * 
	 * @param inString
	 *            The String to lookup
	 * @return A BigDecimal object with the parsed or the default value if not possible to parse.
	 */

	public static BigDecimal getBigDecimal(String inString) {
		// Keeps only ASCII digits and '.', so signs, commas and currency marks vanish.
		// "$-1,234.50" gives 1234.50, an input with no digits gives 0, and two dots make the
		// BigDecimal constructor throw. A null input throws at length().
		StringBuffer t = new StringBuffer(inString.length());
		StringCharacterIterator iter = new StringCharacterIterator(inString);
		for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
			if (String.valueOf(c).equals("1") || String.valueOf(c).equals("2") || String.valueOf(c).equals("3")
					|| String.valueOf(c).equals("4") || String.valueOf(c).equals("5") || String.valueOf(c).equals("6")
					|| String.valueOf(c).equals("7") || String.valueOf(c).equals("8") || String.valueOf(c).equals("9")
					|| String.valueOf(c).equals("0") || String.valueOf(c).equals(".")) {
				t.append(String.valueOf(c));
			}
		}
		if (t.toString().length() == 0) {
			t.append(0);
		}
		return new BigDecimal(t.toString());
	}

	/**
	 * @param theValue
	 *            String representing a boolean: y, yes, t or true are true, anything else is false. If the value is null false is
	 *            returned.
	 * @return user defined boolean type
	 */
	public static boolean getBoolean(String theValue) {
		boolean returnValue = false;
		if (theValue == null) {
			return returnValue;
		}
		// Bracketing with spaces means only a whole word of the list matches. " yes " is found,
		// while "es" or "yyy" is not.
		String val = " " + theValue.trim().toLowerCase() + " "; // add space to compare so "yyy" or "ttt" does not qualify as true.

		if (" y yes t true ".indexOf(val) >= 0) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Retrieves a <code>GregorianCalandar</code> object based on the format of <code>yyyy,MM,dd,HH,mm,ss</code> where <code>HH</code> is
	 * hours between 00 and 23.
	 * 
	 * @param theDate
	 *            date retreived from the DB2 return value.
	 * @return a GregorianCalendar object; if the date is null, empty or not in the right format the date is set to January 1, 1900
	 * 
	 * @see #getCalendarFromYYYYMMDDNoSeparator(String)
	 * @see #getCmcFormattedDate(GregorianCalendar)
	 */
	public static GregorianCalendar getCalendar(String theDate){

		GregorianCalendar cal = new GregorianCalendar();
		cal.clear(Calendar.MILLISECOND);

		int yy = 0, mm = 0, dd = 0, hh = 0, mi = 0, ss = 0;
		try{
			StringTokenizer st = new StringTokenizer(theDate,",");
			yy = Integer.valueOf(st.nextToken()).intValue();
			// Calendar months are zero-based, so "…,01,…" is stored as 0.
			mm = Integer.valueOf(st.nextToken()).intValue() - 1;
			dd = Integer.valueOf(st.nextToken()).intValue();
			hh = Integer.valueOf(st.nextToken()).intValue();
			mi = Integer.valueOf(st.nextToken()).intValue();
			ss = Integer.valueOf(st.nextToken()).intValue();
			cal.set(yy,mm,dd,hh,mi,ss);

		}catch(Exception e){
			// Null input, too few tokens or a non-number all land here. Hours, minutes and seconds
			// parsed before the failure are kept.
			yy = 1900; dd = 1; mm = 0;
			cal.set(yy,mm,dd,hh,mi,ss);
		}

		return cal;
	}

	/**
	 * Converts a Date object to a Gregorian Calendar object
	 *
	 * @param theDate
	 * @return
	 */
	public static GregorianCalendar getCalendar(Date theDate) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(theDate);
		return gc;
	}

	/**
	 * Converts a date in MM/DD/YYYY format to a GregorianCalendar.
	 * @param aDate the date in MM/DD/YYYY format
	 * @return a GregorianCalendar object
	 */
	public static GregorianCalendar getCalendarFromMMDDYYYY(String aDate){
		// expects aDate to be in MM/DD/YYYY format. This should really use new SimpleDateFormat("MM/dd/yyyy").parse(aDate) for b/b
		// process date conversion.
		GregorianCalendar cal = null;
		try{
			String MM = aDate.substring(0,aDate.indexOf("/"));
			String DD = aDate.substring(aDate.indexOf("/")+1,aDate.lastIndexOf("/"));
			String YY = aDate.substring(aDate.lastIndexOf("/")+1,aDate.length());
			cal = getCalendar(YY+","+MM+","+DD+",0,0,0");
		} catch(Exception e){
			cal = new GregorianCalendar();
			cal.set(1900,Calendar.JANUARY,1,0,0,0);
		}
		return cal;
	}
	
	/**
	 * @param aDate expects aDate to be in YYYYMMDD format. This should really use new SimpleDateFormat("yyyyMMdd").parse(aDate) for b/b
	 * process date conversion.
	 * @return a GregorianCalendar Object or a GregorianCalendar for 1/1/1900
	 */
	public static GregorianCalendar getCalendarFromYYYYMMDDNoSeparator(String aDate){
		// expects aDate to be in YYYYMMDD format. This should really use new SimpleDateFormat("yyyyMMdd").parse(aDate) for b/b
		// process date conversion.

		GregorianCalendar cal = null;
		try{
			String YY = aDate.substring(0,4);
			String MM = aDate.substring(4,6);
			String DD = aDate.substring(6,8);
			// YYYYMMDD is rebuilt as "YYYY,MM,DD,0,0,0" for getCalendar. An input shorter than 8
			// characters throws in substring and falls back to the 1900 date.
			cal = getCalendar(YY+","+MM+","+DD+",0,0,0");
		} catch(Exception e){
			cal = new GregorianCalendar();
			cal.set(1900,Calendar.JANUARY,1,0,0,0);
		}
		return cal;
	}

	/**
	 * @param aDate expects aDate to be in YYYYMMDD format.
	 * @return a GregorianCalendar Object or a GregorianCalendar for 1/1/1900
	 */
	public static GregorianCalendar getCalendarFromYYYYMMDDNoSeparator(BigDecimal aDate){
		// Only the first 8 characters of the decimal's string form are read, so a fractional scale
		// after them is ignored.
		return getCalendarFromYYYYMMDDNoSeparator(aDate.toString());
	}
		
	/**
	 * Formats a phone number as (AAA) NNN-NNNN, leaving out the area code part if it is empty.
	 * 
	 * @return the formatted phone number, a blank if the number is too short, or an error message if it could not be formatted.
	 */
	public static String formatPhoneNumber(String areaCode, String phoneNumber){
		// A null phoneNumber throws here, outside the try. A number of 2 to 6 characters reaches
		// substring and returns the error text, and characters after the seventh are ignored.
		if(phoneNumber.trim().length() < 2){
			return " ";
		}
		StringBuffer sb = null;
		try{
			sb = new StringBuffer();
            if (areaCode.length() > 0) {
                sb.append("(");
                sb.append(areaCode);
                sb.append(") ");
            }
			sb.append(phoneNumber.substring(0,3));
			sb.append("-");
			sb.append(phoneNumber.substring(3,7));
		} catch(Exception e){
			sb = new StringBuffer("formatPhoneNumber Errror: "+e);
		}
		return sb.toString();
	}

	/**
	 * Formats a calendar as: <br>
	 * <code>SimpleDateFormat yyyy,MM,dd,HH,mm,ss</code><br>
	 * where <code>HH</code> is the hours in military time 0-23
	 *
	 * @param cal
	 * @return the formatted date, or 1900,01,01,0,0,0 if it could not be formatted
	 */
	public static String getCmcFormattedDate(GregorianCalendar cal){
		String result = null;
		try{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
			result = formatter.format(cal.getTime());
		} catch(Exception e){
			result = "1900,01,01,0,0,0";
		}
		return result;
	}

	/**
	 * Retrieves a {@link Date} object based on the format of <code>yyyy,MM,dd,HH,mm,ss</code> where <code>HH</code> is hours between
	 * 00 and 23.
	 *
	 * @param theDate the date retrieved from the DB2 return value
	 * @return a Date object
	 * @see #getCalendar(String)
	 * @see #getCmcFormattedDate(GregorianCalendar)
	 */
	public static Date getDate(String theDate){

		GregorianCalendar cal = new GregorianCalendar();

		try{
			// Only NumberFormatException is caught. With too few tokens NoSuchElementException
			// propagates, and with null input NullPointerException does. On a bad number nothing
			// is set, so the current time is returned.
			StringTokenizer st = new StringTokenizer(theDate,",");
			int yy   = Integer.valueOf(st.nextToken()).intValue();
			int mm   = Integer.valueOf(st.nextToken()).intValue()-1;
			int dd   = Integer.valueOf(st.nextToken()).intValue();
			int hh   = Integer.valueOf(st.nextToken()).intValue();
			int mi   = Integer.valueOf(st.nextToken()).intValue();
			int ss   = Integer.valueOf(st.nextToken()).intValue();
			cal.set(yy,mm,dd,hh,mi,ss);
		} catch (NumberFormatException e){
			System.err.println("Static:Utils.getDate(): Exception Occured: converting "+theDate+" to Date.");
		}
		return cal.getTime();
	}

	/**
	 * Converts a Calendar to string representation in the IBM Format: yyyy-MM-dd-HH.mm.ss.SSS000
	 *
	 * @param theDate the calendar to convert
	 * @return a string representation of the date.
	 */
	public static String getDateIBMFormat(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		// Digits are not pattern letters in SimpleDateFormat, so "000" is copied literally,
		// extending milliseconds to six places.
		return MessageFormat.format("{0,date,yyyy-MM-dd-HH.mm.ss.SSS000}", arguments );
	}

	/**
	 * Converts a Calendar to string representation in the format: MM/dd/yy
	 * @param theDate the calendar containing the date
	 * @return String a string for the date with the format MM/dd/yy
	 */
	public static String getDateMMDDYY(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		return MessageFormat.format("{0,date,MM/dd/yy}", arguments );
	}

	/**
	 * Converts a Calendar to string representation in the format: MMddyy
	 *
	 * @param theDate the calendar to convert
	 * @return String a string for the date with the format MMddyy
	 */
	public static String getDateMMDDYYNoSeparator(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		return MessageFormat.format("{0,date,MMddyy}", arguments );
	}

	/**
	 * Converts a Calendar to string representation in the format: MM/dd/yyyy
	 *
	 * @param theDate the calendar to convert
	 * @return String a string for the date with the format MM/dd/yyyy
	 */
	public static String getDateMMDDYYYY(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		return MessageFormat.format("{0,date,MM/dd/yyyy}", arguments );
	}


	/**
	 * Converts a Date to a string representation in the format MM/dd/yyyy.
	 *
	 * @param theDate the date to convert
	 * @return String a string for the date with the format MM/dd/yyyy
	 */
	public static String getDateMMDDYYYY(Date theDate){
		Object[] arguments = { theDate };
		return MessageFormat.format("{0,date,MM/dd/yyyy}", arguments );
	}
	/**
	 * Converts a Date to a string representation in the format yyyy-MM-dd.
	 *
	 * @param theDate
	 *            the Date to convert
	 * @return String a string for the date with the format YYYY-MM-DD
	 */
	public static String getDateYYYYMMDDMinusSeparator(Date theDate) {
		Object[] arguments = {theDate};
		return MessageFormat.format("{0,date,yyyy-MM-dd}", arguments);
	}
	/**
	 * Converts a Date to a string representation in the format yyyy/MM/dd.
	 *
	 * @param theDate
	 *            the Date to convert
	 * @return String a string for the date with the format YYYY/MM/DD
	 */
	public static String getDateYYYYMMDDSlashSeparator(Date theDate) {
		Object[] arguments = {theDate};
		return MessageFormat.format("{0,date,yyyy/MM/dd}", arguments);
	}

	/**
	 * Converts a Calendar to string representation in the format: yyyyMMdd
	 *
	 * @param theDate the calendar to convert
	 * @return a string representation of the date.
	 */
	public static String getDateYYYYMMDDNoSeparator(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		return MessageFormat.format("{0,date,yyyyMMdd}", arguments );
	}

	/**
	 * Transform a String to a Integer object. If it was not possible to parse a valid number a 0 is returned.
	 *
	 * @param in The String to lookup
	 * @return An int object with the parsed or the default value if not possible to parse.
	 */
	public static int getInt(String in){
		int x = 0;
		try{
			x = Integer.parseInt(in);
		} catch(Exception e){x = 0;}
		return x;
	}
	
	/**
	 * Counts the (possibly overlapping) occurrences of stringToFind in stringToSearch.
	 * @param stringToSearch the string to search in; if blank, 0 is returned
	 * @param stringToFind the string to count
	 * @return the number of occurrences
	 */
	public static int getNumberOfOccurrences(String stringToSearch, String stringToFind){
		int count = 0;
		int position = 0;
		
		if(StringUtils.isBlank(stringToSearch)){return 0;}
		
		while(position > -1 && position <= stringToSearch.length()){
			// Advancing by one after a hit counts overlapping matches: "aa" occurs twice in "aaa".
			// An empty stringToFind matches at every index including the end, so "abc" gives 4.
			position = stringToSearch.indexOf(stringToFind, position);
			if(position > -1){
				count++;
				position++;
			}
		}
		return count;
	}


	/**
	 * Returns the number of the last day of month of the gregorian year and month specified in the paramenter
	 * GregorianCalendar(int year, int month, int date).
	 *
	 * @param aDate a Date object.
	 * @return an int representing the last day of the month of the <code>aDate</code> param.
	 */
	public static int getLastDayOfMonth(Date aDate){
		GregorianCalendar cal = (GregorianCalendar)(GregorianCalendar.getInstance());
		cal.setTime(aDate);
		int lastDay = 0;
		switch(cal.get(Calendar.MONTH)){

		  case Calendar.JANUARY:   lastDay = 31; break;
		  case Calendar.MARCH:     lastDay = 31; break;
		  case Calendar.MAY:       lastDay = 31; break;
		  case Calendar.JULY:      lastDay = 31; break;
		  case Calendar.AUGUST:    lastDay = 31; break;
		  case Calendar.OCTOBER:   lastDay = 31; break;
		  case Calendar.DECEMBER:  lastDay = 31; break;
		  case Calendar.FEBRUARY:
			if(cal.isLeapYear(cal.get(Calendar.YEAR))) {
				lastDay = 29;
			} else {
				lastDay = 28;
			}
			break;
		  case Calendar.APRIL:     lastDay = 30; break;
		  case Calendar.JUNE:      lastDay = 30; break;
		  case Calendar.SEPTEMBER: lastDay = 30; break;
		  case Calendar.NOVEMBER:  lastDay = 30; break;
		}
		return lastDay;
	}

	/**
	 * Returns a single blank if the string is null, otherwise the string unchanged.
	 * @param s
	 * @return The string, or " " if it is null.
	 */
	public static String getNotNullString(String s){
		if(s == null){s = " ";}
		return s;
	}

	/**
	 * 
	 * The getTimestamp method returns a string representation of the current time.
	 *@return String The time.
	 */
	public static String getTimestamp() {
		// A new formatter per call keeps this usable from several threads, as SimpleDateFormat is
		// not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("'['yyyy.MM.dd HH:mm:ss.SSS'] '");
		Date now = new Date();
		String timestamp = sdf.format(now);
		return timestamp;
	}

	/**
	 * Converts a Calendar to string representation in the format: HHmmss
	 *
	 * @param theDate the calendar to convert
	 * @return String the formatted time.
	 */
	public static String getTimeHHMMSSNoSeparator(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		return MessageFormat.format("{0,date,HHmmss}", arguments );
	}

	/**
	 * Converts a Calendar to string representation in the format: HHmmssSSS
	 * @param theDate Calendar
	 */
	public static String getTimeHHMMSSmmmNoSeparator(Calendar theDate){
		Object[] arguments = { theDate.getTime() };
		return MessageFormat.format("{0,date,HHmmssSSS}", arguments );
	}

	/**
	 * Method isValidEMailAddress.  The address is valid if it has
	 * * 	at least 5 characters
	 * * 	an '@' that is not the first character
	 * * 	a '.' after the '@' that is not the last character
	 * @param eMailAddress String
	 * @return true if the address is valid
	 */
	public static boolean isValidEMailAddress(String eMailAddress){

		if(eMailAddress.length() < 5){
			return false;
		}

		int ampersandPos = eMailAddress.indexOf('@');

		// Rejects both a missing '@' (-1) and a leading '@' (0).
		if(ampersandPos < 1){
			return false;
		}

		int periodPos = eMailAddress.indexOf('.', ampersandPos);

		if(periodPos < 2){
			return false;
		}
		if(eMailAddress.length() == eMailAddress.indexOf('.', ampersandPos) + 1){
			return false;
		}
		return true;
	}


	/**
	 * Pads the left of the inString with the computed bufferString.
	 * @param inString The String to pad
	 * @param inLength The length of the resulting String.
	 * @param bufferString A String to be placed in the left side.
	 * @return The inString padded with bufferString.
	 */
	public static String padLeftWithStringToLength(String inString, int inLength, String bufferString){
		int          fromIndex = 0;
		int          toIndex   = 0;

		// A longer input keeps its leading characters. ("42", 5, "0") gives "00042", and
		// ("123456", 3, "0") gives "123".
		if (inString.length() >= inLength) {
			return inString.substring(0, inLength);
		}

		StringBuffer t = new StringBuffer(inLength);
		for (int i = 0; i < inLength; i++) {
			// Replacing at the end of a buffer of length i appends bufferString, so a
			// one-character pad builds inLength copies.
			t.replace(i,i+1,bufferString);
		}

		// now place the source value in the resulting string
		fromIndex = t.length() - inString.length();
		toIndex   = fromIndex + inString.length();
		t.replace(fromIndex, toIndex, inString);
		return t.toString();
	}

	/**
	 * Method padRightWithBlanksToLength. In the case where inString length is equal to or greater than the
	 * inLength parameter, the original String is substringed.
	 * @param inString String
	 * @param inLength int
	 * @return String
	 */
	public static String padRightWithBlanksToLength(String inString, int inLength){
		if (inString.length() >= inLength) {
			return inString.substring(0, inLength);
		}

		StringBuffer t = new StringBuffer(inLength);
		t.append(inString);
		for (int x = inString.length(); x < inLength; x++) {
			t.append(" ");
		}
		return t.toString();
	}

	/**
	 * Method removePunctuation. Keeps only the digits of the string.
	 * @param inString String
	 * @return String
	 */
	public static String removePunctuation(String inString){
		StringBuffer t = new StringBuffer(inString.length());
		StringCharacterIterator iter = new StringCharacterIterator(inString);
		for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
			// Character.isDigit also accepts non-ASCII digits such as Arabic-Indic ones, and these
			// are kept as they are.
			if(Character.isDigit(c)
			||	(c == '1')
			||	(c == '2')
			||	(c == '3')
			||	(c == '4')
			||	(c == '5')
			||	(c == '6')
			||	(c == '7')
			||	(c == '8')
			||	(c == '9')
			||	(c == '0')
			||	(String.valueOf(c).equals("1"))
			||	(String.valueOf(c).equals("2"))
			||	(String.valueOf(c).equals("3"))
			||	(String.valueOf(c).equals("4"))
			||	(String.valueOf(c).equals("5"))
			||	(String.valueOf(c).equals("6"))
			||	(String.valueOf(c).equals("7"))
			||	(String.valueOf(c).equals("8"))
			||	(String.valueOf(c).equals("9"))
			||	(String.valueOf(c).equals("0"))
			){
				t.append(String.valueOf(c));
			}
		}
		return t.toString();
	}

	/**
	 * Removes all instances of the blank character.
	 * @param inString String
	 * @return String holder for the non-space characters.
	 */
	public static String removeSpaces(String inString){
		StringBuffer t = new StringBuffer(inString.length());
		StringCharacterIterator iter = new StringCharacterIterator(inString);
		for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()){
			if (c != ' ') t.append(String.valueOf(c));
		}
		return t.toString();
	}

	/**
	 * Method removeNonNumeric. Keeps only the digits of the string.
	 * @param str String
	 * @return the digits, or null if the string is blank or has no digits
	 */
	public static String removeNonNumeric(String str){
		// QUICK RETURN
		if (StringUtils.isBlank(str)) {
			// Returns null rather than "" for no digits; convertStringToInt relies on
			// StringUtils.isBlank accepting null.
			return null;
		}

		// make a filtered return value out of remaining characters
		StringBuffer buffer = new StringBuffer(str.length());
		int size = str.length();
		for (int i=0; i < size; i++) {
			if(Character.isDigit(str.charAt(i))){
				buffer.append(str.charAt(i));
			}
		}

		if (buffer.length() > 0) {
			return buffer.toString();
		}

		// the result was nothing
		return null;
	}

	/**
	 * Goes through a string containing one or more occurances of the "findString" and replaces them with the "replacementString".
	 *
	 * @param  inputData            String holding findString matches.
	 * @param  findString         String to identify replacement locations.
	 * @param  replacementString String to fill replacement locations.
	 * @return                         The String with findString replaced as necessary.
	 */
	public static String replaceStrings(String inputData, String findString, String replacementString){
		StringBuffer output      = new StringBuffer(3000);
		int     start       = 0;
		int     index       = inputData.indexOf(findString);

		if(index != -1){
			while (index >= 0){

				// copy the string up to the match
				output.append(inputData.substring(start, index--));
				output.append(replacementString);

				start = index + findString.length() + 1;
				index = inputData.indexOf(findString, start);
			}

			if(start < inputData.length()){
				output.append(inputData.substring(start, inputData.length()));
			}
		}else{
			output.append(inputData.toString());
		}
		return(output.toString());
	}

	/**
	 * Returns the input string right justified within the field.
	 * If the string is empty or not shorter than the given length,
	 * it is returned unchanged.
	 * 
	 * @param inString	the source value.
	 * @param inLength	int indicating the length of the string that should be returned with the original
	 * 					string right justified and paded on the left with zeros "0"
	 * 
	 * @return the padded string
	 */
	public static String rightJustify(String inString, int inLength) {
		// An empty input is returned as is, so the SSN formatters below get a short string.
		// formatExtendedSSN then throws from substring, and formatSocialSecurityNumber returns its
		// error text.
		if (inString.length() == 0) return inString;
		if (inString.length() >= inLength) return inString;
				
		StringBuffer t = new StringBuffer (20);
		for (int x = 0; x < inLength; x++) {
			t.insert(x,'0');
		}
		
		// ("123", 5) gives "00123". A longer input returned above is left untruncated, and callers
		// read only its leading characters.
		t.insert(inLength - inString.length(),inString);
		return t.toString().substring(0,inLength);
	}

	/**
	 * Removes all &lt;...&gt; tags from the string and trims it. If a '&lt;' has no closing '&gt;' the
	 * string is returned as it is at that point.
	 */
	public static String stripHTMLFormatingFromString(String input){
		// check for html

		String delete = "";
		while(StringUtils.contains(input, '<')){
			// substringBetween pairs the first '<' with the next '>', and replace removes every
			// identical tag at once. "a<b>c</b>" gives "ac". An unclosed '<' returns the text
			// untrimmed, and null input gives "".
			delete = StringUtils.substringBetween(input, "<", ">");
			if(delete == null){
				return input;
			}
			input = StringUtils.replace(input, "<"+delete+">", "");
		}
		return StringUtils.trimToEmpty(input);
	}

	/**
	 * This converts a string containing soft returns (ie "\r\n") into a String reformatted with
	 * hard returns (newlines) but constrained to a maximum len of maxCharPerLine.
	 * 
	 * @param text
	 * @param maxCharPerLine
	 * @return
	 */
	public static String changeSoftReturntoHard(String text, int maxCharPerLine)
	{
		StringBuffer finaltext = new StringBuffer();
		int      curidx    = 0;
		int      spcidx    = 0;
		// String.split drops trailing empty strings, so blank lines at the very end of the text
		// are not reproduced. Every emitted line ends with "\r\n".
		String   lines[]   = text.split("\r\n");
		for(int i = 0; i < lines.length; i++){
			while(curidx  < lines[i].length()){
				if(curidx + maxCharPerLine < lines[i].length()){
					// get the last space based on maxn char per line - may result in less than maxCharPerLine
					spcidx = lines[i].lastIndexOf(' ', curidx + maxCharPerLine);
					if(spcidx == -1 || spcidx < curidx){
						// no spaces found for max char take the full length
						spcidx = curidx + maxCharPerLine;

					}else{
						spcidx++; // take the space also!
					}
				}else{
					spcidx = lines[i].length();
				}
				// copy the remaining string
				finaltext.append(lines[i].substring(curidx, spcidx).trim());
				finaltext.append("\r\n");
				curidx = spcidx;
			}

			// blank lines (no char or spaces)
			if(lines[i].length() == 0){
				finaltext.append("\r\n");
			}
			curidx = 0;
		}
		return finaltext.toString();
	}

	/**
	 * An extended social security number has 10 digits (NNNNNNNNNN). There should be no punctuation in this string. 
	 * So this method will format this string as NNN-NNN-NNNN; a shorter number is justified right with leading 0s,
	 * so a nine digit number is formatted as 0NN-NNN-NNNN.
	 * 
	 * @param value a 10 or 9 digit Social Security Number No Punctuation.
	 * @return the Social Security Number with dashes in the format NNN-NNN-NNNN.
	 */
	public static String formatExtendedSSN(String value) {
		value = rightJustify(value,10);
		StringBuffer sb = new StringBuffer();
		sb.append(value.substring(0,3));
		sb.append("-");
		sb.append(value.substring(3,6));
		sb.append("-");
		sb.append(value.substring(6,10));
		return sb.toString();
	}

	/**
	 * A social security number has 9 digits (NNNNNNNNN). There should be no punctuation in this string.
	 * @param ssn a 9 digit Social Security Number No Punctuation.
	 * @return the Social Security Number with dashes in the format NNN-NN-NNNN. If there is an
	 * error parsing it returns Error parsing: *value*
	 */
	public static String formatSocialSecurityNumber(String ssn){

		try {
			ssn = rightJustify(ssn,9);
			StringBuffer sb = new StringBuffer();
			sb.append(ssn.substring(0,3));
			sb.append("-");
			sb.append(ssn.substring(3,5));
			sb.append("-");
			sb.append(ssn.substring(5,9));
			return sb.toString();
		}catch (Exception e) {
			return "Error parsing: "+ ssn;

		}
	}


	/**
	 * Converts a hexadecimal String to its byte array equivalent.
	 *
	 * @param input the String in hexadecimal format.
	 * @return the byte array equivalent of the input String.
	 */
	public static byte[] toByteArray(String input){
		// BigInteger needs whole bytes, so an odd-length string gets a leading '0'. "abc" becomes
		// "0abc", which is 2 bytes. An empty string makes BigInteger throw NumberFormatException.
		if (input.length() % 2 != 0) {
			input = "0" + input;
		}
		int radix = 16;
		BigInteger bigint = new BigInteger(input, radix);
		byte[] b1 = bigint.toByteArray();
		// BigInteger.toByteArray is minimal two's complement. It drops leading zero bytes and adds
		// a 0x00 sign byte when the top bit is set, so its length can differ from the hex length /
		// 2.
		if(b1.length == (input.length()/2)){
			return b1;
		}else{
			int length;
			byte[] b2 = new byte[input.length()/2];
			length = b1.length;
			// A negative offset means a sign byte was added. "ff" yields {0x00, 0xff}, so one byte
			// is skipped from the source. A positive offset means zeros were dropped: "0001"
			// yields {0x01}, which is copied to index 1 of a 2-byte array.
			int destOffset = (input.length()/2 - b1.length);
			int srcOffset = 0;
			if(destOffset < 0){
				srcOffset = (destOffset * -1);
				destOffset = 0;
				length = b2.length;
			}
			System.arraycopy(b1,srcOffset,b2,destOffset,length);
			return b2;
		}
	}

	/**
	 * Returns a currency string based on a double. ie: 1405.5 would return: 1,405.50
	 *
	 * @param value the currency value
	 * @return the currency value as a string.
	 */
	public static String toCurrency(double value){
		return toCurrency(new Double(value));
	}

	/**
	 * Returns a currency string based on a double, in the pattern #,##0.00.
	 * @param value the currency value
	 * @return the currency value as a string.
	 */
	public static String toCurrency(Double value) {
		NumberFormat form = NumberFormat.getCurrencyInstance();
		((DecimalFormat)form).applyPattern("#,##0.00");
		return form.format(value);
	}


	/**
	 * Used to conver a byte array to a string for logging purposes, done in HEX.
	 *
	 * @param input the byte array
	 * @return the byte array in hex format
	 * @see #toHexString(byte[],int,int)
	 */
	public static String toHexString(byte[] input) {
	   return toHexString(input,0,input.length);
   }

	/**
	 * Used to convert a byte array to a string for logging purposes, done in HEX.
	 * @param input the byte array
	 * @param start the start position of the byte array.
	 * @param end the end of the byte array
	 * @return the byte array in hex format.
	 */
	public static String toHexString(byte[] input, int start, int end) {
		StringBuffer b = new StringBuffer(2 * (end - start));

		while(start < end){

			// Masking makes the byte unsigned before formatting: -1 becomes "ff", and 10 is padded
			// to "0a". end is exclusive.
			int unsigned = input[start] & 0x00ff;
			if (unsigned <0x10) {
				b.append('0');
			}
			b.append(Integer.toHexString(unsigned));
			start++;
		}
		return b.toString();
	}

	/**
	 * toRate
	 * @param rate Double
	 * @return String
	 */
	public static String toRate(Double rate){
		// The integer part is optional in this pattern. 5.25 gives "5.250", and 0.5 gives ".500".
		DecimalFormat interest = new DecimalFormat("###.000");
		return interest.format(rate);
	}

	/**
	 * toString
	 * @param o Object
	 * @return String
	 */
	public static String toString(Object o){
		StringBuffer buf = new StringBuffer();
		toStringBuffer(o, buf, 0);
		return buf.toString();
	}

	/**
	 * depth is raised on entry, so nesting stops with "..." at the fifth level. Strings return
	 * before the depth test and are always written in full.
	 */
	private static void toStringBuffer(Object o, StringBuffer buf, int depth){
		int maxDepth = 5;

		depth = depth + 1;
		if (o == null){
			buf.append("null");
		}else if(o instanceof String){
			buf.append('"');
			buf.append(o);
			buf.append('"');
			return;
		}else if(depth >= maxDepth){
			buf.append("...");
		}else if(o.getClass().isArray()){
			arrayToStringBuffer(o, buf , depth);
		}else if(hasToString( o.getClass()) && !inToString().contains(o)){
			inToString().addFirst(o);
			try{
				buf.append(o.toString());
			}finally{
				inToString().remove(o);
			}
		}else if(o instanceof Map){
			mapToStringBuffer((Map)o, buf , depth);
		}else if(o instanceof Collection){
			collectionToStringBuffer((Collection)o, buf , depth);
		}else{
			objectToStringBuffer(o, buf , depth);
		}
	}

	/**
	 * A ThreadLocal gives each thread its own list, so concurrent dumps do not see each other's
	 * in-progress objects.
	 */
	private static final ThreadLocal inToStringThreadLocal = new ThreadLocal(){
		protected synchronized Object initialValue(){
			return new LinkedList();
		}
	};

	private static LinkedList inToString(){
		return (LinkedList)Utils.inToStringThreadLocal.get();
	}

	private static void objectToStringBuffer(Object o, StringBuffer buf, int depth){

		Class cls = o.getClass();
		buf.append(cls.getName());
		buf.append('[');
		appendFields(buf, cls.getDeclaredFields(), o, depth);
		for (Class parent = cls.getSuperclass(); parent!=null; parent = parent.getSuperclass()) {
			appendFields(buf, parent.getDeclaredFields(), o, depth);
		}
		finishCommaSequence(buf, ']');
	}

	private static void mapToStringBuffer(Map o, StringBuffer buf, int depth){
		buf.append(o.getClass().getName());
		buf.append('{');
		Iterator iter = o.keySet().iterator();
		// Only the first 10 entries are dumped; "..." marks that more exist.
		for (int n=0; n < 10  &&  iter.hasNext(); n++){
			Object element = iter.next();
			toStringBuffer(element, buf , depth);
			buf.append('=');
			toStringBuffer(o.get(element), buf , depth);
			buf.append(",\n");
		}
		if (iter.hasNext()) buf.append("...");
		finishCommaSequence(buf, '}');
	}

	private static void arrayToStringBuffer(Object o, StringBuffer buf, int depth){
		int n = Array.getLength(o);
		buf.append(o.getClass().getComponentType().getName());
		buf.append('[');
		buf.append(n);
		buf.append(']');
		buf.append('(');
		// The array length is printed in full even when only the first 10 elements are shown.
		for (int i=0; i<n  &&  i < 10; i++){
			toStringBuffer(Array.get(o,i), buf , depth);
			buf.append(",\n");
		}
		if (n > 10 ) buf.append("...");
		finishCommaSequence(buf, ')');
	}

	/**
	 * Separators are ",\n", so the last character is normally '\n' and the terminator is appended
	 * after it. Only a bare trailing comma is replaced. The buffer must be non-empty, which every
	 * caller ensures by appending the class name first.
	 */
	private static void finishCommaSequence(StringBuffer buf, char terminator) {
		// replace the trailing comma instead of adding
		// one if it was possible
		int last = buf.length()-1;
		if(buf.charAt(last) == ',')
			buf.setCharAt(last, terminator);
		else
			buf.append(terminator);
	}

	/**
	 * Converts a CMC proprietary Julian date into a Date object.
	 *
	 * @param numberOfDays the CMC propietary julian date.
	 * @return Date the date respresenting the julian date.
	 */
	public static Date convertCMCJulianToDate(int numberOfDays){

		// The CMC date counts days from January 1, 1900, assuming 365.25 days per year.

		GregorianCalendar cal = new GregorianCalendar(1900, Calendar.JANUARY, 1);
		// Whole years come from dividing by 365.25, and the remainder is turned back into days.
		// 36525 gives exactly 100 years and 0 days. 400 gives 1 year plus 0.0951 * 365 = 34 days
		// when the year reached is not a leap year.
		Double changed = new Double((double)numberOfDays/365.25);
		int yearsChanged = changed.intValue();
		cal.add(Calendar.YEAR, yearsChanged);
		changed = new Double(changed.doubleValue() - yearsChanged);
		int daysChanged = 0;
		// The leap-year test is on the year after the whole years were added, not on the year the
		// leftover days fall in.
		if(cal.isLeapYear(cal.get(Calendar.YEAR))){
			daysChanged = new Double(changed.doubleValue() * 365.25).intValue();
		}else{
			daysChanged = new Double(changed.doubleValue() * 365).intValue();
		}
		cal.add(Calendar.DATE, daysChanged);
		return cal.getTime();

	}

	/**
	 * Prints a collection class into a <code>StringBuffer</code>.
	 *
	 * @param o classes possessing the java.util.Collection.class
	 * @param buf the StringBuffer
	 * @param depth the current recursion depth
	 */
	private static void collectionToStringBuffer(Collection o, StringBuffer buf, int depth){
		buf.append(o.getClass().getName());
		buf.append('[');
		Iterator iter = o.iterator();
		for (int m=0; m<10 && iter.hasNext(); m++){
			toStringBuffer(iter.next(), buf , depth);
			buf.append(",\n");
		}
		if (iter.hasNext()) {
			buf.append("...");
		}
		finishCommaSequence(buf, ']');
	}

	/**
	 * <code>hasToString(Class c)</code> returns true if the Class <code>c</code> has a working
	 * <code>toString()</code> method.
	 * @return true if the Class has a working <code>toString()</code> method.
	 * @param Class c the Class to test for a tostring() method
	 */
	public static boolean hasToString(Class c){
		boolean result = true;
		try{
			// getDeclaredMethod sees only methods declared on c itself. An inherited toString
			// gives NoSuchMethodException, so the result is false, and true only when c overrides
			// toString.
			Method m = c.getDeclaredMethod("toString");
			result = m.getDeclaringClass().equals(c);

		}catch(SecurityException e){
			e.printStackTrace();
			result = false;
		}catch(NoSuchMethodException e){
			result = false;
		}
		return result;
	}

	/**
	 * Thie method returns List containing the words in the <code> oneOrMoreKeywordsToParse</code> 
	 * supplied as a parameter. If the parameter string is blank a List of an empty string is returned.
	 * @param oneOrMoreKeywordsToParse
	 * @return
	 */
	public static List getWordsFromString(String oneOrMoreKeywordsToParse) {
		// parse out keywords into keyword word list
		List keywords = new ArrayList();
		String buffer = oneOrMoreKeywordsToParse;
		int beginingOfLastWord = 0;
		String keyword = null;

		while(buffer.length() > 0){
			// Words are peeled off from the end at single spaces and reversed below, so the
			// original order is restored. Tabs are not separators. An empty string gives an empty
			// list, and a string of blanks gives one "" entry.
			beginingOfLastWord = buffer.lastIndexOf(" ");
			if(beginingOfLastWord == -1){
				keywords.add(buffer);
				buffer = "";
				continue;
			}
			keyword = buffer.substring(beginingOfLastWord, buffer.length());
			keywords.add(keyword);
			buffer = buffer.substring(0, beginingOfLastWord).trim();
		}
		List keywordsOut = new ArrayList();

		for(int i = keywords.size()-1; i > -1; i--){
			keyword = (String)keywords.get(i);
			keyword = keyword.trim();
			keywordsOut.add(keyword);

		}
		return keywordsOut;
	}

	private static void appendFields(StringBuffer buf, Field[] flds, Object o, int depth){
		for(int i = 0; i < flds.length; i++){
			Field f = flds[i];
			buf.append(f.getName());
			buf.append("=");
			try{
				// force access to the field
				f.setAccessible(true);
				toStringBuffer(f.get(o), buf , depth);
			}catch(IllegalArgumentException e){
				buf.append("Illegal Argument");
			}catch(IllegalAccessException | InaccessibleObjectException e){
				// A field of a module that is not opened to this one cannot be made accessible.
				buf.append("Illegal Access");
			}
			buf.append(",\n");
		}
	}

	public static void outputDuration(String description, Date startTime){
		System.out.println(description + Long.toString(new Date().getTime() - startTime.getTime()) + "ms");
	}

	/**
	 * Formats a phone number so it reads in the format of NNN-NNN-NNNN
	 * @param phoneNumber
	 * @return
	 */
	public static String formatphNoWithAreaCode(String phoneNumber) {
		// Short numbers are padded with blanks on the left, and longer ones keep their first 10
		// characters. "5551234" gives "   -555-1234".
		phoneNumber = Utils.padLeftWithStringToLength(phoneNumber, 10, " ");
		StringBuffer sb = null;
		try{
			sb = new StringBuffer();
			sb.append(phoneNumber.substring(0,3));
			sb.append("-");
			sb.append(phoneNumber.substring(3,6));
			sb.append("-");
			sb.append(phoneNumber.substring(6,10));
		} catch(Exception e){
			sb = new StringBuffer("formatphNoWithAreaCode Errror: "+e);
		}
		return sb.toString();
	}
	
	/**
	 * Formats the badge number into a offset identifier comma separated string.
	 * @param badgeNumber
	 * @return
	 */
	public static String formatbadgeNo(String badgeNumber) {
		// Groups of 2, 3, 3 and 3 characters, stopping at the first all-blank group. "12345" gives
		// "12,345". A null input throws before the try.
		badgeNumber = Utils.padRightWithBlanksToLength(badgeNumber, 11);
		StringBuffer sb = null;
		try{
			sb = new StringBuffer();
			String subStr = badgeNumber.substring(0,2);
			if(subStr.trim().length() == 0){ return sb.toString(); }
			sb.append(subStr);
			subStr = badgeNumber.substring(2,5);
			if(subStr.trim().length() == 0){ return sb.toString(); }
			sb.append(",");
			sb.append(subStr);
			subStr = badgeNumber.substring(5,8);
			if(subStr.trim().length() == 0){ return sb.toString(); }
			sb.append(",");
			sb.append(subStr);		
			subStr = badgeNumber.substring(8,11);
			if(subStr.trim().length() == 0){ return sb.toString(); }
			sb.append(",");
			sb.append(subStr);		
		} catch(Exception e){
			sb = new StringBuffer("formatbadgeNo Errror: "+e);
		}
		return sb.toString();
	}

	/**
	 * Formats a datestring so that is displays in format MM/DD/YY
	 * @param dateString
	 * @return
	 */
	public static String formatDateMMDDYY(String dateString) {
		// Pads to 6 with blanks on the left. "10199" gives " 1/01/99".
		dateString = Utils.padLeftWithStringToLength(dateString, 6, " "); // else will be substringed
		StringBuffer sb = null;
		try{
			sb = new StringBuffer();
			sb.append(dateString.substring(0,2));
			sb.append("/");
			sb.append(dateString.substring(2,4));
			sb.append("/");
			sb.append(dateString.substring(4,6));
		} catch(Exception e){
			sb = new StringBuffer("formatDateMMDDYY Errror: "+e);
		}
		return sb.toString();
	}


	public static void generateLoggingProperties(String projectName){

		// The directory is created on every call, but the properties file is written only when
		// absent, so an existing file is never overwritten.
		File log4jProperties = new File("/flex/logs/" + projectName + "/log4j.properties");
		log4jProperties.getParentFile().mkdirs();
		if(!log4jProperties.exists()){
			System.out.println("Creating the log4j properties file");
			try{

				BufferedWriter writer = new BufferedWriter (new FileWriter(log4jProperties));

				writer.write("log4j.rootLogger=debug, stdout, C " + "\n\n" +
							"log4j.appender.stdout=org.apache.log4j.ConsoleAppender"+"\n"+
							"log4j.appender.stdout.layout=org.apache.log4j.PatternLayout"+"\n"+ "\n"+
							"# Pattern to output the caller's file name and line number."+"\n"+
							"log4j.appender.stdout.layout.ConversionPattern=%d %5p [%t] (%F:%L) - %m%n"+"\n"+ "\n"+
							"log4j.appender.C=org.apache.log4j.DailyRollingFileAppender" + "\n\n"+
							"log4j.appender.C.datePattern='.'yyyy-MM-dd"+"\n"+
							"log4j.appender.C.File=/flex/logs/"+projectName+ "/" + projectName +
							"Log.txt"+"\n"+
							"log4j.appender.C.append=True"+"\n"+
							"\n" +
							"log4j.appender.C.layout=org.apache.log4j.PatternLayout"+"\n"+
							"log4j.appender.C.layout.ConversionPattern=%d %5p [%t] (%c:%L) - %m%n"+"\n"
							);

				writer.flush();
				writer.close();
			}catch(IOException e){
				e.printStackTrace();
			}

		}
		else{
			// An existing properties file means setup already happened, so this branch only prunes
			// rolled log files. DailyRollingFileAppender with datePattern '.'yyyy-MM-dd names them
			// <projectName>Log.txt.yyyy-MM-dd.
			File logFolder = log4jProperties.getParentFile();
			String[] files = logFolder.list();
			GregorianCalendar now = new GregorianCalendar();
			String DD = Integer.toString(now.get(Calendar.DAY_OF_MONTH));
			String MM = Integer.toString(now.get(Calendar.MONTH)+1);
			int previousMonth = now.get(Calendar.MONTH);
			if(previousMonth == 0){
				previousMonth = 12;
			}
			String YEAR = Integer.toString(now.get(Calendar.YEAR));
			String testYear = "";
			String testMonth = "";
			String testDay = "";
			File OldLogFile = null;
			if(files != null){
				for(int i=0;i<files.length;i++){
					if(files[i].indexOf(projectName+"Log.txt") != -1){
						System.out.println("Found: " + files[i]);
						if(!files[i].equals(projectName+"Log.txt")){
							try{
								// The offsets come from the lengths of the name template, so a
								// file named <projectName>Log.txt.YYYY-MM-DD yields the year, the
								// month and the day. Any other suffix throws, and the catch below
								// skips that file.
								testYear=files[i].substring((projectName+"Log.txt.").length(), (projectName+"Log.txt.YYYY").length());
								testMonth=files[i].substring((projectName+"Log.txt.YYYY"+"-").length(), (projectName+"Log.txt.YYYY"+"-MM").length());
								testDay = files[i].substring((projectName+"Log.txt.YYYY"+"-MM"+"-").length());
								/**
								 * delete logs of the current year that are at least a month old
								 */
								if(testYear.equals(YEAR)){
									// Within the current year, a log from last month is removed
									// once today's day-of-month reaches its day, and anything
									// older than last month is removed outright.
									if(Integer.parseInt(testMonth) == Integer.parseInt(MM)-1 &&
											Integer.parseInt(testDay) <= Integer.parseInt(DD))
									{
										OldLogFile = new File(logFolder + "/" + files[i]);		
										System.out.println("Deleting " + OldLogFile.getAbsolutePath());
										OldLogFile.delete();
									}
									if(Integer.parseInt(testMonth) < Integer.parseInt(MM) - 1){
										OldLogFile = new File(logFolder + "/" + files[i]);
										OldLogFile.delete();
									}
								}
								/**
								 * delete logs of earlier years that are at least a month old
								 */
								else
								{
									// Logs from a later year are never removed. From an earlier
									// year, everything is removed except, in January, December
									// logs whose day is still after today's day.
									if(Integer.parseInt(testYear) < Integer.parseInt(YEAR))
									{
										//This is to evaluate if this month is January to check for December on the previous year
										if(Integer.parseInt(MM) == 1)
										{
											if(Integer.parseInt(testMonth) == 12)
											{
												if(Integer.parseInt(testDay) <= Integer.parseInt(DD))
												{
													OldLogFile = new File(logFolder + "/" + files[i]);
													OldLogFile.delete();
												}
											} else
											{
												OldLogFile = new File(logFolder + "/" + files[i]);
												OldLogFile.delete();
											}
										}
										//In any month other than January, every log of an earlier year is deleted.
										else
										{
											OldLogFile = new File(logFolder + "/" + files[i]);
											OldLogFile.delete();
										}
									}
								}
							}catch(Exception e){
								// file names without a parsable date are skipped
							}
						}
					}
				}
			}
		}
	}
	
	private static long TIMEOFFSET = 0;
	
	/**
	 * pass in the number of milliseconds to offset by
	 * @param l
	 */
	public static void setTimeOffset(long l){
		TIMEOFFSET = l;
	}
	public static String getTimestampWithOffset(){
		Date offsetDate = new Date();
		// A positive offset moves the timestamp earlier.
		offsetDate.setTime(offsetDate.getTime() - TIMEOFFSET); // offset!
		return formatDate(offsetDate);
	}
	
	private static String formatDate(Date d){
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);

		String hour   = new Integer(gc.get(Calendar.HOUR_OF_DAY)).toString();  // 0-23
		if(hour.length() == 1) hour = "0" + hour;

		String minute = new Integer(gc.get(Calendar.MINUTE)).toString();
		if(minute.length() == 1) minute = "0" + minute;

		String second = new Integer(gc.get(Calendar.SECOND)).toString();
		if(second.length() == 1) second = "0" + second;

		String mili = new Integer(gc.get(Calendar.MILLISECOND)).toString();
		// Milliseconds are padded to three digits: 7 gives "007" and 45 gives "045".
		if(mili.length() == 2) mili = "0" + mili;
		if(mili.length() == 1) mili = "00" + mili;

		String month     = new Integer(gc.get(Calendar.MONTH) + 1 ).toString();  // 0-11 add 1 to get 1-12
		if(month.length() == 1) month = "0" + month;
		
		String day       = new Integer(gc.get(Calendar.DAY_OF_MONTH)).toString();
		if(day.length() == 1) day = "0" + day;
		String year      = new Integer(gc.get(Calendar.YEAR)).toString();
		return "["+month+"/"+day+"/"+year+" "+hour+":"+minute+":"+second+"."+mili+"]";
		
	}
	
	/**
	 * This function will delete the document from the SQL database, move the document files to a
	 * Deleted folder and write an entry to deleted.files.  **Note** This function uses 
	 * hard coded paths for the deleted.files log file and for moving the file.
	 * @return true if the document was processed, false if an error occurred
	 */
	public static boolean deleteDocument(String pathToDocument, FlexConnectionManager fcm, TellerUser tu){
		System.out.println("File to delete: " + pathToDocument);
		try {
			// Removes the document's detail row, moves every file in its directory that shares its
			// base name under a "Deleted" path, appends one log line per moved file to
			// deleted.files, then sets *EXCLUDE data authority on that log for every user except
			// JAVAUSER. Any exception is printed and turns into false. Steps that already ran stay
			// done.
			IFSFile deletedLog = new IFSFile(fcm.getToolboxConnection(), "/tomcat/webapps/docman/deleted.files");
			StringBuffer deleteData = new StringBuffer();
			IFSFileOutputStream fos = new IFSFileOutputStream(deletedLog, IFSFileOutputStream.SHARE_NONE, true);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
			
			boolean leadingSlash = false;
			if(pathToDocument.substring(0, 1).equals("/")){
				leadingSlash = true;
			}

			String path = ""; 
			// StringTokenizer skips empty tokens, so s holds only the path segments and the last
			// one is the file name. "/a/b/RPT000123.pdf" gives a, b, RPT000123.pdf.
			StringTokenizer st = new StringTokenizer(pathToDocument,"/");
			String s[] = new String[st.countTokens()];
			for(int i = 0; i < s.length; i++){
				s[i] = st.nextToken();
			}

			int z = 0;
			if(s[0].equals("")){
				z = 1;
			}

			// Joins every segment except the file name, so path is the directory. In the example
			// it is "/a/b", and "a/b" once the leading slash is dropped for a relative input.
			for(int i = z; i < s.length - 1; i++ ){
				path += "/" + s[i];
			}

			if(leadingSlash == false){
				path = path.substring(1);
			}

			//Strip the file extension off the name of the file.
			String fileName = s[s.length-1].substring(0,s[s.length-1].indexOf("."));
			//Report type name is the document file name minus the 6 digit serial number at the end
			String rptType = fileName.substring(0, fileName.length()-6);
			//The seq number is the last 6 digits in the document file name
			Integer seqNum = new Integer(fileName.substring(fileName.length()-6));
			
			System.out.println("Path: " + path);
			System.out.println("Type: " + rptType);
			System.out.println("SeqNum: " + seqNum.toString());

			// With a base name such as RPT000123, the last six characters are the sequence number
			// (123) and the rest is the report key (RPT). A base name shorter than six characters,
			// or a tail that is not numeric, throws and the method returns false before any row is
			// touched.
			String query = "DELETE FROM QS36F.RDDETL WHERE RDPATH=? AND" +
			" RDRKEY=? AND RDSEQ=?";
			
			System.out.println("SQL Statement: " + query);
			// The row delete runs before any file is moved. A failure in the file steps still
			// returns false after the statement has executed.
			PreparedStatement stmt = fcm.getSQLConnection().prepareStatement(query);
			int count;
			try {
				stmt.setString(1, path);
				stmt.setString(2, rptType);
				stmt.setInt(3, seqNum.intValue());
				count = stmt.executeUpdate();
			} finally {
				stmt.close();
			}
			System.out.println(count + " entries deleted.");
			
			// Get the directory for this document
			IFSFile filePath;
			IFSFile fileReport = new IFSFile(fcm.getToolboxConnection(), pathToDocument);
			filePath = new IFSFile(fcm.getToolboxConnection(), fileReport.getParent());
			
			// Get the files in this directory
			String arrayOfFiles[] = filePath.list();
			// Keying the table by name makes each directory entry appear once. Entries are visited
			// in Hashtable order, not directory order.
			Hashtable<String,String> tableOfFiles = new Hashtable<String,String>();
			
			if (arrayOfFiles != null && arrayOfFiles.length > 0)
			{
				for(int k = 0; k < arrayOfFiles.length; k++)
				{
					String name = arrayOfFiles[k];
					tableOfFiles.put(name, name);
				}
	
				Collection c = tableOfFiles.values();
				Iterator fileIterator = c.iterator();
				String file = "";
				while (fileIterator.hasNext())
				{
					file = (String)fileIterator.next();
					// Matches on the text before the first '.', so every file with the same base
					// name but a different extension is moved, not only the one passed in. Names
					// without a '.', such as subfolders, are skipped.
					if (file.indexOf(".") != -1 && file.substring(0,file.indexOf(".")).equals(fileName))
					{
						String pathToFile = path + "/" + file;
						if(!(pathToFile.substring(0, 1).equals("/")))
						{
							pathToFile = "/" + pathToFile;
						}
						IFSFile fileToDelete = new IFSFile(fcm.getToolboxConnection(), pathToFile);
						String newDeletedFile = "";
						String newText = "Deleted";
						int startLoc = 0;
						if(pathToFile.indexOf("docman") > -1)
						{
							startLoc = pathToFile.indexOf("docman") + 11;
						}
						if(pathToFile.indexOf("DOCMAN") > -1)
						{
							startLoc = pathToFile.indexOf("DOCMAN") + 11;
						}
						// A path without "docman" or "DOCMAN" leaves startLoc at 0, and that file
						// is neither moved nor logged.
						if (startLoc != 0)
						{
							newDeletedFile = pathToFile.substring(0, startLoc) + newText +
							pathToFile.substring(pathToFile.indexOf("/", startLoc + newText.length()));
	
							IFSFile fileToMoveTo = new IFSFile(fcm.getToolboxConnection(), newDeletedFile);
							// Make sure the directory exists
							IFSFile parentDirs = new IFSFile(fcm.getToolboxConnection(),fileToMoveTo.getParent());
							parentDirs.mkdirs();
							fileToDelete.renameTo(fileToMoveTo);
							System.out.println("Deleting file:" + pathToFile);
							deleteData.append("Teller: " + tu.getTellerID() + "    Date: " + sdf.format(new Date()) +
							 "    Deleted file: " + pathToFile + "\n"); 
						}
					}
				}
			}			
			
			// The log text is collected for all files and written in one go, so nothing is
			// appended if an earlier step threw.
			bos.write(deleteData.toString().getBytes());
			bos.close();
			fos.close();
			
			// Runs on every call, so the log's authorities are reset each time a document is
			// deleted.
			Permission perm = new Permission(deletedLog);
			Enumeration permissionEnum = perm.getUserPermissions();
			while(permissionEnum.hasMoreElements())
			{
				RootPermission rootPerm = (RootPermission)permissionEnum.nextElement();
				if (!rootPerm.getUserID().equals("JAVAUSER"))
				{
					rootPerm.setDataAuthority("*EXCLUDE");
				}
			}
			perm.commit();

		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * This returns true if the status is LCKW, MSGW or HLD
	 * 
	 * @param status
	 * @return boolean if the status is blocked
	 */
	public static boolean isStatusBlocked(String status){
		// Null and padded values are normalised first. The comparison is case-sensitive.
		status = StringUtils.stripToEmpty(status);

		if( StringUtils.equals(status, "LCKW")
			 ||	StringUtils.equals(status, "MSGW")
			 || StringUtils.equals(status, "HLD")){

			return true;
		}else{
			return false;
		}
	}
	
	public static String getTemporaryDirectory() {
		String tempPath = System.getProperty("user.home");
		if (System.getProperty("os.name").indexOf("Windows") > -1)
		{
			// The regex "\\\\" matches one backslash. A drive prefix is then removed, so
			// "C:\Users\x" becomes "/Users/x".
			tempPath = tempPath.replaceAll("\\\\","/");
			if(tempPath.substring(1, 2).equals(":"))
			{
				tempPath = tempPath.substring(2);
			}
		}
		return tempPath;
		
	}
	
	private static boolean fromJFCUnit = false;

	/**
	 * Determines if the java process is running from within a JFCUnit testcase or not.
	 * This is the case because there is a reasonable chance that we may want to skip 
	 * certain functionality inside a JFCUnit testcase. 
	 * @return true if from JFCUnit
	 */
	public static synchronized boolean isFromJFCUnit() {
		return fromJFCUnit;
	}

	/**
	 * Indicate to the Utilities method that the java process is running from within a JFCUnit testcase or not.
	 * This is the case because there is a reasonable chance that we may want to skip 
	 * certain functionality inside a JFCUnit testcase. 
	 */
	public static synchronized void setFromJFCUnit(boolean fromJFCUnit) {
		Utils.fromJFCUnit = fromJFCUnit;
	}

	// ranges of characters as pairs of numbers
	private final static Integer[] digits            = { new Integer('0'), new Integer(10) };
	private final static Integer[] capitalLetters    = { new Integer('A'), new Integer(26) };
	private final static Integer[] lowercaseLetters  = { new Integer('a'), new Integer(26) };
	private final static Integer[] underscore        = { new Integer('_'), new Integer(1) };
	
	/**
	 * Generates a string of the specified length containing randomly generated numeric digits 0 thru 9.
	 * @param length Desired length of the generated random string.
	 * @return String of length 'length' of randomly generated digits 0-9
	 */
	public static String generateRandomNumericString(int length){
		return generateRandomString(length,buildCharactersFromRanges(new Integer[][] { digits }));
	}
	
	/**
	 * Generates a random 'Java' like identifier, the first character will always be a letter or
	 * an underscore. Subsequent characters can be digits as well.
	 * @param length Desired length for the identifier.
	 * @return String matching regular expression [a-zA-Z_][a-zA-Z_0-9]*
	 */
	public static String generateRandomIdentifier(int length){
		// The first character comes from 53 letters and underscore; the rest also allow digits,
		// for 63 choices.
		String initialCharacter = generateRandomString(1,buildCharactersFromRanges(new Integer[][]{
			capitalLetters, lowercaseLetters, underscore
		}));
		if(length == 1){
			return initialCharacter;
		}else{
			return initialCharacter + generateRandomString(length-1, buildCharactersFromRanges(new Integer[][]{
				capitalLetters, lowercaseLetters, underscore, digits
			}));
		}
	}
		
	/**
	 * Creates a vector of all the characters supported by the provided ranges. The character ranges are defined
	 * with pairs at each array index, the first element being the starting character, the second one 
	 * being the number of characters on the range.
	 * @param ranges An array of arrays, each containing two elements: character and number of characters in range.
	 * @return Flat vector of supported characters.
	 */
	public static Integer[] buildCharactersFromRanges(Integer[][] ranges){
		// The first pass sizes the array, and the second fills it. {'0', 10} gives the codes of
		// '0' through '9'.
		int size = 0;
		for(int i = 0; i < ranges.length; i++) {
			Integer[] range = ranges[i];
			size += range[1].intValue();
		}
		Integer[] result = new Integer[size];
		int current = 0;
		for(int j = 0; j < ranges.length; j++) {
			Integer[] range = ranges[j];
			for(int i = 0; i < range[1].intValue(); i++) {
				result[current++] = new Integer(range[0].intValue() + i);
			}
		}
		return result;
	}

	/**
	 * Generates a string of random characters from the specified range(s). Range is defined with an integer
	 * indicating the initial character and an integer specifying the number of characters remaining consecutive
	 * characters that form part of the range.
	 * @param length The desired length of the string to be generated.
	 * @param characters A vector of characters supported for generation.
	 * @return Random string containing the supported characters.
	 */
	public static String generateRandomString(int length, Integer[] characters) {
		Random r = new Random();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// Each character is narrowed to one byte, so only single-byte character codes come out
			// unchanged.
			data[i] = characters[Math.abs(r.nextInt()) % characters.length].byteValue();
		}
		return new String(data);
	}
	public static String setLen(String value, int len) {
		if(value == null){
			value = "";
		}
		// Pads blanks on the right or cuts from the right. ("AB", 4) gives "AB  ", ("ABCDE", 3)
		// gives "ABC", and null gives len blanks.
		while(value.length() < len){
			value = value + " ";
		}
		while(value.length() > len){
			value = value.substring(0, value.length()-1);
		}
		return value;
	}
	public static String padLeft(String value, int len){
		return padLeft(value,len,' ');
	}
	public static String padLeft(String value, int len, char padChar){
		// Never truncates; a value already at or above len is returned unchanged.
		while(value.length() < len){
			value = padChar + value;
		}
		return value;
	}
	
	/////// String null empty checks ////////
	
	/**
	 * Checks whether a string is null or empty ( ie. trim(s).length() == 0 ).
	 * @param s String to be checked
	 * @return true or false depending whether the string is null or empty
	 */
	public static boolean isNullOrEmpty(String s){
		if(s == null){
			return true;
		}else{
			// trim drops every character up to ' ', so whitespace-only strings count as empty.
			if(s.trim().length() == 0){
				return true;
			}else{
				return false;
			}
		}
	}
	
	/**
	 * Checks if any of the strings in the parameter are null or empty ( ie. trim(ar[i]).length() == 0 for any i in range [0..ar.length]).
	 * @param ar Array of strings to be checked.
	 * @return true or false depending whether any of the strings contained in the parameter array is null or empty
	 */
	public static boolean isAnyNullOrEmpty(String[] ar){
		// Stops at the first null or blank entry. An empty array gives false.
		for(int i=0; i < ar.length; i++){
			if(isNullOrEmpty(ar[i])){
				return true;
			}
		}
		return false;
	}
	
}
