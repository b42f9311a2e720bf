/*
 * Produces per-table sequence numbers. getNextKey bumps or creates the counter row for the table
 * name in one upsert and returns the new value. Each call opens and closes a connection of its
 * own, independent of any connection the caller holds.
 */
package com.ijipin.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Hands out the next unused key of a table from the key table XT_ZJB, one at a time. */
public class KeyGenerator {

    private static final KeyGenerator INSTANCE = new KeyGenerator();

    public static KeyGenerator getInstance() {
        return INSTANCE;
    }

    public int getNextKey(String table) throws SQLException {
        // The bump runs and this connection is closed before the caller's insert runs on its own
        // connection.
        DataConn conn = new DataConn();
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "insert into XT_ZJB (BM, ZJ) values (?, 1) on conflict (BM) do update set ZJ = XT_ZJB.ZJ + 1 returning ZJ")) {
            statement.setString(1, table);
            ResultSet rs = statement.executeQuery();
            // The upsert always returns one row: 1 on a table's first call, then 2, 3 and so on.
            rs.next();
            return rs.getInt(1);
        } finally {
            conn.close();
        }
    }
}
