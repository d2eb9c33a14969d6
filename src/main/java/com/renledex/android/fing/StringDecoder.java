package com.renledex.android.fing;

/**
 * The project's encoded strings stay encoded here: no decoder is written, so decode returns its
 * argument unchanged.
 */
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
