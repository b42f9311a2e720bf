/*
 * Looks up bars on the caller's DataConn. getInfor builds a BarInfor for one id, and
 * getParentBarName joins the table to itself to read the name of the bar that SJLM points to.
 */
package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Reads the bars (栏目) of XT_LMB, each under its parent bar SJLM. */
public class Bar {

    private final DataConn conn;

    public Bar(DataConn conn) {
        this.conn = conn;
    }

    /** The bar LMID, null where there is none. */
    public BarInfor getInfor(int LMID) throws SQLException {
        try (PreparedStatement statement = conn.getConnection().prepareStatement("select LMMC from XT_LMB where LMID = ?")) {
            statement.setInt(1, LMID);
            ResultSet rs = statement.executeQuery();
            // Reads the first row only, so a further row with the same LMID is ignored.
            return rs.next() ? new BarInfor(LMID, rs.getString("LMMC")) : null;
        }
    }

    /** The name of the bar's parent, "" at the top. */
    public String getParentBarName(int LMID) throws SQLException {
        // Joins c, the bar, to p, its parent: with bar 7 holding SJLM 3, the result is bar 3's
        // name.
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "select p.LMMC from XT_LMB c, XT_LMB p where p.LMID = c.SJLM and c.LMID = ?")) {
            statement.setInt(1, LMID);
            ResultSet rs = statement.executeQuery();
            // A bar whose SJLM matches no row also gives "".
            return rs.next() ? rs.getString("LMMC") : "";
        }
    }
}
