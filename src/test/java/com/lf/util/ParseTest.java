/*
 * Tests Parse.doParse through the JDBC helpers: each test seeds report_formular and report_data,
 * compiles, then runs a formula's stored usql for one unit and compares the cells it lists. Cells
 * are written (column,row), the fourth and fifth values of a report_data row. found gives null for
 * a formula left uncompiled, and error expects doParse to throw and returns its message.
 */
package com.lf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lf.sql.SelectProcessBean;
import com.lf.sql.UpdateProcessBean;

import org.junit.Before;
import org.junit.Test;

/**
 * 每页甲1在第3列、编号1在第2行：甲k 即第 k+2 列，编号k 即第 k+1 行
 */
public class ParseTest {

    private static void run(String... sqls) throws Exception {
        for (String sql : sqls) {
            UpdateProcessBean.execUpdate(sql);
        }
    }

    /** 公式 id 编译出的 usql 对单位 unit 查出的格，如 "(6,3)"；未编译时为 null */
    private static String found(int id, String unit) throws Exception {
        String[] rows = SelectProcessBean.execSelect("select id, usql from report_formular");
        // The query returns pairs of id and usql, so i steps by 2; a null usql falls through to
        // the null return.
        for (int i = 0; i < rows.length; i = i + 2) {
            if (rows[i].equals(String.valueOf(id)) && rows[i + 1] != null) {
                // Ordering by column then row keeps the resulting string stable.
                String[] cells = SelectProcessBean.execSelect(rows[i + 1].replace("dwcode", unit) + " order by 1, 2");
                String text = "";
                for (int c = 0; c < cells.length; c = c + 2) {
                    text += "(" + cells[c] + "," + cells[c + 1] + ")";
                }
                return text;
            }
        }
        return null;
    }

    private static String error() {
        try {
            Parse.doParse();
        } catch (Exception e) {
            return e.getMessage();
        }
        // Reached only when doParse did not throw; the return just satisfies the compiler.
        fail();
        return null;
    }

    @Before
    public void positions() throws Exception {
        // Clears the three tables before each test and gives all three pages the same origin, 3
        // and 2.
        run("delete from report_formular", "delete from report_data", "delete from report_position",
                "insert into report_position values ('g','p1',3,2), ('g','p2',3,2), ('g','第一表之一',3,2)");
    }

    @Test
    public void sameAsFirstTableCopiesOnceAndCompiles() throws Exception {
        run("insert into report_formular (id, ugroup_id, upage, row_index, formular, utype) values"
                        + " (1,'g','第一表之一',1,'甲1=甲2','表内关系'), (2,'g','p2',1,'甲栏数据关系同第一表之一','表内关系'),"
                        + " (3,'g','p1',1,'甲栏数据关系同第一表之一','表内关系')",
                "insert into report_data values ('u1','g','第一表之一',3,2,4), ('u1','g','第一表之一',4,2,4),"
                        + " ('u1','g','p2',3,2,5), ('u1','g','p2',4,2,4)");
        Parse.doParse();
        // A second run must not copy the first table's formula again: the table holds exactly two
        // copies, ids 1000001 and 2000001, besides the three originals.
        Parse.doParse();
        assertEquals("1 2 3 1000001 2000001", String.join(" ", SelectProcessBean.execSelect("select id from report_formular order by id")));
        assertEquals("", found(1, "u1"));
        // On p2, column 3 holds 5 and column 4 holds 4 in row 2, so 甲1=甲2 fails at (3,2); the
        // first table's own 4 and 4 pass.
        assertEquals("(3,2)", found(1000001, "u1"));
        assertEquals("", found(2000001, "u1"));
    }

    @Test
    public void inTableChainListsOnlyItsBreakingCell() throws Exception {
        run("insert into report_formular (id, ugroup_id, upage, formular, utype) values (1,'g','p1','甲4=甲5=甲6','表内关系')",
                "insert into report_data values ('u1','g','p1',6,2,10), ('u1','g','p1',7,2,10), ('u1','g','p1',8,2,10),"
                        + " ('u1','g','p1',6,3,10), ('u1','g','p1',7,3,9), ('u1','g','p1',8,3,10), ('u1','g','p2',6,2,99)");
        // 甲4=甲5=甲6 covers columns 6 to 8; only row 3 breaks, with 9 in column 7, and only its left
        // cell (6,3) is listed; the 99 is on another page.
        Parse.doParse();
        assertEquals("(6,3)", found(1, "u1"));
    }

    @Test
    public void crossTableSumsTheSameUnit() throws Exception {
        run("insert into report_formular (id, ugroup_id, upage, formular, utype) values (1,'g','p1','p1甲1编5=p2的甲2编号3+p2甲1编号4','表间关系')",
                "insert into report_data values ('u1','g','p1',3,6,10), ('u1','g','p2',4,4,6), ('u1','g','p2',3,5,4),"
                        + " ('u2','g','p1',3,6,7), ('u2','g','p2',4,4,6), ('u2','g','p2',3,5,4)");
        // p1 column 3 row 6 must equal p2 column 4 row 4 plus p2 column 3 row 5: u1 has 10 = 6 + 4
        // and u2 has 7, so only u2 reports (3,6).
        Parse.doParse();
        assertEquals("", found(1, "u1"));
        assertEquals("(3,6)", found(1, "u2"));
    }

    @Test
    public void inTableRightHandForms() throws Exception {
        // 第2行各式都成立，第3行左式各差一点；编号5（第6行）只在第4列不符
        run("insert into report_formular (id, ugroup_id, upage, formular, utype) values"
                        + " (1,'g','p1','甲10=甲（2+3）','表内关系'), (2,'g','p1','甲11=甲(2+3+……+5)','表内关系'),"
                        + " (3,'g','p1','甲12=甲5—甲2','表内关系'), (4,'g','p1','甲13≥甲(2+3)','表内关系'),"
                        + " (5,'g','p1','甲14≥甲2≥甲3','表内关系'), (6,'g','p1','甲15=甲2','表内关系'),"
                        + " (7,'g','p1','编号5=编号(1+2)','表内关系'), (8,'g','p1','甲16=甲2（注：不+甲22）','表内关系')",
                "insert into report_data values"
                        + " ('u1','g','p1',4,2,2), ('u1','g','p1',5,2,3), ('u1','g','p1',6,2,4), ('u1','g','p1',7,2,5),"
                        + " ('u1','g','p1',12,2,5), ('u1','g','p1',13,2,14), ('u1','g','p1',14,2,3),"
                        + " ('u1','g','p1',15,2,5), ('u1','g','p1',16,2,3), ('u1','g','p1',17,2,2),"
                        + " ('u1','g','p1',4,3,2), ('u1','g','p1',5,3,3), ('u1','g','p1',6,3,4), ('u1','g','p1',7,3,5),"
                        + " ('u1','g','p1',12,3,6), ('u1','g','p1',13,3,10), ('u1','g','p1',14,3,7),"
                        + " ('u1','g','p1',15,3,4), ('u1','g','p1',16,3,2), ('u1','g','p1',17,3,3),"
                        + " ('u1','g','p1',5,6,6), ('u1','g','p1',6,6,9),"
                        + " ('u1','g','p1',18,2,2), ('u1','g','p1',18,3,3), ('u1','g','p1',24,2,1), ('u1','g','p1',24,3,1)");
        Parse.doParse();
        // For example, formula 2 sums columns 4 to 7, giving 2+3+4+5 = 14 in row 2 but 10 in row
        // 3. Formula 8 ignores its bracketed note, since adding 甲22 (column 24, holding 1) would
        // break row 2 too.
        String[] expected = { "(12,3)", "(13,3)", "(14,3)", "(15,3)", "(16,3)", "(17,3)", "(6,6)", "(18,3)" };
        for (int id = 1; id <= expected.length; id++) {
            assertEquals("formula " + id, expected[id - 1], found(id, "u1"));
        }
    }

    @Test
    public void formulaWithoutOperatorOrColumnIsSkipped() throws Exception {
        run("insert into report_formular (id, ugroup_id, upage, formular, utype) values"
                + " (1,'g','p1','甲1甲2','表内关系'), (2,'g','p1','乙1=甲2','表内关系')");
        // 甲1甲2 has no comparison and 乙1 no accepted column, so both stay uncompiled and found
        // returns null, not an empty string.
        Parse.doParse();
        assertNull(found(1, "u1"));
        assertNull(found(2, "u1"));
    }

    @Test
    public void badItemsStopTheRun() throws Exception {
        run("insert into report_formular (id, ugroup_id, upage, formular, utype) values (1,'g','p1','甲1=甲x','表内关系')");
        // A non-number after 甲 stops the whole run with a message naming the bad text.
        assertEquals("Part2 的 Item 不是数字x", error());
        run("delete from report_formular",
                "insert into report_formular (id, ugroup_id, upage, formular, utype) values (1,'g','p1','p1甲1=p2甲2编号3','表间关系')");
        // A cross-table side without a row number, p1甲1, is rejected in the same way.
        assertEquals("表间关系的格式不对p1甲1", error());
    }
}
