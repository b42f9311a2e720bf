/*
 * Escapes text for a quoted SQL literal: it's becomes it''s, and null throws.
 */
package com.ijipin.tool;

public class Format {

    /** The text with each single quote doubled, to stand inside an SQL string. */
    public String toSql(String s) {
        return s.replace("'", "''");
    }
}
