package com.ijipin.tool;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Turns the values that the pages read and print into the text they need. */
public class Convert {

    private static final Charset GBK = Charset.forName("GBK");

    /** "0" for null or blank, else the value. */
    public static String toZeroStr(String s) {
        return s == null || s.isBlank() ? "0" : s;
    }

    /** "" for null, else the value. */
    public static String toSpaceStr(String s) {
        return s == null ? "" : s;
    }

    /**
     * A parameter that the container decoded as ISO-8859-1, read again as the GBK text the page
     * sent; "" for null.
     */
    public static String toGBK(String s) {
        return s == null ? "" : new String(s.getBytes(StandardCharsets.ISO_8859_1), GBK);
    }

    /** The same for the fields that the upload reads. */
    public static String uploadGBK(String s) {
        return toGBK(s);
    }

    public static String dateToYMD(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String dateToString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
