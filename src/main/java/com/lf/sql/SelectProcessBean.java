/*
 * Runs one query on its own connection and flattens the result row by row, so row r, column c sits
 * at r times the column count plus c, counting from zero.
 */
package com.lf.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SelectProcessBean {
    /**
     * 执行查询，按行依次放入每一列的值，返回一个数组
     */
    public static String[] execSelect(String sql) throws Exception {
        try (Connection conn = UpdateProcessBean.getConnection(); Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery(sql)) {
            int columns = rs.getMetaData().getColumnCount();
            List<String> values = new ArrayList<>();
            while (rs.next()) {
                for (int i = 1; i <= columns; i++) {
                    // SQL NULL comes back as a null element, which keeps that stride.
                    values.add(rs.getString(i));
                }
            }
            return values.toArray(new String[0]);
        }
    }
}
