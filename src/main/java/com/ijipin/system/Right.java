/*
 * Checks an employee's rights on the caller's DataConn.
 */
package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** The rights of an employee, from the bar managers of XT_LMGLY. */
public class Right {

    private final DataConn conn;

    public Right(DataConn conn) {
        this.conn = conn;
    }

    public boolean isBarManager(int YGID, int LMID) throws SQLException {
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "select 1 from XT_LMGLY where YGID = ? and LMID = ?")) {
            statement.setInt(1, YGID);
            statement.setInt(2, LMID);
            // True when at least one row pairs the employee with the bar, so duplicate rows change
            // nothing.
            return statement.executeQuery().next();
        }
    }
}
