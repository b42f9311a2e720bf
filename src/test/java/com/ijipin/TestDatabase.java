/*
 * Gives tests direct database access through DataConn, opening one connection per call and closing
 * it in finally, whether the statement succeeds or throws. load runs the whole /oa.sql resource as
 * a single statement string, so every test that calls it starts from the same rows.
 */
package com.ijipin;

import com.ijipin.database.DataConn;

import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;

/** The test database (db.url, set by the build), loaded anew from the shipped schema and seed data. */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void load() throws Exception {
        // Read as UTF-8 whatever the platform default is, so the Chinese seed text arrives intact.
        execute(new String(TestDatabase.class.getResourceAsStream("/oa.sql").readAllBytes(), StandardCharsets.UTF_8));
    }

    public static void execute(String sql) throws Exception {
        DataConn conn = new DataConn();
        try (Statement statement = conn.getConnection().createStatement()) {
            statement.execute(sql);
        } finally {
            conn.close();
        }
    }

    /** The first column of the first row, as text; null where there is no row. */
    public static String value(String sql) throws Exception {
        DataConn conn = new DataConn();
        try (Statement statement = conn.getConnection().createStatement()) {
            ResultSet rs = statement.executeQuery(sql);
            // Only the first row is read; the result set is closed along with its statement.
            return rs.next() ? rs.getString(1) : null;
        } finally {
            conn.close();
        }
    }
}
