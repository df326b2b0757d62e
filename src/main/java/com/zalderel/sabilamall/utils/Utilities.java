package com.zalderel.sabilamall.utils;

public class Utilities {
    private static final String[] MONTH_SHORT_NAMES = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des"};

    /** month is zero-based, as Calendar and DatePicker give it. */
    public static String getMonthShortName(int month) {
        // 0 gives "Jan" and 11 gives "Des"; any value outside 0 to 11 throws
        // ArrayIndexOutOfBoundsException.
        return MONTH_SHORT_NAMES[month];
    }

    public static String upperCaseFirstLetter(String text) {
        // Returns empty text unchanged, since substring(0, 1) would throw on it; null throws.
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
