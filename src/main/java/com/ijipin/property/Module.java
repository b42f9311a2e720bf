/*
 * Lists module names from XT_MKB for a caller's condition on the caller's DataConn, keeping the
 * row order that the condition's own order by gives.
 */
package com.ijipin.property;

import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/** The modules of the bars, from XT_MKB. */
public class Module {

    private final DataConn conn;

    public Module(DataConn conn) {
        this.conn = conn;
    }

    /** The names of the modules that the condition, given as SQL text such as "SXLM=12 order by SXSX", picks. */
    public ArrayList<String> getList(String condition) throws SQLException {
        ArrayList<String> list = new ArrayList<>();
        try (Statement statement = conn.getConnection().createStatement()) {
            // The condition is pasted after where as is, so it must be a valid predicate,
            // optionally followed by an order by. No matching rows give an empty list.
            ResultSet rs = statement.executeQuery("select MKMC from XT_MKB where " + condition);
            while (rs.next()) {
                list.add(rs.getString("MKMC"));
            }
        }
        return list;
    }
}
