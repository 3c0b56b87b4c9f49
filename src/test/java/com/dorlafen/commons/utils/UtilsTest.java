/*
 * Checks the string, number, date, logging and reflection helpers of Utils, together with
 * NumberUtils and CreditCardUtils, by fixed inputs and expected outputs. Most checks are pure.
 * logTimestamps changes the static time offset and restores it in finally, and the logging test
 * writes real files under /flex/logs and deletes its folder afterwards. Many expectations cover
 * null, blank, too short or non-numeric input, which pins down the lenient results callers get.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void paddingAndDisplayFormats() {
		assertEquals("00042", Utils.padLeftWithStringToLength("42", 5, "0"));
		// Input that is too long is cut to its left part, while padLeft further down leaves a
		// longer string whole.
		assertEquals("123", Utils.padLeftWithStringToLength("123456", 3, "0"));
		assertEquals("AB  ", Utils.padRightWithBlanksToLength("AB", 4));
		assertEquals("00123", Utils.rightJustify("123", 5));
		assertEquals("AB  ", Utils.setLen("AB", 4));
		assertEquals("ABC", Utils.setLen("ABCDE", 3));
		assertEquals("   ", Utils.setLen(null, 3));
		assertEquals("  42", Utils.padLeft("42", 4));
		assertEquals("12345", Utils.padLeft("12345", 3, '0'));
		assertEquals("1,405.50", Utils.toCurrency(1405.5));
		assertEquals("(801) 555-1234", Utils.formatPhoneNumber("801", "5551234"));
		// A local number too short to format gives a single space instead of a partial number.
		assertEquals(" ", Utils.formatPhoneNumber("801", "5"));
		assertEquals("   -555-1234", Utils.formatphNoWithAreaCode("5551234"));
		// The eight digits are zero-padded on the left to nine before the dashes go in.
		assertEquals("012-34-5678", Utils.formatSocialSecurityNumber("12345678"));
		assertEquals("012-345-6789", Utils.formatExtendedSSN("123456789"));
		assertEquals("12,345", Utils.formatbadgeNo("12345"));
		// The five digits are read as month 1, day 01 and year 99, with a blank in place of the
		// missing leading month digit.
		assertEquals(" 1/01/99", Utils.formatDateMMDDYY("10199"));
		assertEquals("Yes", Utils.convertBooleanToYesOrNo(true));
		assertEquals("N", Utils.convertBooleanToYOrN(false));
		assertEquals("12.500", Utils.toRate(Double.valueOf(12.5)));
	}

	@Test
	void stringCleaningAndTests() {
		assertEquals("<br>abc<br>def", Utils.replaceStrings("\nabc\ndef", "\n", "<br>"));
		assertEquals("a--b--", Utils.replaceStrings("a,b,", ",", "--"));
		assertEquals("abc", Utils.replaceStrings("abc", "x", "y"));
		assertEquals("8015551234", Utils.removePunctuation("(801) 555-1234"));
		assertEquals("abc", Utils.removeSpaces(" a b c "));
		// Input with no digits at all gives null, not an empty string.
		assertNull(Utils.removeNonNumeric("abc"));
		assertEquals("ac", Utils.stripHTMLFormatingFromString(" a<b>c</b> "));
		// An unclosed < stays in the text; the case before it shows tags removed and outer blanks
		// trimmed.
		assertEquals("a<b", Utils.stripHTMLFormatingFromString("a<b"));
		// At width 8 the first line breaks after "one two", and a hard return is added after the
		// last line.
		assertEquals("one two\r\nthree\r\n\r\nx\r\n", Utils.changeSoftReturntoHard("one two three\r\n\r\nx", 8));
		// Matches may overlap: "aa" is found at index 0 and at index 1 of "aaa".
		assertEquals(2, Utils.getNumberOfOccurrences("aaa", "aa"));
		// An empty pattern counts one match at each of the four positions of "abc"; the preemptive
		// timeout fails the test instead of hanging if the search never advances.
		assertEquals(4, assertTimeoutPreemptively(Duration.ofSeconds(5), () -> Utils.getNumberOfOccurrences("abc", "")));
		assertTrue(Utils.isValidEMailAddress("a@b.co"));
		assertFalse(Utils.isValidEMailAddress("@b.co"));
		assertFalse(Utils.isValidEMailAddress("a@bco."));
		assertTrue(Utils.isNullOrEmpty("  "));
		assertTrue(Utils.isAnyNullOrEmpty(new String[] {"a", null}));
		assertTrue(Utils.isStatusBlocked(" MSGW "));
		assertFalse(Utils.isStatusBlocked("RUN"));
		assertEquals(List.of("cash", "drawer"), Utils.getWordsFromString("cash drawer"));
	}

	@Test
	void lenientParsing() {
		// The fraction is dropped, not rounded: 12.99 gives 12.
		assertEquals(12, Utils.convertStringToInt("12.99"));
		assertEquals(0, Utils.convertStringToInt(null));
		assertEquals(7, Utils.getInt("7"));
		assertEquals(0, Utils.getInt("7x"));
		// BigDecimal equality includes scale, so the result must keep two decimals; the dollar
		// sign, comma and minus sign are all absent from it.
		assertEquals(new BigDecimal("1234.50"), Utils.getBigDecimal("$-1,234.50"));
		assertEquals(BigDecimal.ZERO, Utils.getBigDecimal("none"));
		assertTrue(Utils.getBoolean(" Yes "));
		assertFalse(Utils.getBoolean("yyy"));
		assertFalse(Utils.getBoolean(null));

		// Blank text yields the given default and a Double is truncated, but text with surrounding
		// spaces is not trimmed and throws.
		assertEquals(Integer.valueOf(9), NumberUtils.defaultInt(" ", 9));
		assertEquals(Integer.valueOf(3), NumberUtils.defaultInt(Double.valueOf(3.9)));
		assertThrows(NumberFormatException.class, () -> NumberUtils.defaultInt(" 12 "));
		// An argument of an unsupported type is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> NumberUtils.defaultLong(new Object()));
		assertEquals(Double.valueOf(0), NumberUtils.defaultDouble(""));
		assertTrue(NumberUtils.greaterThan(null, Integer.valueOf(-1)));
		// Comparison works across Long and Double by numeric value.
		assertTrue(NumberUtils.lessThanOrEqualTo(Long.valueOf(2), Double.valueOf(2.0)));
		assertTrue(NumberUtils.stringIsANonAnnotatedNumber("-1.5"));
		assertFalse(NumberUtils.stringIsANonAnnotatedNumber("1.2.3"));
		// Only plain decimals pass: a second point or exponent notation fails.
		assertFalse(NumberUtils.stringIsANonAnnotatedNumber("1e5"));
	}

	@Test
	void logTimestamps() {
		assertTrue(Utils.getTimestamp().matches("\\[\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}\\] "));
		String local = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new Date());
		// The time offset is static shared state, so finally resets it to zero for the tests that
		// run after this one.
		try {
			Utils.setTimeOffset(0);
			assertTrue(Utils.getTimestampWithOffset().matches("\\[\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}\\]"));
			assertTrue(Utils.getTimestampWithOffset().startsWith("[" + local));
			// The 3L keeps the product a long: about 94.6 billion ms, far past the int limit of
			// about 2.1 billion, which moves the date three years ahead.
			Utils.setTimeOffset(3L * 365 * 24 * 3600 * 1000);
			assertFalse(Utils.getTimestampWithOffset().startsWith("[" + local));
		} finally {
			Utils.setTimeOffset(0);
		}
		// The start time lies 1500 ms back, and the pattern accepts 1500 to 1999 ms followed by a
		// line break.
		String out = DebugTest.captured(() -> Utils.outputDuration("took ", new Date(System.currentTimeMillis() - 1500)));
		assertTrue(out.matches("took 1[5-9]\\d\\dms\\R"), out);
	}

	@Test
	void hexAndRandomValues() {
		assertEquals("00ff0a", Utils.toHexString(new byte[] {0, -1, 10}));
		assertArrayEquals(new byte[] {0, -1, 10}, Utils.toByteArray("00ff0a"));
		// An odd-length string is read as if it began with a 0, so "abc" becomes 0x0a, 0xbc.
		assertArrayEquals(new byte[] {0x0a, (byte) 0xbc}, Utils.toByteArray("abc"));
		assertTrue(Utils.generateRandomNumericString(12).matches("\\d{12}"));
		// Only the first character excludes digits, and that holds even at length 1.
		assertTrue(Utils.generateRandomIdentifier(20).matches("[a-zA-Z_][a-zA-Z_0-9]{19}"));
		assertTrue(Utils.generateRandomIdentifier(1).matches("[a-zA-Z_]"));
		// Each pair is a start character and a count: 10 digits plus 26 lowercase letters give 36.
		assertEquals(36, Utils.buildCharactersFromRanges(new Integer[][] {{(int) '0', 10}, {(int) 'a', 26}}).length);
	}

	/**
	 * The self field points back to its own object, which gives the dump a cycle to detect.
	 */
	static class Teller {
		String id = "T7";
		int[] drawers = {1, 2};
		Map<String, Object> limits = new HashMap<>(Map.of("cash", 500));
		List<Object> notes = new ArrayList<>(List.of("late"));
		Teller self = this;
	}

	@Test
	void objectDumpShowsFieldsAndStopsAtCycles() {
		String dump = Utils.toString(new Teller());
		assertTrue(dump.startsWith(Teller.class.getName() + "[id=\"T7\""), dump);
		assertTrue(dump.contains("drawers=int[2](1,\n2,\n)"), dump);
		assertTrue(dump.contains("limits=java.util.HashMap{\"cash\"=500,\n}"), dump);
		assertTrue(dump.contains("notes=java.util.ArrayList[\"late\",\n]"), dump);
		assertTrue(dump.contains("self=" + Teller.class.getName() + "[id=\"T7\""), dump);
		// The cycle through self is cut short with ... instead of recursing without end.
		assertTrue(dump.contains("..."), dump);
		assertEquals("null", Utils.toString(null));
		assertEquals("\"x\"", Utils.toString("x"));
		assertTrue(Utils.hasToString(Date.class));
		// Date overrides toString and Teller does not.
		assertFalse(Utils.hasToString(Teller.class));
		GregorianCalendar cal = new GregorianCalendar(2026, Calendar.MARCH, 7);
		String calendarDump = Utils.toString(cal);
		assertTrue(calendarDump.startsWith("java.util.GregorianCalendar[BC=0,"), calendarDump);
		// A calendar field the dump cannot read shows as Illegal Access instead of aborting the
		// dump.
		assertTrue(calendarDump.contains("=Illegal Access,"), calendarDump);
	}

	@Test
	void loggingPropertiesWrittenOnceThenOldLogsPruned() throws Exception {
		// A unique name keeps this run's folder apart from others under the fixed /flex/logs root.
		String project = "commonsUtilsTest" + System.nanoTime();
		File folder = new File("/flex/logs/" + project);
		try {
			Utils.generateLoggingProperties(project);
			String properties = Files.readString(new File(folder, "log4j.properties").toPath());
			assertTrue(properties.contains("log4j.appender.C.File=/flex/logs/" + project + "/" + project + "Log.txt"));

			int year = new GregorianCalendar().get(Calendar.YEAR);
			// Rotated logs carry a date suffix. Only the one dated in the past is expected to be
			// pruned, while the future-dated and the current log stay.
			File old = new File(folder, project + "Log.txt." + (year - 1) + "-03-05");
			File future = new File(folder, project + "Log.txt." + (year + 1) + "-03-05");
			File current = new File(folder, project + "Log.txt");
			for (File f : new File[] {old, future, current})
				assertTrue(f.createNewFile());
			Utils.generateLoggingProperties(project);
			// The second call leaves the properties text unchanged.
			assertEquals(properties, Files.readString(new File(folder, "log4j.properties").toPath()));
			assertFalse(old.exists());
			assertTrue(future.exists());
			assertTrue(current.exists());
		} finally {
			FileUtils.deleteDirectory(folder);
		}
	}

	@Test
	void luhnCheck() {
		assertTrue(CreditCardUtils.isValidLuhn("4111 1111 1111 1111"));
		assertFalse(CreditCardUtils.isValidLuhn("4111 1111 1111 1112"));
		assertFalse(CreditCardUtils.isValidLuhn("card"));
		// Doubling every second digit from the right gives 8 plus seven 2s, which is 22, and the
		// eight undoubled 1s add 8, so 30, a multiple of 10.
		assertEquals(30, CreditCardUtils.calculateLuhn("4111111111111111"));
		assertThrows(IllegalArgumentException.class, () -> CreditCardUtils.calculateLuhn("41x1"));
		// Only digits survive: the dash and the space are dropped.
		assertEquals("41111", CreditCardUtils.numericOnly("4-11 11"));
	}
}
