/*
 * Adds two pending steps, BLID 6 and 7, for record 6 of OA_CL_CLSY under flow 56. It then checks
 * the state Transact reports as each is finished: 0 before either, 1 while one is still pending,
 * and 2 after the last.
 */
package com.ijipin.flow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ijipin.TestDatabase;
import com.ijipin.database.DataConn;

import org.junit.jupiter.api.Test;

class TransactTest {

    @Test
    void theFlowIsInHandUntilItsLastPendingStepIsFinished() throws Exception {
        TestDatabase.load();
        TestDatabase.execute("insert into LC_BL values (6, '56', 'OA_CL_CLSY', 6, 1, current_date, 3, 1, 0, 0),"
                + " (7, '56', 'OA_CL_CLSY', 6, 3, current_date, 3, 2, 0, 0)");
        DataConn conn = new DataConn();
        Transact transact = new Transact(conn);
        assertEquals(0, transact.getState("56", 6, "OA_CL_CLSY"));
        transact.flowFinishMultipart(null, "56", 6, "OA_CL_CLSY", 6);
        assertEquals(1, transact.getState("56", 6, "OA_CL_CLSY"));
        transact.flowFinishMultipart(null, "56", 6, "OA_CL_CLSY", 7);
        assertEquals(2, transact.getState("56", 6, "OA_CL_CLSY"));
        // Record 4 has no steps of its own here, so it still reports 0.
        assertEquals(0, transact.getState("56", 4, "OA_CL_CLSY"));
        assertEquals("1", TestDatabase.value("select BLZT from LC_BL where BLID = 2"), "other flows stay as they were");
        conn.close();
    }
}
