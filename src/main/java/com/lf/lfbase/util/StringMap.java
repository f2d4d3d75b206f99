package com.lf.lfbase.util;

import java.util.HashMap;

/**
 * 参数名到参数值的映射
 */
public class StringMap extends HashMap<String, String> {
}
