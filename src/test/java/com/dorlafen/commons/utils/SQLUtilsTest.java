/*
 * Builds a six-row posting table in an in-memory H2 database and stores each date of DATES as
 * yyyymmdd, mmddyy, mmddyyyy and flex julian integers. It then runs SQLUtils conditions through
 * rowsWhere and checks which ids come back. Rows 0 to 5 hold 2006-12-31, 2007-05-23, 2007-05-24,
 * 2007-05-25, 2059-06-01 and 1975-01-02, so the ranges cross year boundaries and the 1960
 * two-digit year window. The last checks use no database and pin the text of empty and joined
 * where clauses.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SQLUtilsTest {

	/** Posting dates stored three ways, as the host files hold them: yyyymmdd, mmddyy, mmddyyyy and flex julian. */
	private static final int[][] DATES = {{2006, 12, 31}, {2007, 5, 23}, {2007, 5, 24}, {2007, 5, 25}, {2059, 6, 1}, {1975, 1, 2}};

	private static List<Integer> rowsWhere(Statement st, String condition) throws Exception {
		List<Integer> ids = new ArrayList<>();
		// The blank second element must add nothing to the clause, as the null and empty case at
		// the end shows; ordering by id makes the id lists comparable.
		try (ResultSet rs = st.executeQuery("select id from posting " + SQLUtils.whereClause(new String[] {condition, " "}) + " order by id")) {
			while (rs.next())
				ids.add(rs.getInt(1));
		}
		return ids;
	}

	@Test
	void conditionsSelectTheRightRowsInADatabase() throws Exception {
		// Without DB_CLOSE_DELAY the in-memory database lives only while this connection is open,
		// which is enough here since every query goes through it.
		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlutils");
				Statement st = conn.createStatement()) {
			st.execute("create table posting (id int, ymd int, mdy int, mdyyyy int, julian int, hms int, memo varchar(20))");
			PreparedStatement insert = conn.prepareStatement("insert into posting values (?, ?, ?, ?, ?, 130509, ?)");
			for (int i = 0; i < DATES.length; i++) {
				int y = DATES[i][0], m = DATES[i][1], d = DATES[i][2];
				// For row 2 (2007, 5, 24) the first three values are 20070524, 52407 and 5242007.
				// The month goes to constructNewDate zero-based, as the later calls passing 4 for
				// May show.
				int[] values = {i, y * 10000 + m * 100 + d, (m * 100 + d) * 100 + y % 100, (m * 100 + d) * 10000 + y,
						CalendarUtils.convertDateToFlexJulian(CalendarUtils.constructNewDate(y, m - 1, d))};
				for (int c = 0; c < values.length; c++)
					insert.setInt(c + 1, values[c]);
				insert.setString(6, "it's " + i);
				insert.execute();
			}
			assertEquals(List.of(2), rowsWhere(st, SQLUtils.yyyymmddEquals("ymd", 2007, 5, 24)));
			assertEquals(List.of(1, 2, 3), rowsWhere(st, SQLUtils.yyyymmddBetween("ymd", 2007, 5, 23, 2007, 5, 25)));
			assertEquals(List.of(3, 4), rowsWhere(st, SQLUtils.yyyymmddAfter("ymd", 2007, 5, 24)));
			assertEquals(List.of(0, 5), rowsWhere(st, SQLUtils.yyyymmddBefore("ymd", 2007, 5, 23)));

			assertEquals(List.of(2), rowsWhere(st, SQLUtils.mmddyyEquals("mdy", 2007, 5, 24, 1960)));
			assertEquals(List.of(1, 2, 3), rowsWhere(st, SQLUtils.mmddyyBetween("mdy", 2007, 5, 23, 2007, 5, 25, 1960)));
			// Row 0 stores 123106, numerically above the end value 52507, yet it is expected, so
			// the condition must compare the year before month and day.
			assertEquals(List.of(0, 1, 2, 3), rowsWhere(st, SQLUtils.mmddyyBetween("mdy", 2006, 6, 1, 2007, 5, 25, 1960)));
			// With pivot 1960, yy 59 reads as 2059 and 75 as 1975, which is why row 4 counts as
			// after and row 5 as before.
			assertEquals(List.of(3, 4), rowsWhere(st, SQLUtils.mmddyyAfter("mdy", 2007, 5, 24, 1960)));
			assertEquals(List.of(0, 1, 5), rowsWhere(st, SQLUtils.mmddyyBefore("mdy", 2007, 5, 24, 1960)));
			// 1950 lies outside the 1960 to 2059 window, so no stored row can match it.
			assertEquals(List.of(), rowsWhere(st, SQLUtils.mmddyyEquals("mdy", 1950, 1, 2, 1960)));
			assertEquals(List.of(0, 1, 2, 3, 5), rowsWhere(st, SQLUtils.yyBetween("mdy", 1970, 2007, 1960)));

			assertEquals(List.of(2, 3, 4), rowsWhere(st, SQLUtils.mmddyyyyOnOrAfter("mdyyyy", 2007, 5, 24)));
			assertEquals(List.of(0, 5), rowsWhere(st, SQLUtils.mmddyyyyBefore("mdyyyy", 2007, 5, 23)));
			assertEquals(List.of(1, 2, 3), rowsWhere(st, SQLUtils.mmddyyyyBetween("mdyyyy", 2007, 5, 23, 2007, 5, 25)));
			assertEquals(List.of(0, 1, 3, 4, 5), rowsWhere(st, SQLUtils.mmddyyyyNotEqual("mdyyyy", 2007, 5, 24)));

			assertEquals(List.of(1, 2, 3), rowsWhere(st, SQLUtils.flexJulianBetween("julian",
					CalendarUtils.constructNewDate(2007, 4, 23), CalendarUtils.constructNewDate(2007, 4, 25))));
			// A null end leaves the range open, and the reversed range on the next call matches
			// nothing.
			assertEquals(List.of(2, 3, 4), rowsWhere(st, SQLUtils.flexJulianBetween("julian", CalendarUtils.constructNewDate(2007, 4, 24), null)));
			assertEquals(List.of(), rowsWhere(st, SQLUtils.flexJulianBetween("julian",
					CalendarUtils.constructNewDate(2007, 4, 25), CalendarUtils.constructNewDate(2007, 4, 23))));
			assertEquals(List.of(2), rowsWhere(st, SQLUtils.flexJulianEquals("julian", CalendarUtils.constructNewDate(2007, 4, 24))));

			// Every row was inserted with hms 130509, so all six match.
			assertEquals(6, rowsWhere(st, SQLUtils.kkmmssEquals("hms", 13, 5, 9)).size());
			assertEquals(List.of(2), rowsWhere(st, "memo = '" + SQLUtils.escapeSingleQuote("it's 2") + "'"));
			// The expression's INT( calls are rewritten to TRUNC( for H2. Each row's mdy must then
			// convert to its own ymd, including yy 59 to 2059 and 75 to 1975.
			try (ResultSet rs = st.executeQuery("select id from posting where " + SQLUtils.convertMMDDYYtoCCYYMMDD("mdy").replace("INT(", "TRUNC(") + " = ymd")) {
				int n = 0;
				while (rs.next())
					n++;
				assertEquals(6, n);
			}
		}
		assertEquals("", SQLUtils.whereClause(new String[] {null, ""}));
		assertEquals("where a = 5 or b = 9", SQLUtils.whereClause(new String[] {"a = 5", "", "b = 9"}, "or"));
		// With both bounds null the condition is the always-true (1=1).
		assertEquals("(1=1)", SQLUtils.yyyymmddBetween("ymd", null, null));
	}
}
