/*
 * Checks text against two fixed patterns compiled once; both checks are false for null.
 */
package com.pelvirix.zwdz.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * A mainland China mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * One CJK unified ideograph.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isMobile(String text) {
        // matches needs the whole text to fit, so "13812345678" passes and "138123456789" fails.
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean containsChinese(String text) {
        // find looks anywhere in the text, so one ideograph among Latin letters is enough.
        return text != null && CHINESE.matcher(text).find();
    }
}
