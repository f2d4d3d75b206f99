/*
 * Opens a fresh JDBC connection per call from the db.properties classpath resource and runs one
 * statement on it; SelectProcessBean uses the same getConnection.
 */
package com.lf.sql;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

public class UpdateProcessBean {
    /**
     * 执行 insert、update 或 delete
     */
    public static void execUpdate(String sql) throws Exception {
        try (Connection conn = getConnection(); Statement st = conn.createStatement()) {
            st.executeUpdate(sql);
        }
    }

    /**
     * 按 db.properties 的 url、user、password 打开连接，用完即关
     */
    static Connection getConnection() throws Exception {
        Properties settings = new Properties();
        // With no such resource the stream is null and load throws, so every database call fails
        // the same way.
        try (InputStream in = UpdateProcessBean.class.getResourceAsStream("/db.properties")) {
            settings.load(in);
        }
        return DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"), settings.getProperty("password"));
    }
}
