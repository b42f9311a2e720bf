/*
 * Parses date text from the database and counts whole days between two times.
 */
package com.ijipin.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertDate {

    /** The date in a timestamp as the database gives it in text, such as "2026-12-01 00:00:00". */
    public Date stringToDate(String s) throws ParseException {
        // Parses the leading date and ignores the trailing time, giving midnight local time.
        return new SimpleDateFormat("yyyy-MM-dd").parse(s);
    }

    /** The whole days from one time to another. */
    public int interval(Date from, Date to) {
        // Truncates toward zero: 36 hours give 1, and -36 hours give -1.
        return (int) ((to.getTime() - from.getTime()) / (24L * 60 * 60 * 1000));
    }
}
