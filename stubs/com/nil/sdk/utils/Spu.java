// Stand-in for the maker's SDK preference helper (not served): reads a stored "suc"/"no" mark.
package com.nil.sdk.utils;

public class Spu {
    public static boolean isSuc(String value) {
        return "suc".equals(value);
    }
}
