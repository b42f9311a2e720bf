/*
 * Exercises QueryData's paging over a fresh seed, on one connection opened before each test and
 * closed after it. The page helper asks for the IDs of OA_CL_CLSY rows with CLZT < 4, two per
 * page. The tests then read the counts, the clamping of out-of-range pages, how blank conditions
 * behave and the error fields set by a failed query.
 */
package com.ijipin.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ijipin.TestDatabase;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QueryDataTest {

    private DataConn conn;
    private QueryData query;

    @BeforeEach
    void open() throws Exception {
        TestDatabase.load();
        conn = new DataConn();
        query = new QueryData(conn);
    }

    @AfterEach
    void close() throws Exception {
        conn.close();
    }

    /**
     * sortType 1 orders by ID ascending and 0 descending, as the expected lists show: page 1
     * descending gives [6, 4].
     */
    private List<Integer> page(int sortType, int page) throws Exception {
        query.setMultRecordSet("OA_CL_CLSY", "ID", "CLZT < 4", "ID", sortType, page, 2);
        List<Integer> ids = new ArrayList<>();
        ResultSet rs = query.getResultSet();
        while (rs.next()) {
            ids.add(rs.getInt("ID"));
        }
        return ids;
    }

    @Test
    void pagesCountAndOrderTheMatchingRows() throws Exception {
        // Five rows match (IDs 1, 2, 3, 4 and 6), so two per page makes 3 pages. Page 2 holds the
        // third and fourth rows, 3 and 4, and page 3 holds only 6.
        assertEquals(List.of(3, 4), page(1, 2));
        assertEquals(5, query.getRecordCount());
        assertEquals(3, query.getPageCount());
        assertEquals(2, query.getCurrentPage());
        assertEquals(List.of(6), page(1, 3));
        assertEquals(List.of(6, 4), page(0, 1));
    }

    @Test
    void aPageOutsideTheRangeIsBroughtIntoIt() throws Exception {
        // Page 9 is brought down to the last page, 3, and page 0 up to page 1; getCurrentPage
        // reports the page actually used.
        assertEquals(List.of(6), page(1, 9));
        assertEquals(3, query.getCurrentPage());
        assertEquals(List.of(1, 2), page(1, 0));
        assertEquals(1, query.getCurrentPage());
    }

    @Test
    void aBlankConditionPicksEveryRow() throws Exception {
        // The three-argument form with an empty condition returns all three cars.
        query.setMultRecordSet("OA_CL_JBXX", "CLID", "");
        ResultSet rs = query.getResultSet();
        int rows = 0;
        while (rs.next()) {
            rows++;
        }
        assertEquals(3, rows);
        // A single space is also treated as no condition.
        query.setMultRecordSet("OA_CL_JBXX", "CLID", " ", "CLID", 1, 1, 27);
        assertEquals(3, query.getRecordCount());
    }

    @Test
    void aFailedQueryGivesTheErrorCodeAndTheDatabasesMessage() throws Exception {
        // The alias d has no DDZZ column, so the query fails. The error code becomes -1, the
        // message carries the database's lowercased column name and no result set is left.
        query.setMultRecordSet("OA_CL_JBXX d", "CLID", "d.DDZZ like '%x%'", "CLID", 1, 1, 27);
        assertEquals(-1, query.getErrorCode());
        assertTrue(query.getErrorMessage().contains("d.ddzz"), query.getErrorMessage());
        assertNull(query.getResultSet());
        // A later successful query resets the error code to 0.
        query.setMultRecordSet("OA_CL_JBXX", "CLID", "");
        assertEquals(0, query.getErrorCode());
    }
}
