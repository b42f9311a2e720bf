/*
 * Checks the Convert helpers. Text whose GBK bytes arrived one byte per character is decoded back
 * to Chinese, null and blank input become empty text or "0", and dates are formatted and compared
 * in whole days.
 */
package com.ijipin.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class ConvertTest {

    /** The GBK bytes of the text, read as ISO-8859-1, as the container hands a gb2312 form's value. */
    private static String asSent(String text) {
        return new String(text.getBytes(Charset.forName("GBK")), StandardCharsets.ISO_8859_1);
    }

    @Test
    void reDecodesGbkTextAndTurnsNullIntoEmpty() {
        assertEquals("车辆管理 ABC", Convert.toGBK(asSent("车辆管理 ABC")));
        assertEquals("维修", Convert.uploadGBK(asSent("维修")));
        assertEquals("京A", new ConvertChinese().toChinese(asSent("京A")));
        assertEquals("", Convert.toGBK(null));
        // A single space counts as blank and gives "0", just as null does.
        assertEquals("0", Convert.toZeroStr(" "));
        assertEquals("0", Convert.toZeroStr(null));
        assertEquals("12", Convert.toZeroStr("12"));
    }

    @Test
    void formatsDatesAndCountsWholeDays() throws Exception {
        ConvertDate convert = new ConvertDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The expected 00:00 shows that the 09:30 time of day is dropped between parsing and
        // formatting.
        assertEquals("2026-12-01 00:00", Convert.dateToString(convert.stringToDate("2026-12-01 09:30:00")));
        assertEquals("", Convert.dateToYMD(null));
        // 1 December 00:00 to 4 December 23:59 is almost four days, yet it counts as 3, so the
        // partial day is dropped.
        assertEquals(3, convert.interval(convert.stringToDate("2026-12-01 00:00:00"), format.parse("2026-12-04 23:59")));
        // Reversing the order gives a negative count: 3 December back to 1 December is -2.
        assertEquals(-2, convert.interval(convert.stringToDate("2026-12-03 00:00:00"), format.parse("2026-12-01 00:00")));
    }
}
