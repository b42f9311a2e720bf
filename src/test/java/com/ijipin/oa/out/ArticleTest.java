/*
 * Runs Article.getWZDLRY over one DataConn against the loaded test database plus two OA_WCDL rows,
 * and checks the text it returns for ids 3, 2 and 1.
 */
package com.ijipin.oa.out;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ijipin.TestDatabase;
import com.ijipin.database.DataConn;

import org.junit.jupiter.api.Test;

class ArticleTest {

    @Test
    void listsThoseOutTodayForWhomTheEmployeeStandsIn() throws Exception {
        TestDatabase.load();
        // The first row runs from nine days ago to yesterday, and the second covers today only.
        TestDatabase.execute("insert into OA_WCDL values (2, 3, current_date - 9, current_date - 1), (1, 2, current_date, current_date)");
        DataConn conn = new DataConn();
        Article article = new Article(conn);
        assertEquals("1", article.getWZDLRY(3));
        assertEquals("1", article.getWZDLRY(2));
        assertEquals("0", article.getWZDLRY(1));
        conn.close();
    }
}
