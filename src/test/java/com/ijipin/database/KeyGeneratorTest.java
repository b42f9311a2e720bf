/*
 * Checks KeyGenerator against freshly loaded seed data. Keys continue after the highest one
 * already in a table, each call advances only its own table, and a table with no rows starts at 1.
 * Sixteen calls run on eight threads must each get a different key.
 */
package com.ijipin.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ijipin.TestDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeyGeneratorTest {

    @BeforeEach
    void load() throws Exception {
        TestDatabase.load();
    }

    @Test
    void givesTheNextUnusedKeyOfEachTable() throws Exception {
        // The second call on the same table gives 5, so each call takes a new key.
        assertEquals(4, KeyGenerator.getInstance().getNextKey("OA_CL_JBXX"));
        assertEquals(5, KeyGenerator.getInstance().getNextKey("OA_CL_JBXX"));
        assertEquals(4, KeyGenerator.getInstance().getNextKey("OA_CL_WX"));
        assertEquals(1, KeyGenerator.getInstance().getNextKey("OA_NEW"));
    }

    @Test
    void requestsAtOnceGetDifferentKeys() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Integer>> keys = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            keys.add(pool.submit(() -> KeyGenerator.getInstance().getNextKey("OA_CL_WX")));
        }
        Set<Integer> distinct = new TreeSet<>();
        for (Future<Integer> key : keys) {
            distinct.add(key.get());
        }
        pool.shutdown();
        assertEquals(16, distinct.size());
        // Keys run on from 4 in OA_CL_WX, so sixteen distinct keys ending at 4 + 15 = 19 also show
        // that none was skipped. The cast is needed because the set is declared as Set.
        assertEquals(19, ((TreeSet<Integer>) distinct).last());
    }
}
