/*
 * Converts each character of a string to pinyin through pinyin4j and joins the results with no
 * separator, so 张三丰 gives zhangsanfeng.
 */
package com.lf.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CnToSpell {
    /**
     * 汉字转全拼：小写、无声调、ü 写作 v，取每个字的第一个读音；非汉字原样保留
     */
    public static String getFullSpell(String cnStr) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spell = new StringBuilder();
        try {
            for (char c : cnStr.toCharArray()) {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // pinyin4j gives null for a character it has no reading for, such as a space or a
                // Latin letter, and that character is then copied as is.
                spell.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format exception is checked, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return spell.toString();
    }
}
