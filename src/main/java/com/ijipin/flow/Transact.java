/*
 * Reads and advances the approval state of one matter, identified by kind, table name and row id,
 * across its step rows. getState reads the flow state, the two name methods map state codes to
 * labels, and flowFinishMultipart marks one step handled and then recomputes the flow state on all
 * the matter's steps. All statements run on the caller's DataConn, and bind fills the three shared
 * key parameters.
 */
package com.ijipin.flow;

import com.ijipin.database.DataConn;
import com.jspsmart.upload.Request;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The approval flow of a matter, kept in LC_BL one row a step: the matter's kind SWLB, its table
 * XXBM and row BLXXID, each step's handler state BLGRZT and the flow's state BLZT.
 */
public class Transact {

    private final DataConn conn;

    public Transact(DataConn conn) {
        this.conn = conn;
    }

    /** The flow state BLZT of that row's steps, 0 where it has none. */
    public int getState(String SWLB, int XXID, String XXBM) throws SQLException {
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "select max(BLZT) from LC_BL where SWLB = ? and BLXXID = ? and XXBM = ?")) {
            bind(statement, SWLB, XXID, XXBM);
            ResultSet rs = statement.executeQuery();
            rs.next();
            // max over no rows is SQL NULL, which getInt reads as 0, so a matter without steps
            // reads 0. Otherwise the highest step state wins.
            return rs.getInt(1);
        }
    }

    /** BLZT: 0 not started, 1 in hand, 2 finished. */
    public String getStateName(int state) {
        switch (state) {
            case 0: return "未开始";
            case 1: return "办理中";
            case 2: return "已办结";
            // Any other code, such as 3, shows as empty text.
            default: return "";
        }
    }

    /** BLGRZT: 0 pending, 1 handled. */
    public String getPersonStateName(int state) {
        switch (state) {
            case 0: return "待办";
            case 1: return "已办";
            default: return "";
        }
    }

    /** Marks step BLID handled, then finishes the flow (BLZT 2) when none of its steps is pending, else sets it in hand (1). */
    public void flowFinishMultipart(Request request, String SWLB, int XXID, String XXBM, int BLID) throws SQLException {
        // Must run before the recount, which reads BLGRZT after this step is marked. A BLID
        // matching no row changes nothing, and the recount still runs.
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "update LC_BL set BLGRZT = 1 where SWLB = ? and BLXXID = ? and XXBM = ? and BLID = ?")) {
            bind(statement, SWLB, XXID, XXBM);
            statement.setInt(4, BLID);
            statement.executeUpdate();
        }
        // Every step row of the matter gets the same BLZT: 1 while any step has BLGRZT 0, else 2.
        // For example, three steps with one still pending all get 1, and once that one is handled
        // all three get 2.
        try (PreparedStatement statement = conn.getConnection().prepareStatement(
                "update LC_BL s set BLZT = case when exists (select 1 from LC_BL p where p.SWLB = s.SWLB"
                + " and p.BLXXID = s.BLXXID and p.XXBM = s.XXBM and p.BLGRZT = 0) then 1 else 2 end"
                + " where SWLB = ? and BLXXID = ? and XXBM = ?")) {
            bind(statement, SWLB, XXID, XXBM);
            statement.executeUpdate();
        }
    }

    /**
     * Fills parameters 1 to 3, so each statement must list SWLB, BLXXID and XXBM first and in that
     * order, with extra parameters from 4.
     */
    private static void bind(PreparedStatement statement, String SWLB, int XXID, String XXBM) throws SQLException {
        statement.setString(1, SWLB);
        statement.setInt(2, XXID);
        statement.setString(3, XXBM);
    }
}
