package com.dorlafen.commons.utils;

import java.util.GregorianCalendar;

/**
 * A GregorianCalendar with string accessors for the month, date and
 * year fields.<br>
 *
 * A date of 1/1/1900 or 1/1/1 stands for a missing date and reads
 * as empty strings.<br>
 *
 * String setters fall back to a default value when the string is not
 * a number.
 */
public class CMCGregorianCalendar extends GregorianCalendar {
    private static final long serialVersionUID = 1L;

    public String getMonth() {
        // 1/1/1900 and 1/1/1 stand for a missing date.
        if (get(MONTH) + 1 == 1 && get(DATE) == 1 && (get(YEAR) == 1900 || get(YEAR) == 1))
            return "";

        // MONTH is zero-based, so 0 to 8 (January to September) get a leading zero: MONTH 2 gives
        // "03", MONTH 10 gives "11".
        if ((get(MONTH)) < 9)
            return "0" + (new Integer(get(MONTH) + 1)).toString();
        else
            return (new Integer(get(MONTH) + 1)).toString();

    }

    public void setMonth(String month) {
        // Any text that is not a number, null included, leaves the default of 1, i.e. January.
        Integer intMonth = new Integer(1);
        try {
            intMonth = new Integer(month);
        } catch (NumberFormatException nfe) {
        }

        setMonth(intMonth);
    }

    public void setMonth(Integer month) {
        set(MONTH, month.intValue() - 1);
    }

    public String getDate() {
        // 1/1/1900 and 1/1/1 stand for a missing date.
        if (get(MONTH) + 1 == 1 && get(DATE) == 1 && (get(YEAR) == 1900 || get(YEAR) == 1))
            return "";

        if ((get(DATE)) < 10)
            return "0" + (new Integer(get(DATE))).toString();
        else
            return (new Integer(get(DATE))).toString();
    }

    public void setDate(String date) {
        Integer intDate = new Integer(1);
        try {
            intDate = new Integer(date);
        } catch (NumberFormatException nfe) {
        }
        setDate(intDate);

    }

    public void setDate(Integer date) {
        set(DATE, date.intValue());
    }

    public String getYear() {
        // 1/1/1900 and 1/1/1 stand for a missing date.
        if (get(MONTH) + 1 == 1 && get(DATE) == 1 && (get(YEAR) == 1900 || get(YEAR) == 1))
            return "";

        return (new Integer(get(YEAR))).toString();
    }

    public void setYear(String year) {
        // The default year 1900, together with January 1, reads back as a missing date.
        Integer intYear = new Integer(1900);
        try {
            intYear = new Integer(year);
        } catch (NumberFormatException nfe) {
        }
        setYear(intYear);
    }

    public void setYear(Integer year) {
        set(YEAR, year.intValue());
    }

}
