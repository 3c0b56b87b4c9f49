/*
 * Checks that the XStream converter writes the calendar as its epoch milliseconds in a time
 * element and reads it back with zero-padded month and day strings, and that invalid or null text
 * leaves the string fields empty.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.thoughtworks.xstream.XStream;

import org.junit.jupiter.api.Test;

class CMCGregorianCalendarTest {

	@Test
	void stringFieldsSurviveXStreamThroughTheConverter() {
		CMCGregorianCalendar date = new CMCGregorianCalendar();
		date.setYear("2026");
		date.setMonth("3");
		date.setDate("7");
		XStream xs = new XStream();
		xs.registerConverter(new CMCGregorianCalendarConverter());
		// XStream's type permissions make fromXML reject classes that are not allowed, so this
		// class has to be listed.
		xs.allowTypes(new Class[] {CMCGregorianCalendar.class});
		String xml = xs.toXML(date);
		assertTrue(xml.contains("<time>" + date.getTime().getTime() + "</time>"), xml);

		CMCGregorianCalendar back = (CMCGregorianCalendar) xs.fromXML(xml);
		assertEquals("03", back.getMonth());
		assertEquals("07", back.getDate());
		assertEquals("2026", back.getYear());

		back.setYear("none");
		back.setMonth("x");
		back.setDate((String) null);
		assertEquals("", back.getDate());
		assertEquals("", back.getMonth());
		assertEquals("", back.getYear());
	}
}
