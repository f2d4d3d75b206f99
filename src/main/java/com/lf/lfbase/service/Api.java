/*
 * Exposes a debug flag that is read afresh from system properties on each call.
 */
package com.lf.lfbase.service;

public class Api {
    /**
     * 调试开关：启动时加 -Dlf.debug=true 打开，默认关闭
     */
    public static boolean getDebugStatus() {
        return Boolean.getBoolean("lf.debug");
    }
}
