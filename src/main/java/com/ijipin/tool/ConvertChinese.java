/*
 * Instance wrapper that passes straight to Convert.toGBK, so null gives "".
 */
package com.ijipin.tool;

public class ConvertChinese {

    /** A parameter read again as GBK text, as Convert.toGBK does. */
    public String toChinese(String s) {
        return Convert.toGBK(s);
    }
}
