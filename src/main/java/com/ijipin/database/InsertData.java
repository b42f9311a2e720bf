/*
 * Wraps a caller's DataConn to run inserts through DataConn.execute, turning a database failure
 * into -1 and keeping its message. errorMessage is overwritten by each failure and is not cleared
 * by a later success.
 */
package com.ijipin.database;

import java.sql.SQLException;

/** Runs the inserts that the pages assemble: 0 when it ran, -1 when the database refused it. */
public class InsertData {

    private final DataConn conn;
    private String errorMessage = "";

    public InsertData(DataConn conn) {
        this.conn = conn;
    }

    public int addInsert(String table, String columns, String values) {
        return run("insert into " + table + " (" + columns + ") values (" + values + ")", new String[0]);
    }

    /** The same with one parameter a value; a null value stores no value. */
    public int addInsert(String table, String columns, String[] values) {
        // Builds one mark per value, so 3 values give "?,?,?". An empty array makes repeat(-1)
        // throw IllegalArgumentException.
        String marks = "?" + ",?".repeat(values.length - 1);
        return run("insert into " + table + " (" + columns + ") values (" + marks + ")", values);
    }

    private int run(String sql, String[] values) {
        try {
            conn.execute(sql, values);
            return 0;
        } catch (SQLException e) {
            // Keeps the text before the first newline, and a message without one whole.
            errorMessage = e.getMessage().split("\n")[0];
            return -1;
        }
    }

    /** The first line of the database's reason for the last failure. */
    public String getErrorMessage() {
        return errorMessage;
    }
}
