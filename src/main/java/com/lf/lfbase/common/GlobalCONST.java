/*
 * Holds the four whitespace characters as one shared static string.
 */
package com.lf.lfbase.common;

public class GlobalCONST {
    /**
     * 空白字符：空格、制表符、回车、换行
     */
    public static String whiteSpace = " \t\r\n";
}
