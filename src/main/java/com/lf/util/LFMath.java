/*
 * Formats numeric strings by parsing them with Util.doubleValue, picking a DecimalFormat pattern
 * from Util by decimal count, and rounding half up.
 */
package com.lf.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class LFMath {
    /**
     * 千分位、n位小数（四舍五入）的显示串，如 1234567.895, 2 得 1,234,567.90
     */
    public static String getNumberForDisplayWithApart(String value, int n) {
        return format(value, getFormatForDisplayWithApart(n));
    }

    /**
     * n位小数、无千分位的输入串，如 1,234.5, 2 得 1234.50
     */
    public static String getNumberForInputWithoutApart(String value, int n) {
        return format(value, Util.getDecimalFormatAccordDecimalNum(n));
    }

    /**
     * 千分位格式串，如 2 得 ###,##0.00
     */
    public static String getFormatForDisplayWithApart(int n) {
        return Util.getDisplayDecimalFormatAccordDecimalNum(n);
    }

    /**
     * Text that doubleValue cannot read becomes 0 and is formatted as zero.
     */
    private static String format(String value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        // DecimalFormat defaults to half-even, which would turn 2.345 at two places into 2.34
        // instead of 2.35.
        df.setRoundingMode(RoundingMode.HALF_UP);
        // 经十进制串转换，1234567.895 不会因二进制误差舍成 .89
        return df.format(new BigDecimal(String.valueOf(Util.doubleValue(value))));
    }
}
