/*
 * Runs updates on a caller's DataConn through DataConn.execute. It returns 0 on success and -1 on
 * any database error, discarding the error's detail.
 */
package com.ijipin.database;

import java.sql.SQLException;

/** Runs the updates that the pages assemble: 0 when it ran, -1 when the database refused it. */
public class UpdateData {

    private final DataConn conn;

    public UpdateData(DataConn conn) {
        this.conn = conn;
    }

    public int update(String table, String set, String where) {
        return update(table, set, where, new String[0]);
    }

    /** The same with a parameter (?) in set or where for each value, in order. */
    public int update(String table, String set, String where, String[] values) {
        try {
            // The where clause is always appended, so callers must pass a condition. Values bind
            // left to right across set and then where.
            conn.execute("update " + table + " set " + set + " where " + where, values);
            // 0 means the statement ran, even if no row matched, because the updated row count is
            // not returned.
            return 0;
        } catch (SQLException e) {
            return -1;
        }
    }
}
