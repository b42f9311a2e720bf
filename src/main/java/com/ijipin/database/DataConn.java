/*
 * Opens one JDBC connection per instance from settings read once per class, and shares it with
 * every helper that takes a DataConn. Whoever constructs the instance owns it and must call close,
 * because the query, insert and update helpers never close it. execute is the package-private
 * write path that InsertData and UpdateData both use.
 */
package com.ijipin.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

/**
 * One JDBC connection to the database named in database.properties (db.url, db.user, db.password);
 * a system property of the same name overrides each.
 */
public class DataConn {

    private static final Properties SETTINGS = new Properties();

    static {
        // Runs once when the class initialises. An unreadable file fails class initialisation, so
        // no DataConn can be made.
        try (InputStream in = DataConn.class.getResourceAsStream("/database.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final Connection connection;

    public DataConn() throws SQLException {
        connection = DriverManager.getConnection(setting("db.url"), setting("db.user"), setting("db.password"));
    }

    private static String setting(String name) {
        // A system property wins, then the file's value, else null. For example, -Ddb.user=x
        // overrides db.user from the file.
        return System.getProperty(name, SETTINGS.getProperty(name));
    }

    public Connection getConnection() {
        return connection;
    }

    /** Runs an insert or update, each value bound as text that the database converts to its column's type. */
    void execute(String sql, String[] values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // Parameters are 1-based. Types.OTHER leaves the type to the database, which
                // converts by the target column, and a null element binds SQL NULL.
                statement.setObject(i + 1, values[i], Types.OTHER);
            }
            statement.executeUpdate();
        }
    }

    public void close() throws SQLException {
        connection.close();
    }
}
