/*
 * Checks the date helpers in CalendarUtils and Utils. These cover Flex julian numbers, IBM date
 * strings, MM/DD/YYYY and comma-separated formats, date arithmetic, comparisons, inclusive ranges,
 * named range bounds, today's date with the server date on or off, and CalendarPattern matching.
 * The date helper takes a month from 1 and subtracts 1 for Calendar's month from 0. The time
 * helper fixes 7 March 2026, so only hour and minute vary.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.persistence.Configuration;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.time.DateUtils;
import org.junit.jupiter.api.Test;

class CalendarUtilsTest {

	private static Date date(int year, int month, int day) {
		return CalendarUtils.constructNewDate(year, month - 1, day);
	}

	private static Calendar time(int hour, int minute) {
		return new GregorianCalendar(2026, Calendar.MARCH, 7, hour, minute, 0);
	}

	@Test
	void dateTextConversions() throws Exception {
		Date may24 = date(2007, 5, 24);
		int julian = CalendarUtils.convertDateToFlexJulian(may24);
		assertEquals(may24, CalendarUtils.convertFlexJulianToDate(julian));
		// 1 January 1960 and 31 December 2059 are the ends tested; 21914, one below the 1960
		// value, converts to null.
		assertEquals(21915, CalendarUtils.convertDateToFlexJulian(date(1960, 1, 1)));
		assertEquals(58439, CalendarUtils.convertDateToFlexJulian(date(2059, 12, 31)));
		assertNull(CalendarUtils.convertFlexJulianToDate(21914));
		// Truncated to the day so that only the date part is compared.
		assertEquals(date(2000, 1, 1), DateUtils.truncate(Utils.convertCMCJulianToDate(36525), Calendar.DATE));

		// The first digit marks the century, 1 for 2007 and 0 for 1999 in the next line, followed
		// by YYMMDD.
		assertEquals("1070524", CalendarUtils.getIbmDateStringFromDate(may24));
		assertEquals("0991231", CalendarUtils.getIbmDateStringFromDate(date(1999, 12, 31)));
		// Month index 4 is May, matching 0524 in the string; the time string is HHMMSS.
		assertEquals(CalendarUtils.constructNewDate(2007, 4, 24, 13, 5, 9), CalendarUtils.getDateFromIbmDateStrings("1070524", "130509"));
		// A century digit of 2 and a six-character date are both rejected with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> CalendarUtils.getDateFromIbmDateStrings("2070524", "130509"));
		assertThrows(IllegalArgumentException.class, () -> CalendarUtils.getDateFromIbmDateStrings("107052", "130509"));

		assertEquals("05/24/2007", Utils.getDateMMDDYYYY(Utils.getCalendarFromMMDDYYYY("5/24/2007")));
		// Unparseable text falls back to 01/01/1900 here, while the CMC variant below leaves its
		// fields empty instead.
		assertEquals("01/01/1900", Utils.getDateMMDDYYYY(Utils.getCalendarFromMMDDYYYY("bad date")));
		assertEquals("05", CalendarUtils.getCMCCalendarFromMMDDYYYY("5/24/2007").getMonth());
		CMCGregorianCalendar missing = CalendarUtils.getCMCCalendarFromMMDDYYYY("bad date");
		assertEquals("", missing.getMonth() + missing.getDate() + missing.getYear());

		GregorianCalendar cal = Utils.getCalendar("2007,05,24,13,05,09");
		assertEquals("2007,05,24,13,05,09", Utils.getCmcFormattedDate(cal));
		// A comma string that has only year and month falls back to 1900,01,01,00,00,00.
		assertEquals("1900,01,01,00,00,00", Utils.getCmcFormattedDate(Utils.getCalendar("2007,05")));
		assertEquals("05/24/07", Utils.getDateMMDDYY(cal));
		assertEquals("052407", Utils.getDateMMDDYYNoSeparator(cal));
		assertEquals("20070524", Utils.getDateYYYYMMDDNoSeparator(cal));
		assertEquals("2007-05-24", Utils.getDateYYYYMMDDMinusSeparator(cal.getTime()));
		assertEquals("2007/05/24", Utils.getDateYYYYMMDDSlashSeparator(cal.getTime()));
		assertEquals("130509", Utils.getTimeHHMMSSNoSeparator(cal));
		assertEquals("2007-05-24-13.05.09.000000", Utils.getDateIBMFormat(cal));
		// Milliseconds are cleared, so two parses of the same text compare equal.
		assertEquals(0, CalendarUtils.getCMCCalendar("2007,05,24,13,05,09").get(Calendar.MILLISECOND));
		assertEquals("2007-05-24", Utils.getDateYYYYMMDDMinusSeparator(Utils.getDate("2007,05,24,13,05,09")));
		assertEquals("20070524", Utils.getDateYYYYMMDDNoSeparator(Utils.getCalendarFromYYYYMMDDNoSeparator("20070524")));
		// 2008 is a leap year, so February ends on the 29th.
		assertEquals(29, Utils.getLastDayOfMonth(date(2008, 2, 10)));
		assertEquals(date(2007, 5, 24), CalendarUtils.parseDateFromSimpleDateFormat("05/24/2007"));
		assertEquals("CMCD052407", CalendarUtils.buildCmcDailyLibraryName(may24));
	}

	@Test
	void arithmeticComparisonsAndRangeBounds() {
		Date start = date(2026, 1, 31);
		// 31 January plus one month clamps to 28 February, because 2026 is not a leap year.
		assertEquals(date(2026, 2, 28), CalendarUtils.addMonth(start, 1));
		assertEquals(date(2027, 1, 31), CalendarUtils.addYear(start));
		assertEquals(date(2026, 2, 2), CalendarUtils.addDays(start, 2));
		assertEquals(date(2026, 1, 29), CalendarUtils.subtractDays(start, 2));
		// The result is signed: swapping the arguments gives -3.
		assertEquals(3, CalendarUtils.daysBetween(start, date(2026, 2, 3)));
		assertEquals(-3, CalendarUtils.daysBetween(date(2026, 2, 3), start));
		// 23:00 to 01:00 next day is only two hours apart, yet counts as one day once times are
		// ignored.
		assertEquals(1, CalendarUtils.daysBetweenIgnoreTime(CalendarUtils.constructNewDate(2026, 0, 1, 23, 0, 0),
				CalendarUtils.constructNewDate(2026, 0, 2, 1, 0, 0)));
		// The strict form rejects two equal dates instead of returning 0.
		assertThrows(IllegalArgumentException.class, () -> CalendarUtils.daysBetweenStrict(start, start));
		assertEquals(3, Utils.getDaysBetween(start, date(2026, 2, 3)));

		assertTrue(CalendarUtils.isSameDay(start, CalendarUtils.constructNewDate(2026, 0, 31, 23, 59, 0)));
		assertTrue(CalendarUtils.isSameDayOrNull(null, null));
		// These tests compare the second argument against the first: 1 February is on or after 31
		// January, and 1 February is not before it.
		assertTrue(CalendarUtils.isSameDayOrAfter(start, date(2026, 2, 1)));
		assertFalse(CalendarUtils.isSameDayOrBefore(start, date(2026, 2, 1)));
		assertTrue(CalendarUtils.isBefore(date(2026, 2, 1), start));
		assertEquals(date(2026, 2, 1), CalendarUtils.max(start, date(2026, 2, 1)));
		// Yesterday at 14:00 against today at 08:00: max compares whole instants, not clock times.
		assertEquals(time(8, 0).getTime(), CalendarUtils.max(DateUtils.addDays(time(14, 0).getTime(), -1), time(8, 0).getTime()));
		assertEquals(time(9, 0).getTime(), CalendarUtils.min(time(9, 0).getTime(), time(14, 0).getTime()));
		// A null argument is skipped, so the other date is returned.
		assertEquals(start, CalendarUtils.min(null, start));

		// isTimeAfter is true when the second time of day is later than the first; equal times
		// give false.
		assertTrue(CalendarUtils.isTimeAfter(time(1, 0), time(13, 0)));
		assertFalse(CalendarUtils.isTimeAfter(time(13, 0), time(1, 0)));
		assertFalse(CalendarUtils.isTimeAfter(time(13, 0), time(13, 0)));
		assertTrue(CalendarUtils.isTimeBefore(time(13, 0), time(1, 0)));
		// Different dates with the same clock time count as the same time of day.
		assertTrue(CalendarUtils.isSameTimeOfDay(time(13, 0), new GregorianCalendar(2020, 0, 1, 13, 0, 0)));

		// 18:00 on the end day is still inside, because the upper bound is inclusive by day.
		assertTrue(CalendarUtils.isDateWithinRangeInclusive(start, date(2026, 2, 3), CalendarUtils.constructNewDate(2026, 1, 3, 18, 0, 0)));
		assertFalse(CalendarUtils.isDateWithinRangeInclusive(start, date(2026, 2, 3), date(2026, 2, 4)));
		assertFalse(CalendarUtils.isDateWithinRangeInclusive(null, date(2026, 2, 3), start));
		// The int form gives the range as a start plus 3 days, so 3 February is the inclusive end.
		assertTrue(CalendarUtils.isDateWithinRangeInclusive(start, 3, date(2026, 2, 3)));
		// Exactly one year apart does not exceed a year; one day more does.
		assertFalse(CalendarUtils.rangeExceedsOneYear(start, date(2027, 1, 31)));
		assertTrue(CalendarUtils.rangeExceedsOneYear(start, date(2027, 2, 1)));
		// January 2026 has Saturdays on the 3rd, 10th, 17th, 24th and 31st.
		assertEquals(5, CalendarUtils.numberOfDaysOfWeekInMonth(start, Calendar.SATURDAY));
		assertTrue(CalendarUtils.isFirstDayOfMonth(date(2026, 2, 1)));

		Calendar from = CalendarUtils.getCalendarFromDate(CalendarUtils.getFromDate(CalendarUtils.THIS_YEAR));
		assertEquals(Calendar.JANUARY, from.get(Calendar.MONTH));
		assertEquals(1, from.get(Calendar.DATE));
		Calendar to = CalendarUtils.getCalendarFromDate(CalendarUtils.getToDate(CalendarUtils.THIS_YEAR));
		assertEquals(Calendar.DECEMBER, to.get(Calendar.MONTH));
		assertEquals(31, to.get(Calendar.DATE));
		Calendar lastMonthEnd = CalendarUtils.getCalendarFromDate(CalendarUtils.getToDate(CalendarUtils.LAST_MONTH));
		assertEquals(lastMonthEnd.getActualMaximum(Calendar.DATE), lastMonthEnd.get(Calendar.DATE));
		// ALL_DATES reaches up to year 9999.
		assertEquals(9999, CalendarUtils.getCalendarFromDate(CalendarUtils.getToDate(CalendarUtils.ALL_DATES)).get(Calendar.YEAR));
		// An unknown range name falls back to today.
		assertTrue(CalendarUtils.isSameDay(new Date(), CalendarUtils.getFromDate("unknown")));
	}

	@Test
	void todayIsTheLocalDateWithTheServerDateOffAndWhenNoServerAnswers() {
		Date local = DateUtils.truncate(new Date(), Calendar.DATE);
		Boolean saved = Configuration.getUseServerDate();
		try {
			Configuration.setUseServerDate(Boolean.FALSE);
			// resetTodayDate clears the stored today value so that the new server-date setting is
			// used.
			CalendarUtils.resetTodayDate();
			assertEquals(local, CalendarUtils.getToday());
			assertEquals(local, CalendarUtils.getTodayWithTimeCleared());

			Configuration.setUseServerDate(Boolean.TRUE);
			CalendarUtils.resetTodayDate();
			// With the server date on and no server answering, today falls back to the local date.
			assertEquals(local, CalendarUtils.getToday());
			assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(local), CalendarUtils.getTodaysFormattedDate("yyyyMMdd"));
		} finally {
			Configuration.setUseServerDate(saved);
		}
	}

	@Test
	void calendarPatternsMatchEveryConstrainedField() {
		CalendarPattern lastFriday = new CalendarPattern();
		lastFriday.setConstraint(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		// A value of -1 for day of week in month means the last such weekday; 31 July 2026 is the
		// last Friday, and 24 July is a Friday but not the last.
		lastFriday.setConstraint(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
		assertTrue(lastFriday.match(new GregorianCalendar(2026, Calendar.JULY, 31)));
		assertFalse(lastFriday.match(new GregorianCalendar(2026, Calendar.JULY, 24)));

		CalendarPattern monthEnd = new CalendarPattern();
		// Two constraints on the same field are both kept and either can match: -1 for the month's
		// last day, or the 15th.
		monthEnd.setConstraint(Calendar.DAY_OF_MONTH, -1);
		monthEnd.setConstraint(Calendar.DAY_OF_MONTH, 15);
		assertTrue(monthEnd.match(new GregorianCalendar(2026, Calendar.FEBRUARY, 28)));
		assertTrue(monthEnd.match(new GregorianCalendar(2026, Calendar.APRIL, 15)));
		assertFalse(monthEnd.match(new GregorianCalendar(2026, Calendar.APRIL, 29)));
		// Two nulls count as a match, and an empty pattern matches any date.
		assertTrue(CalendarPattern.match(null, null));
		assertTrue(new CalendarPattern().match(new GregorianCalendar()));
		// YEAR is not accepted as a constraint field.
		assertThrows(IllegalArgumentException.class, () -> monthEnd.setConstraint(Calendar.YEAR, 2026));
	}
}
