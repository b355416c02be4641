package com.zenvobex.mobile.utils;

public class NumberUtil {
    /** The whole number the text holds, or 0 when it holds none. */
    public static int parseInteger(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The number the text holds, or 0 when it holds none. */
    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
