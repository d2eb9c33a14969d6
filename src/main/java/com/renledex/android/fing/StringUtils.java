package com.renledex.android.fing;

import java.util.Arrays;

public class StringUtils {

    /**
     * True when s holds at least one non-whitespace character.
     */
    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * The fallback when value is null or empty.
     */
    public static String valueOr(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    /**
     * True when value is one of the entries of the "##"-separated list, e.g. "a##b" and "b".
     */
    public static boolean isEqual(String list, String value) {
        return list != null && Arrays.asList(list.split("##")).contains(value);
    }
}
