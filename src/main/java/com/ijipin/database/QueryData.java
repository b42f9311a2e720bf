/*
 * Holds the result of the latest select run on a caller's DataConn, along with paging figures and
 * an error code. The paged form counts the matching rows, derives the page count, clamps the
 * requested page and then runs the select with a limit and offset. The plain form runs the select
 * unpaged. Each call overwrites resultSet and errorCode, and callers read the state through the
 * getters afterwards.
 */
package com.ijipin.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs the queries that the pages assemble as SQL text: all rows, or one page of them.
 * After a failed query getErrorCode() is -1, with the database's message in getErrorMessage().
 */
public class QueryData {

    private final DataConn conn;
    /**
     * The statement behind it stays open so the caller can read the rows. Closing the DataConn
     * releases both.
     */
    private ResultSet resultSet;
    private int recordCount;
    private int pageCount;
    private int currentPage;
    private int errorCode;
    private String errorMessage = "";

    public QueryData(DataConn conn) {
        this.conn = conn;
    }

    private static String from(String tables, String where) {
        // A blank or whitespace-only where omits the clause: ("T", " ") gives " from T".
        return " from " + tables + (where.isBlank() ? "" : " where " + where);
    }

    public void setMultRecordSet(String tables, String fields, String where) {
        // A limit of 0 tells run to bind nothing, since this text has no marks.
        run("select " + fields + from(tables, where), 0, 0);
    }

    /** One page of the rows, ordered by orderField: ascending for sortType 1, descending for 0. */
    public void setMultRecordSet(String tables, String fields, String where, String orderField, int sortType,
            int page, int pageSize) {
        // Counts over the same from-and-where text as the page query, so recordCount covers
        // exactly the rows being paged.
        try (Statement statement = conn.getConnection().createStatement();
                ResultSet count = statement.executeQuery("select count(*)" + from(tables, where))) {
            count.next();
            recordCount = count.getInt(1);
        } catch (SQLException e) {
            fail(e);
            // On this path pageCount, currentPage and recordCount keep their values from the
            // previous call.
            return;
        }
        // Ceiling division, so pageSize must be positive. 25 rows at 10 a page give (25+9)/10 = 3,
        // and 0 rows give 0.
        pageCount = (recordCount + pageSize - 1) / pageSize;
        // Clamps to 1..pageCount, with 1 winning when there are no rows. Page 5 of 3 becomes 3,
        // page 0 becomes 1, and any page becomes 1 when pageCount is 0.
        currentPage = Math.max(1, Math.min(page, pageCount));
        // Any sortType other than 1 sorts descending. Page 3 at size 10 uses offset 20, so rows 21
        // to 30.
        run("select " + fields + from(tables, where) + " order by " + orderField + (sortType == 1 ? " asc" : " desc")
                + " limit ? offset ?", pageSize, (currentPage - 1) * pageSize);
    }

    private void run(String sql, int limit, int offset) {
        try {
            PreparedStatement statement = conn.getConnection().prepareStatement(sql);
            // Only the paged form passes a positive limit, and its text has exactly two marks.
            if (limit > 0) {
                statement.setInt(1, limit);
                statement.setInt(2, offset);
            }
            resultSet = statement.executeQuery();
            // Success resets the code but leaves errorMessage holding any earlier failure's text.
            errorCode = 0;
        } catch (SQLException e) {
            fail(e);
        }
    }

    private void fail(SQLException e) {
        resultSet = null;
        errorCode = -1;
        errorMessage = e.getMessage();
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
