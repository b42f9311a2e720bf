/*
 * Static helpers for the pages. They default missing parameters, recover GBK text from parameters
 * decoded as ISO-8859-1, escape text for HTML, script strings and query strings, and format dates.
 * toUrl and toGBK pair up: text that toUrl encodes, and that the connector then decodes as
 * ISO-8859-1, comes back unchanged through toGBK.
 */
package com.ijipin.tool;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Turns the values that the pages read and print into the text they need. */
public class Convert {

    private static final Charset GBK = Charset.forName("GBK");

    /** "0" for null or blank, else the value. */
    public static String toZeroStr(String s) {
        // isBlank also catches whitespace-only text, so "  " gives "0" and Integer.parseInt of the
        // result never sees blank text.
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
        // ISO-8859-1 maps each char below 256 back to the byte it came from, so the sent bytes are
        // restored and then read as GBK. Two chars holding one two-byte GBK character become that
        // one character.
        return s == null ? "" : new String(s.getBytes(StandardCharsets.ISO_8859_1), GBK);
    }

    /** The same for the fields that the upload reads. */
    public static String uploadGBK(String s) {
        return toGBK(s);
    }

    /** The text with & < > " ' written as HTML entities, to stand in a page or an attribute; "" for null. */
    public static String toHtml(String s) {
        // & is replaced first, since replacing it later would turn the & of the other entities
        // into &amp;. For example, a<b&c gives a&lt;b&amp;c.
        return toSpaceStr(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /** The text inside a quoted script string, each quote, backslash, slash, bracket and control character as a unicode escape; "" for null. */
    public static String toJs(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : toSpaceStr(s).toCharArray()) {
            sb.append("\\\"'<>&/".indexOf(c) >= 0 || c < 0x20 || c == '\u2028' || c == '\u2029'
                    ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.toString();
    }

    /** The text as a value of a link's query string, in the GBK that toGBK reads back; "" for null. */
    public static String toUrl(String s) {
        // Spaces become + and each non-ASCII character becomes its GBK bytes as %XX pairs.
        return URLEncoder.encode(toSpaceStr(s), GBK);
    }

    public static String dateToYMD(Date date) {
        // Makes a new formatter each call, since a SimpleDateFormat instance must not be shared
        // across threads. null gives "".
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String dateToString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
