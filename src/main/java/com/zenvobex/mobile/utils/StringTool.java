package com.zenvobex.mobile.utils;

public class StringTool {
    /** True for null or empty text. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, blank text or the text "null". */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
