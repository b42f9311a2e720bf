package com.ijipin.oa.out;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringJoiner;

/** Out-of-office registrations (OA_WCDL): who is out, from KSRQ to JSRQ, and who stands in (DLRY). */
public class Article {

    private final DataConn conn;

    public Article(DataConn conn) {
        this.conn = conn;
    }

    /** The ids of the employees whom YGID stands in for while they are out today, comma-separated; "0" for none. */
    public String getWZDLRY(int YGID) throws SQLException {
        StringJoiner ids = new StringJoiner(",");
        // With no rows the joiner yields "0", so the result is never empty. Ids 5 and 9 give
        // "5,9".
        ids.setEmptyValue("0");
        // Both ends are inclusive, so a one-day absence matches on that very day.
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "select YGID from OA_WCDL where DLRY = ? and KSRQ <= current_date and JSRQ >= current_date")) {
            statement.setInt(1, YGID);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                ids.add(String.valueOf(rs.getInt("YGID")));
            }
        }
        return ids.toString();
    }
}
