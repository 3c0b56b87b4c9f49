package com.dorlafen.commons.utils;

import com.dorlafen.commons.persistence.Configuration;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.lang.time.DateUtils;

/**
 * Utility methods specific to dates and calendars
 */
public class CalendarUtils {
  private static Format format = new SimpleDateFormat("HH:mm:ss:SS");
  private static Format plainMonthDayYear = new SimpleDateFormat("MMddyy");
  /**
   * Null until getToday first runs, or after resetTodayDate.
   */
  private static Date today;

  public static final String[] MONTHS = { "January", "February", "March", "April", "May", "June",
      "July", "August", "September", "October", "November", "December" };  
  
  //The date range widget uses these
  public static final String ALL_DATES = "All Dates";
  public static final String TODAY = "Today";
  public static final String YESTERDAY = "Yesterday";
  public static final String THIS_WEEK = "This Week";
  public static final String LAST_WEEK = "Last Week";
  public static final String THIS_MONTH = "This Month";
  public static final String LAST_MONTH = "Last Month";
  public static final String LAST_3_MONTHS = "Last 3 Months";
  public static final String LAST_6_MONTHS = "Last 6 Months";
  public static final String THIS_YEAR = "This Year";
  public static final String DATE_RANGE = "Date Range";
  
  /**
   * 86,400,000, small enough that the int arithmetic does not overflow.
   */
  public static final long MILLISECONDS_IN_24_HOURS = 24 * 60 * 60 * 1000;
  /**
   * One hour in milliseconds. It is the refresh period of the getToday cache.
   */
  public static final long TIME_UPDATE_INTERVAL = 1000 * 60 * 60;
  private static long lastTimeSet = System.currentTimeMillis();
  
  public static final int DAYS_IN_WEEK = 7;
  public static final int MONTHS_IN_YEAR = 12;
  public static final int DAYS_IN_YEAR = 365;
  public static final int WEEKS_IN_YEAR = 52;
  /**
   * 52 weeks divided by 12 months.
   */
  public static final double WEEKS_IN_MONTH = 4.333333333333333;

  /**
   * Private constructor for utility class 
   */
  private CalendarUtils() {  }

  /**
   * Adjusts for daylight savings, if needed, before returning
   *  the millisecond time of the supplied calendar
   *  
   * @param c calendar to convert
   * @return long milliseconds for time as adjusted for Daylight Savings
   */
  private static long adjustedTimeInMillis(Calendar c) {
    // Adds the raw offset, plus one hour while daylight time is in effect, so the result reads as
    // local wall-clock millis. A transition day then still spans a full 24 hours.
    long timeInMillis = c.getTime().getTime();
    int offset = c.getTimeZone().getRawOffset();
    if (c.getTimeZone().inDaylightTime(c.getTime())) {
      offset += (c.getTimeZone().useDaylightTime()) ? 3600000 : 0;
    }
    return timeInMillis + offset;
  }
  
  /**
   *  
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return long number of 24 hour periods between the 2 calendars based on any time component
   */  
  public static long daysBetween(Calendar c1, Calendar c2) {
    long diff = adjustedTimeInMillis(c2) - adjustedTimeInMillis(c1);
    // Integer division truncates toward zero. 23h59m apart gives 0, and c2 earlier than c1 gives a
    // negative count.
    return diff / MILLISECONDS_IN_24_HOURS;
  }
  
  /**
   *  
   * @param d1 Date 1
   * @param d2 Date 2
   * @return int number of 24 hour periods between the 2 dates based on any time component
   */
  public static int daysBetween(Date d1, Date d2){
    return (int)daysBetween(getCalendarFromDate(d1), getCalendarFromDate(d2));
  }
  
  /**
   * Convenience method to add days or months, etc to a Date
   * 
   * @param startDate
   * @param calendarUnitType
   * @param amount
   * @return Date object added to.
   */
  public static Date add(Date startDate, int calendarUnitType, int amount) {
    Calendar calendar = makeCalendar(startDate);
    calendar.add(calendarUnitType, amount);
    return calendar.getTime();
  }
  
  /**
   * Convenience method for adding years to the supplied date
   * 
   * @param d1
   * @return Date noOfYears years after the input date
   */
  public static Date addYear(Date d1, int noOfYears) {
    return addYear(getCalendarFromDate(d1), noOfYears).getTime();
  }
  
  /**
   * Convenience method for adding 1 year to the supplied date
   * 
   * @param d1
   * @return Date one year after the input date
   */
  public static Date addYear(Date d1) {
    return addYear(getCalendarFromDate(d1), 1).getTime();
  }
  
  /**
   * Convenience method for adding years to the supplied calendar
   * 
   * @param c1
   * @return Calendar the input calendar with onOfYears years added
   */
  public static Calendar addYear(Calendar c1, int onOfYears) {
    // Changes and returns the same calendar instance. The Date overloads work on a fresh copy.
    c1.add(Calendar.YEAR, onOfYears);
    return c1;
  }
  
  /**
   * Convenience method for adding months to the supplied date
   * 
   * @param d1
   * @return Date input date with noOfMonths months added
   */
  public static Date addMonth(Date d1, int noOfMonths) {
    return addMonth(getCalendarFromDate(d1), noOfMonths).getTime();
  }
  
  /**
   * Convenience method for adding months to the supplied calendar
   * 
   * @param c1
   * @return Calendar the input calendar with noOfMonths months added
   */
  public static Calendar addMonth(Calendar c1, int noOfMonths) {
    c1.add(Calendar.MONTH, noOfMonths);
    return c1;
  }  
  
  
  /**
   * Convenience method for adding an arbitrary number of days to a particular date
   * 
   * @param startDate date object to add to
   * @param numDays number of days to add
   * @return Date new date as result of adding numDays to startDate
   */
  public static Date addDays(Date startDate, int numDays) {
    return addDays(getCalendarFromDate(startDate), numDays).getTime();
  }
  
  /**
   * Convenience method for adding an arbitrary number of days to a particular calendar
   * 
   * @param startDate calendar object to add to
   * @param numDays number of days to add
   * @return Calendar new calendar as result of adding numDays to startDate
   */
  public static Calendar addDays(Calendar startDate, int numDays) {
    startDate.add(Calendar.DAY_OF_YEAR, numDays);
    return startDate;
  }
  
  /**
   *  
   * @param d1 Date 1
   * @param d2 Date 2
   * @return long number of days between the 2 dates, ignoring the time component
   */  
  public static long daysBetweenIgnoreTime(Date d1, Date d2) {
    return daysBetweenIgnoreTime(getCalendarFromDate(d1), getCalendarFromDate(d2));
  }
  
  /**
   *  
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return long number of days between the 2 calendars, ignoring the time component
   */  
  public static long daysBetweenIgnoreTime(Calendar c1, Calendar c2) {
    // Both calendars are changed during the call and then restored to their original time fields.
    // Callers must not share them with other threads meanwhile.
    int c1Hour = c1.get(Calendar.HOUR_OF_DAY);
    int c1Minute = c1.get(Calendar.MINUTE);
    int c1Second = c1.get(Calendar.SECOND);
    int c1MilliSecond = c1.get(Calendar.MILLISECOND);
    int c2Hour = c2.get(Calendar.HOUR_OF_DAY);
    int c2Minute = c2.get(Calendar.MINUTE);
    int c2Second = c2.get(Calendar.SECOND);
    int c2MilliSecond = c2.get(Calendar.MILLISECOND);
    
    c1.set(Calendar.HOUR_OF_DAY, 0);
    c1.set(Calendar.MINUTE, 0);
    c1.set(Calendar.SECOND, 0);
    c1.set(Calendar.MILLISECOND, 0);
    c2.set(Calendar.HOUR_OF_DAY, 0);
    c2.set(Calendar.MINUTE, 0);
    c2.set(Calendar.SECOND, 0);
    c2.set(Calendar.MILLISECOND, 0);
    
    // Both times are now midnight, so whole 24 hour periods equal calendar days.
    long numDays = daysBetween(c1, c2);
    
    c1.set(Calendar.HOUR_OF_DAY, c1Hour);
    c1.set(Calendar.MINUTE, c1Minute);
    c1.set(Calendar.SECOND, c1Second);
    c1.set(Calendar.MILLISECOND, c1MilliSecond);
    c2.set(Calendar.HOUR_OF_DAY, c2Hour);
    c2.set(Calendar.MINUTE, c2Minute);
    c2.set(Calendar.SECOND, c2Second);
    c2.set(Calendar.MILLISECOND, c2MilliSecond);  
    
    return numDays;
  }  
  
  /**
   * Number of days between two supplied days, but throws
   * exception unless d1 is before d2  
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return int number of days between d1 & d2 if d1 comes before d2
   */
  public static int daysBetweenStrict(Date d1, Date d2){
    // Equal dates also throw, because before() is strict.
    if (!d1.before(d2)){
      throw new IllegalArgumentException("Calendar 1 must be before Calendar 2");
    }
    return daysBetween(d1, d2);
  }
  
  /**
   * Returns a calendar object from a date object
   * If no date supplied, returns a calendar with todays date & time
   * 
   * @param date
   * @return Calendar object based on input date
   */
  public static Calendar getCalendarFromDate(Date date) {
    Calendar cal = Calendar.getInstance();
    // A null date yields the current date and time, so the daysBetween overloads treat null as
    // now.
    if (date != null) {
      cal.setTime(date);
    }
    return cal;
  }  
  
  /**
   * Test supplied dates to see if they are within the same day of the year, 
   * returns "true" if they are both null or the same day of the year
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return boolean true if they are both null or the same day of the year
   */
  public static boolean isSameDayOrNull(Date d1, Date d2) {
    // Two nulls match. Exactly one null does not.
    return (d1 == null ? d2 == null : (d2 != null && isSameDay(d1, d2)));
  }

  /**
   * Test supplied dates to see if they are within the same day of the year
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return boolean true if the dates are the same day
   */
  public static boolean isSameDay(Date d1, Date d2) {
    if (d1 == null || d2 == null) {
      return false;
    }
    // Equal instants short-circuit. Otherwise both are compared in the default time zone by year
    // and day of year.
    if ((d1.getTime() == d2.getTime()) || (isSameDay(makeCalendar(d1), makeCalendar(d2)))){
      return true;
    }
    return false;
  }
  
  /**
   * Internal helper method to create a calendar from a given date
   * 
   * @param d1
   * @return Calendar object from supplied date
   */
  private static Calendar makeCalendar(Date d1) {
    Calendar result = Calendar.getInstance();
    result.setTime(d1);
    return result;
  }

  /**
   * Test supplied calendars to see if they are within the same day of the year
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return boolean true if calendars are same day
   */
  public static boolean isSameDay(Calendar c1, Calendar c2) {
    if ((c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
        && (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR))) {
      return true;
    }
    return false;
  }
  
  /**
   * Test supplied dates to see if they are within the same day of the year or date2
   * is after date1
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return boolean true if calendars are same day or date2 is after date1
   */
  public static boolean isSameDayOrAfter(Calendar c1, Calendar c2) {
    // The same calendar day counts regardless of time. Otherwise the full instants are compared.
    if (isSameDay(c1, c2) || c2.after(c1)) {
      return true;
    }
    return false;
  }  
 
  /**
   * Test supplied dates to see if they are within the same day of the year or d2
   * is after d1
   * 
   * @param d1 Date 1, will be compared with the time truncated
   * @param d2 Date 2, will be compared with the time truncated
   * @return true if dates are same day or d2 is after d1
   */
  public static boolean isSameDayOrAfter(Date d1, Date d2) {
    // DateUtils.truncate rejects a null date with IllegalArgumentException, unlike the
    // null-tolerant isSameDay.
    Date tmpD1 = DateUtils.truncate(d1, Calendar.DATE);
    Date tmpD2 = DateUtils.truncate(d2, Calendar.DATE);
    if (tmpD1.equals(tmpD2) || tmpD2.after(tmpD1)) {
      return true;
    }
    return false;
  }  
  
  /**
   * Test supplied calendars to see if they are within the same day of the year or date2
   * is before date1
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return boolean true if calendars are same day or date2 is before date1
   */
  public static boolean isSameDayOrBefore(Calendar c1, Calendar c2) {
    if (isSameDay(c1, c2) || c2.before(c1)) {
      return true;
    }
    return false;
  }    
  
  /**
   * Test supplied dates to see if they are within the same day of the year or d2
   * is before d1
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return boolean true if dates are same day or d2 is before d1
   */
  public static boolean isSameDayOrBefore(Date d1, Date d2) {
    // Nulls give false, because both isSameDay and isBefore return false for them.
    if (isSameDay(d1, d2) || isBefore(d1, d2)) {
      return true;
    }
    return false;
  }   
  
  /**
   * Test supplied dates to see if d2 is before d1
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return true if both are not null and d2 is before d1
   */
  public static boolean isBefore(Date d1, Date d2) {
    if (d1 == null || d2 == null) {
      return false;
    }
    return d2.before(d1);
  }   
  
  /**
   * Test supplied calendars to see if the time component of c2 is after the time component of c1
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return boolean true if time of c2 is after time of c1
   */
  public static boolean isTimeAfter(Calendar c1, Calendar c2) {
    // Equal hour, minute and second give false. Any other time not reported by isTimeBefore gives
    // true.
    boolean timeEqual = (c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY)) &&  (c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE)) && (c1.get(Calendar.SECOND) == c2.get(Calendar.SECOND));
    if (timeEqual) {
      return false;
    }
    return !isTimeBefore(c1, c2);
  }  
  
  /**
   * Test supplied calendars to see if they have the same time of day
   * (hour, minute and second) in the same time zone
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return boolean true if the time of day and time zone match
   */
  public static boolean isSameTimeOfDay(Calendar c1, Calendar c2) {
    // Milliseconds are ignored. Calendars in different time zones never match, even at the same
    // wall time.
    if ((c1.get(Calendar.SECOND) == c2.get(Calendar.SECOND))
        && (c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE))
        && (c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY))
        && c1.getTimeZone().equals(c2.getTimeZone())) {
      return true;
    }
    return false;
  }
  
  /**
   * Test supplied dates to see if they have the same time of day,
   * returns "true" if they are both null or have the same time of day
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return boolean true if they are both null or have the same time of day
   */
  public static boolean isSameTimeOfDayOrNull(Date d1, Date d2) {
    return (d1 == null ? d2 == null : (d2 != null && isSameTimeOfDay(d1, d2)));
  }
  
  /**
   * Test supplied dates to see if they have the same time of day
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return boolean true if the dates have the same time of day
   */
  public static boolean isSameTimeOfDay(Date d1, Date d2) {
    // Both dates must be non-null. isSameTimeOfDayOrNull guards nulls.
    if ((d1.getTime() == d2.getTime()) || (isSameTimeOfDay(makeCalendar(d1), makeCalendar(d2)))) {
      return true;
    }
    return false;
  }
  
  /**
   * Test supplied calendars to see if the time component of c2 is before the time component of c1
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return boolean true if time component of c2 is before time component of c1
   */
  public static boolean isTimeBefore(Calendar c1, Calendar c2) {
    // True when c2's time of day is earlier than c1's, compared by hour, then minute, then second.
    // Milliseconds are ignored.
    boolean hoursEqual = (c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY));
    boolean minutesEqual = (c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE));
    if (c2.get(Calendar.HOUR_OF_DAY) < c1.get(Calendar.HOUR_OF_DAY)) {
      return true;
    }
    if (hoursEqual && (c2.get(Calendar.MINUTE) < c1.get(Calendar.MINUTE))) {
      return true;
    }
    if (hoursEqual && minutesEqual
        && (c2.get(Calendar.SECOND) < c1.get(Calendar.SECOND))) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns a string version of the current time down to milliseconds.
   * 
   * @return String current time
   */
  public static String timeStamp() {
    // SS pads milliseconds to at least two digits, so 7 ms prints as 07 and 123 ms as 123.
    return format.format(Calendar.getInstance().getTime());
  }

  /**
   * Sets a field in the supplied date to a new value, returns the new Date
   *  based on the calendar field passed in and the new value passed.
   * 
   * @param date the date to be updated
   * @param calendarFieldToSet calendar type to be set
   * @param newValue new value to set
   * 
   * @throws IllegalArgumentException if the Date passed in is null
   * 
   * @return Date updated Date based on values passed in
   */
  public static Date setDateField(Date date, int calendarFieldToSet, int newValue) {
    if (date == null){
      throw new IllegalArgumentException("Date cannot be null");
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // The default calendar is lenient, so overflow rolls forward. Day 32 of January becomes
    // February 1.
    calendar.set(calendarFieldToSet, newValue);
    return calendar.getTime();
  }  
  
  /**
   * Gets a particular field in the supplied date, returns the int as contained in the
   * calendar fieldToGet
   * 
   * @param date the date from which specific info will be returned
   * @param calendarFieldToGet calendar type to be returned
   * 
   * @throws IllegalArgumentException if the Date passed in is null
   * 
   * @return int calendar value as determined by calendarFieldToGet and date passed in
   */
  public static int getDateField(Date date, int calendarFieldToGet) {
    if (date == null){
      throw new IllegalArgumentException("Date cannot be null");
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return calendar.get(calendarFieldToGet);
  }  
  
  /**
   * Gets the year portion of the supplied date
   * 
   * @param date the date from which specific info will be returned
   * @return int year portion of the date
   */
  public static int getDateYear(Date date) {
    return getDateField(date, Calendar.YEAR);
  }  
  
  /**
   * Gets the Month portion of the supplied date
   * Note: month in Calendar is zero based, 
   * so it will be 1 too low when returned by this method
   * 
   * @param date the date from which specific info will be returned
   * @return int month portion of the date
   */
  public static int getDateMonth(Date date) {
    // Zero based: January returns 0.
    return getDateField(date, Calendar.MONTH);
  }  
  
  /**
   * Gets the Month portion of the supplied date
   * Note: This adjusts month for zero based default to adjust to 1 based.
   * 
   * @param date the date from which specific info will be returned
   * @return int month portion of the date
   */
  public static int getDateMonthAdjustedUp(Date date) {
    return getDateField(date, Calendar.MONTH) + 1;
  }
  
  /**
   * Gets the day of month portion of the supplied date
   * 
   * @param date the date from which specific info will be returned
   * @return int day of month portion of the date
   */
  public static int getDateDayOfMonth(Date date) {
    return getDateField(date, Calendar.DAY_OF_MONTH);
  }
  
  /**
   * Return whichever of the two dates is later.
   * If either date is null, the other will be returned.
   * 
   * @param date1
   * @param date2
   * @return Date
   */
  public static Date max(Date date1, Date date2) {
    return minOrMax(date1, date2, true);
  }

  /**
   * Return whichever of the two dates is earlier.
   * If either date is null, the other will be returned.
   * 
   * @param date1
   * @param date2
   * @return Date
   */
  public static Date min(Date date1, Date date2) {
    return minOrMax(date1, date2, false);
  }

  /**
   * Helper method for the min() and max() methods.
   * 
   * @param date1
   * @param date2
   * @param max - true or false
   * @return Date
   */
  private static Date minOrMax(Date date1, Date date2, boolean max) {
    if ((date1 == null) && (date2 != null)) {
      return date2;
    }
    if ((date1 != null) && (date2 == null)) {
      return date1;
    }
    if ((date1 == null) && (date2 == null)) {
      return null;
    }

    if (date2.after(date1)) {
      return (max) ? date2 : date1;
    }
    return (max) ? date1 : date2;
  }

  /**
   * Sets the date back to null, then sets the date to today
   * for object caching.
   */
  public static void resetTodayDate() {
    // Clearing today makes the next getToday see a null cache and refresh regardless of elapsed
    // time.
    CalendarUtils.today = null;
    // Get the sync date now... faster than leaving it null
    getToday();
  }
  
  /**
   * Returns today's date with time components cleared
   */
  public static Date getTodayWithTimeCleared(){
    return new Date(CalendarUtils.clearTime(new Date()).getTime());
  }
  
  /**
   * Removes the time component from the date passed in
   * 
   * @param inDate date to have time removed.
   * 
   * @return Date now with time cleared
   */
  public static Date clearTime(Date inDate) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(inDate);
    // AM_PM, HOUR and HOUR_OF_DAY are all cleared, because Calendar resolves the hour from
    // whichever of them was set last. Once all are cleared, the time resolves to midnight.
    cal.clear(Calendar.AM_PM);
    cal.clear(Calendar.HOUR);
    cal.clear(Calendar.HOUR_OF_DAY);
    cal.clear(Calendar.MINUTE);
    cal.clear(Calendar.SECOND);
    cal.clear(Calendar.MILLISECOND);
    return cal.getTime();
  }
  
  /**
   * Returns the date.  Uses caching before requesting the date again.
   * Day of year cached for speed.
   * 
   * @return Date today's date.
   */
  public static Date getToday() {
    // The cache is refreshed when it is empty, when it is more than TIME_UPDATE_INTERVAL old, or
    // when the clock has moved backwards (negative elapsed time).
    long time = System.currentTimeMillis();
    long elapsedTime = time - lastTimeSet;
    boolean updateNeeded = today == null || elapsedTime > TIME_UPDATE_INTERVAL || elapsedTime < 0;
    // With the server date in use, the value is fetched only on refresh. Otherwise it is
    // recomputed at local midnight on every call.
    if (Configuration.getUseServerDate()) {
      if(updateNeeded){
        today = FlexConnectionManager.getInstance().getDate();
      }
    }
    else {
      today = DateUtils.truncate(new Date(), Calendar.DATE);
    }
    // lastTimeSet and the command job date change only on refresh, so FlexConnectionManager
    // receives at most one push per interval.
    if(updateNeeded){
      lastTimeSet = time;
      FlexConnectionManager.getInstance().setCommandJobDate(today);
    }
    return today;
  }

  /**
   * Returns the date and time.
   * 
   * @return Date today's date and time
   */
  public static Date getTodayDateAndTime() {
    if (Configuration.getUseServerDate()) {
      return FlexConnectionManager.getInstance().getDateAndTime();
    }
    return new Date();
  }

  /**
   * Returns the date and time to milliseconds accuracy
   * 
   * @return Date today's date and time
   */
  public static Date getTimestamp() {
    if (Configuration.getUseServerDate()) {
      return FlexConnectionManager.getInstance().getTimestamp();
    }
    return new Date();
  }

  /**
   * Determines the number of days in a given month.  
   * Does not account for leap year if Feb is passed in.
   * 
   * @param calendarMonth month should match Calendar field values.
   * 
   * @return int number of days in month specified.
   */
  public static int getNumberOfDaysInMonth(int calendarMonth) {
    switch (calendarMonth) {
    case Calendar.JANUARY:
    case Calendar.MARCH:
    case Calendar.MAY:
    case Calendar.JULY:
    case Calendar.AUGUST:
    case Calendar.OCTOBER:
    case Calendar.DECEMBER:
      return 31;

    case Calendar.APRIL:
    case Calendar.JUNE:
    case Calendar.SEPTEMBER:
    case Calendar.NOVEMBER:
      return 30;

    case Calendar.FEBRUARY:
      return 28;

    // Any value outside Calendar.JANUARY..DECEMBER gives -1. February is always 28.
    default:
      return -1;
    }
  }

  /**
   * Generates a list of Integer objects ranging between 0 and 
   * the maximum number of days in the month specified.
   * 
   * @param month the calendar field month
   * @return Integer[] 
   */
  public static Integer[] generateDaysInMonthList(int month) {
    int numberOfDaysInMonth = getNumberOfDaysInMonth(month);

    if (numberOfDaysInMonth == -1) {
      numberOfDaysInMonth = 28;
    }

    // One slot more than the day count, because index 0 holds 0. April gives 0..30, 31 entries. An
    // unknown month falls back to 0..28.
    Integer[] daysInMonthList = new Integer[numberOfDaysInMonth + 1];
    for (int i = 0; i < numberOfDaysInMonth + 1; i++) {
      daysInMonthList[i] = new Integer(i);
    }
    return daysInMonthList;
  }

  /**
   * Subtracts number of days from date passed in
   * 
   * @param startDate starting point for subtraction 
   * @param numDays number of days to subtract
   * 
   * @return Date new date after subtracting numDays from startDate
   */
  public static Date subtractDays(Date startDate, int numDays){
    // A negative numDays moves the date forward.
    return add(startDate, Calendar.DATE, -numDays);
  }

  /**
   * Finds the number of years between the 2 supplied calendars
   * 
   * @param c1 Calendar 1
   * @param c2 Calendar 2
   * @return long years between
   */
  public static long yearsBetween(Calendar c1, Calendar c2) {
    // Time of day is ignored. A calendar that is later as c1 gives a negative result.
    long result;
    if (c1.after(c2)) {
      result = -yearsBetween(c2, c1);
    } else {
      // based on months and days
      int month1 = c1.get(Calendar.MONTH);
      int month2 = c2.get(Calendar.MONTH);
      result = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
      // Subtract 1 if the anniversary of c1 has not happened yet in c2's year
      if (month2 < month1 || month2 == month1 && c2.get(Calendar.DATE) < c1.get(Calendar.DATE)) {
        result--;
      }
    }
    return result;
  }  
  
  /**
   * Finds the number of years between the 2 supplied dates
   * 
   * @param d1 Date 1
   * @param d2 Date 2
   * @return long years between
   */
  public static long yearsBetween(Date d1, Date d2) {
    return yearsBetween(makeCalendar(d1), makeCalendar(d2));
  }
 
  /**
	 * Return a date which corresponds to the start of the date range given as
	 * the input parameter.
	 * 
	 * @param rangeString - one of the date range names, e.g. ALL_DATES or TODAY
	 * @return Date
	 */
  public static Date getFromDate(String rangeString) {
    // Only date fields change, so the current time of day is kept. Unknown strings and null fall
    // through to now.
    GregorianCalendar cal = new GregorianCalendar();
    // Matches the range constants case-insensitively and also accepts plain "All".
    if ("All".equalsIgnoreCase(rangeString) || "All Dates".equalsIgnoreCase(rangeString)) {
    	cal.set(Calendar.MONTH, 0); 
    	cal.set(Calendar.DATE, 1);
    	cal.set(Calendar.YEAR, 0);
    }
    else if ("Today".equalsIgnoreCase(rangeString)) {
      // Part of the default calendar returned
    } 
    else if ("Yesterday".equalsIgnoreCase(rangeString)) {
    	cal.add(Calendar.DATE, -1);
    }
    else if ("This Week".equalsIgnoreCase(rangeString)) {
    	// Moves within the current week to the locale's first day of week.
    	cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
    }
    else if ("Last Week".equalsIgnoreCase(rangeString)) {
    	cal.add(Calendar.DATE, -7);
    	cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
    } 
    else if ("This Month".equalsIgnoreCase(rangeString)) {
    	cal.set(Calendar.DATE, 1);
    } 
    else if ("Last Month".equalsIgnoreCase(rangeString)) {
	    cal.add(Calendar.MONTH, -1);
	    cal.set(Calendar.DATE, 1);
    }
    else if ("Last 3 Months".equalsIgnoreCase(rangeString)) {
    	// Calendar.add clamps the day, so May 31 minus 3 months is the last day of February.
    	cal.add(Calendar.MONTH, -3);
    } 
    else if ("Last 6 Months".equalsIgnoreCase(rangeString)) {
    	cal.add(Calendar.MONTH, -6);
    } 
    else if ("This Year".equalsIgnoreCase(rangeString)) {
    	cal.set(Calendar.MONTH, Calendar.JANUARY);
    	cal.set(Calendar.DATE, 1);
    } 
    return cal.getTime();
  } 
  
  /**
	 * Return a date which corresponds to the end of the date range given as the
	 * input parameter.
	 * 
	 * @param rangeString - one of the date range names, e.g. ALL_DATES or TODAY
	 * 
	 * @return Date
	 * @throws RuntimeException
	 */
  public static Date getToDate(String rangeString) throws RuntimeException {
    // Branches with empty bodies, like unknown strings, return the current date and time.
    Calendar cal = Calendar.getInstance();
    if ("All".equalsIgnoreCase(rangeString) || "All Dates".equalsIgnoreCase(rangeString)) {
    	cal.set(Calendar.YEAR, 9999);
    	cal.set(Calendar.MONTH, Calendar.DECEMBER);
    	cal.set(Calendar.DATE, 31);
    }
    else if ("Today".equalsIgnoreCase(rangeString)) {
  	  // Part of the default calendar returned
    }
    else if ("Yesterday".equalsIgnoreCase(rangeString)) {
      cal.add(Calendar.DATE, -1);
    }
    else if ("This Week".equalsIgnoreCase(rangeString)) {
    }
    else if ("Last Week".equalsIgnoreCase(rangeString)) {
      // Starts from last week's first day and adds 6 to reach the last day of that week.
      cal.setTime(getFromDate("Last Week"));
      cal.add(Calendar.DATE, 6);
    }
    else if ("This Month".equalsIgnoreCase(rangeString)) {
    }
    else if ("Last Month".equalsIgnoreCase(rangeString)) {
      // The month is stepped back before asking for its length, so from March the result is
      // February 28 or 29.
      cal.add(Calendar.MONTH, -1);
      cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
    else if ("Last 3 Months".equalsIgnoreCase(rangeString)) {
    }
    else if ("Last 6 Months".equalsIgnoreCase(rangeString)) {
    }
    else if ("This Year".equalsIgnoreCase(rangeString)) {
      // getMaximum(MONTH) is 11 (December). The month is set first so the day maximum is taken for
      // December.
      cal.set(Calendar.MONTH, cal.getMaximum(Calendar.MONTH));
      cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    return cal.getTime();
  }
  
  /**
   * Bounds of the scale: 21915 is 1960-01-01, and 58439 is 36524 days later, which is 2059-12-31.
   */
  static public int JULIAN_START_DAYS = 21915;
  static public int JULIAN_END_DAYS = 58439;
  /**
   * Days before each month in a non-leap year, indexed by month minus 1. March gives 59.
   */
  static private int[] monthDays = {0,31,59,90,120,151,181,212,243,273,304,334};
  
  /**
   * Counts days on a scale where 01/01/60 is 21915. For that date, yy=60 gives 60*365 + 15 =
   * 21915, minus 1 for January of a leap year, plus 0 for the month and 1 for the day, which makes
   * 21915 again. A null date maps to 0.
   */
  public static int convertDateToFlexJulian(Date date) {
    if( date == null ) return 0;     // date not present
    
    int mm = Integer.parseInt(plainMonthDayYear.format(date).substring(0,2));
    int dd = Integer.parseInt(plainMonthDayYear.format(date).substring(2,4));
    int yy = Integer.parseInt(plainMonthDayYear.format(date).substring(4,6));
    
    int days = yy*365;  // 1st, approximation
    days += (yy/4);     // accounts for leap year days
    
    // yy/4 already counts this year's February 29, but in January or February of a leap year that
    // day has not come yet, so one day is taken back.
    if (mm < 3) {if ((yy%4)==0) --days;} // adjust for leap year days
    
    days += monthDays[(mm-1)]; // calculated days for month
    days += dd;        // add date-of-month
    
    // 36525 is a century of days with 25 leap days. Two-digit years 00 to 59 are placed after
    // 1999, so the scale covers 1960 to 2059. Example: 12/31/59 gives 21549 + 334 + 31 + 36525 =
    // 58439.
    if(yy < 60) days += 36525; // two digit years below 60 are in the 2000s

    return days;
  }
  
  /**
   * Inverse of convertDateToFlexJulian. Values outside JULIAN_START_DAYS..JULIAN_END_DAYS return
   * null rather than a date.
   */
  public static Date convertFlexJulianToDate(int days) {
    // check for valid range
    if( days < JULIAN_START_DAYS || days > JULIAN_END_DAYS ) return null;
    
    Calendar cal = new GregorianCalendar(1960,Calendar.JANUARY,1);
    cal.add(Calendar.DATE, days-JULIAN_START_DAYS);
    return( cal.getTime() );
  }

  public static CMCGregorianCalendar getCMCCalendar(String theDate) {
    // Parse the supplied (String) date in the form YY,MM,DD,HH,MM,SS into a Calendar.
    // Falls back to January 1, 1900 when it can't be parsed.

    CMCGregorianCalendar cal = new CMCGregorianCalendar();
    cal.clear(Calendar.MILLISECOND);
    int yy=0;
    int mm=0;
    int dd=0;
    int hh=0;
    int mi=0;
    int ss=0;
    try {
      // Expects six comma-separated numbers: year, month (1 based), day, hour, minute, second. The
      // year is used as written, with no century window.
      StringTokenizer st = new StringTokenizer(theDate,",");
      yy = Integer.valueOf(st.nextToken());
      mm = Integer.valueOf(st.nextToken()).intValue()-1; // Months are one off
      dd = Integer.valueOf(st.nextToken());
      hh = Integer.valueOf(st.nextToken());
      mi = Integer.valueOf(st.nextToken());
      ss = Integer.valueOf(st.nextToken());
      cal.set(yy,mm,dd,hh,mi,ss);
    } catch (Exception e) {
      yy=1900;
      dd=1;
      mm=0;
      cal.set(yy,mm,dd,hh,mi,ss);
    }
    return(cal);
  }

  public static CMCGregorianCalendar getCMCCalendar(Date theDate) {
    CMCGregorianCalendar gc = new CMCGregorianCalendar();
    gc.setTime(theDate);
    return(gc);
  }

  public static CMCGregorianCalendar getCMCCalendarFromMMDDYYYY (String aDate) {

    CMCGregorianCalendar cal = new CMCGregorianCalendar();

    // Splits on the first and last '/'. getCMCCalendar catches its own parse errors, so this catch
    // only sees a string with no '/' or a null string.
    try {
      String MM=aDate.substring(0,aDate.indexOf("/"));
      String DD=aDate.substring(aDate.indexOf("/")+1,aDate.lastIndexOf("/"));
      String YY=aDate.substring(aDate.lastIndexOf("/")+1);

      cal=getCMCCalendar(YY+","+MM+","+DD+",0,0,0");

    } catch (Exception e) {
      cal.set(1900,Calendar.JANUARY,1,0,0,0);
    }

    return cal;
  }

  /**
   * Converts a regular date to an IBM date string.
   * @param date
   * @return
   */
  public static String getIbmDateStringFromDate(Date date) {
    // Builds CYYMMDD, seven characters long. The leading digit is 0 for years 19xx and 1 for any
    // other century.
    String dateWithoutCentury = new SimpleDateFormat("yyMMdd").format(date);
    String century = new SimpleDateFormat("yyyy").format(date).substring(0, 2);

    if ("19".equals(century)) {
      return "0" + dateWithoutCentury;
    } else {
      return "1" + dateWithoutCentury;
    }
  }

  /**
   * Converts IBM date and time strings into a regular Java date object.
   * @param dateString
   * @param timeString
   * @return
   * @throws ParseException 
   * @throws IllegalArgumentException
   */
  public static Date getDateFromIbmDateStrings(String dateString,
      String timeString) throws ParseException {
    String century = null;

    if (dateString.length() != 7) {
      throw new IllegalArgumentException("Invalid date string");
    }
    if (timeString.length() != 6) {
      throw new IllegalArgumentException("Invalid time string");
    }

    // Only century digits 0 and 1 are accepted, mapping to 19 and 20. Length is checked first so
    // substring cannot fail.
    if ("0".equals(dateString.substring(0, 1))) {
      century = "19";
    } else if ("1".equals(dateString.substring(0, 1))) {
      century = "20";
    } else {
      throw new IllegalArgumentException("Invalid date string");
    }

    String moreStandardDateString = century + dateString.substring(1, 7)
        + timeString;

    // Lenient by default, so out-of-range fields roll over. Non-numeric input raises
    // ParseException.
    return new SimpleDateFormat("yyyyMMddHHmmss").parse(moreStandardDateString);
  }

  public static String getTodaysFormattedDate(String formatString) {
    return getFormattedDate(getToday(), formatString);
  }

  public static String getFormattedDate(Date date, String formatString) {
    SimpleDateFormat sdf = new SimpleDateFormat(formatString);
    return sdf.format(date);
  }

  /**
   * Returns true if the supplied date is equal to or on the same day
   * as the start date, and equal to or on the same day before the end date.
   * 
   * @param start start date
   * @param end end date
   * @param date date to test
   * @return true if date is passed range, including the start date and end date  
   */
  public static boolean isDateWithinRangeInclusive(Calendar start,
      Calendar end,
      Calendar date) {
    // Inclusive at whole-day level: date may fall any time on start's day or end's day.
    if (isSameDayOrAfter(start, date) && isSameDayOrBefore(end, date)) {
      return true;
    }
    
    return false;
  }

  /**
   * Returns true if the supplied date is equal to or on the same day
   * as the start date, and equal to or on the same day before the start
   * date plus numberOfDaysInRange days.
   * 
   * @param start start date
   * @param numberOfDaysInRange number of days after the start date that end the range
   * @param date date to test
   * @return true if date is passed range, including the start date and end date  
   */
  public static boolean isDateWithinRangeInclusive(Calendar start, int numberOfDaysInRange, Calendar date) {
    // The end is built on a copy so start is not changed. A negative count puts the end before
    // start, so only start's own day can match.
    Calendar end = new GregorianCalendar();
    end.setTime(start.getTime());
    end.add(Calendar.DATE, numberOfDaysInRange);
    
    if (isSameDayOrAfter(start, date) && isSameDayOrBefore(end, date)) {
      return true;
    }

    return false;
  }
  
  /**
   * Returns true if the supplied date is equal to or on the same day as the
   * start date, and equal to or on the same day before the end date.
   * 
   * @param start
   *          start date
   * @param end
   *          end date
   * @param date
   *          date to test
   * @return true if date is passed range, including the start date and end date
   */
  public static boolean isDateWithinRangeInclusive(Date start,
      Date end,
      Date date) {
    // Any null yields false rather than an exception.
    if ((start == null) || (end == null) || (date == null)) {
      return false;
    }

    Calendar dateCalendar = new GregorianCalendar();
    dateCalendar.setTime(date);

    Calendar startCalendar = new GregorianCalendar();
    startCalendar.setTime(start);

    Calendar endCalendar = new GregorianCalendar();
    endCalendar.setTime(end);

    return isDateWithinRangeInclusive(startCalendar, endCalendar, dateCalendar);
  }
  
  /**
   * Returns true if the supplied date is equal to or on the same day as the
   * start date, and equal to or on the same day before the start date plus
   * numberOfDaysInRange days.
   * 
   * @param start
   *          start date
   * @param numberOfDaysInRange
   *          number of days after the start date that end the range
   * @param date
   *          date to test
   * @return true if date is passed range, including the start date and end date
   */
  public static boolean isDateWithinRangeInclusive(Date start, int numberOfDaysInRange, Date date) {
    if ((start == null)  || (date == null)) {
      return false;
    }

    Calendar dateCalendar = new GregorianCalendar();
    dateCalendar.setTime(date);

    Calendar startCalendar = new GregorianCalendar();
    startCalendar.setTime(start);

    return isDateWithinRangeInclusive(startCalendar, numberOfDaysInRange, dateCalendar);
  }

  /**
   * Constructs a brand new date object from the input parameters.
   * 
   * @param year
   * @param month
   * @param day
   * @return
   */
  public static Date constructNewDate(int year, int month, int day) {
    return constructNewDate(year, month, day, 0, 0, 0);
  }

  /**
   * Constructs a brand new date object from the input parameters.
   * 
   * @param year
   * @param month
   * @param day
   * @param hour
   * @param minute
   * @param second
   * @return
   */
  public static Date constructNewDate(int year, int month, int day, int hour,
      int minute, int second) {
    Calendar tempCal = new GregorianCalendar();
    // clear() first, so milliseconds are 0 instead of the current time's. month is zero based.
    tempCal.clear();
    tempCal.set(year, month, day, hour, minute, second);
    return tempCal.getTime();
  }

  /**
   * This utility method tells you how many of a given day of the week there is
   * in a given month.
   * 
   * @param date
   * @param dayOfWeek
   * @return
   */
  public static int numberOfDaysOfWeekInMonth(Date date, int dayOfWeek) {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);

    calendar.set(Calendar.DATE, 1);
    int month = calendar.get(Calendar.MONTH);
    int numberOfDaysOfWeekInMonth = 0;

    // Walks day by day from the 1st until the month changes, so the count is 4 or 5 for a
    // Calendar.SUNDAY..SATURDAY value and 0 for anything else.
    while (month == calendar.get(Calendar.MONTH)) {
      if (calendar.get(Calendar.DAY_OF_WEEK) == dayOfWeek) {
        numberOfDaysOfWeekInMonth++;
      }
      CalendarUtils.addDays(calendar, 1);
    }

    return numberOfDaysOfWeekInMonth;
  }

  /**
   * This utility method is for figuring out what the name of the CMC daily
   * library should be for the given date. If the date is "today" then it will
   * return the name with "DAILY" as the imbedded date. If the date given isn't
   * today then it will return a date string representing that date.
   */
  public static String buildCmcDailyLibraryName(Date date) {
    String todayOrDate;
    // A null date or today's date gives "CMCDAILY". Any other date gives "CMCD" plus MMddyy, ten
    // characters in total. Today comes from the cached getToday.
    if ((date == null) || CalendarUtils.isSameDay(date, CalendarUtils.getToday())) {
      todayOrDate = "AILY";
    } else {
      SimpleDateFormat sdf = new SimpleDateFormat("MMddyy");
      todayOrDate = sdf.format(date);
    }

    return "CMCD" + todayOrDate;
  }

  /**
   * This method will return true if the range from fromDate to toDate exceeds
   * one year, this includes if it is exactly one year + one day in range, or
   * when either to or from dates are null. False is returned in all other
   * situations.
   * 
   * @param Date
   *          fromDate
   * @param Date
   *          toDate
   * @return boolean true if the date range is larger than one year
   */
  public static boolean rangeExceedsOneYear(Date fromDate, Date toDate) {
    if ((fromDate == null) ||
        (toDate == null)) {
      return true;// null date ranges are invalid
    }

    // True when toDate falls on a day after fromDate plus one year, or on a day before fromDate.
    // Ending exactly one year later, same day, is still within range.
    return !CalendarUtils.isDateWithinRangeInclusive(fromDate, CalendarUtils.addYear(fromDate), toDate);
  }

  /**
   * This method will take in a Date and determine if the Date is the first day
   * of the month. This is determined by retrieving the day portion of the date
   * and comparing it to 1. If it is equal to 1, the method will return true,
   * false in all other situations;
   * 
   * @param Date
   *          date
   * @return boolean true if the date is the first day of the month
   */
  public static boolean isFirstDayOfMonth(Date date) {
    // Null gives false.
    if ((date != null) && (CalendarUtils.getDateDayOfMonth(date) == 1)) {
      return true;
    }
    return false;
  }

  /**
   * Parse the date string into a Date object. Assume the date string is in the
   * format of MM/dd/yyyy
   * 
   * @param date
   * @throws ParseException
   */
  public static Date parseDateFromSimpleDateFormat(String date)
      throws ParseException {
    // Locale.US keeps parsing independent of the default locale. Text that does not fit MM/dd/yyyy
    // raises ParseException.
    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    return (dateFormat.parse(date));
  }

}
