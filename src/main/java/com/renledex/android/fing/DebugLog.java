/*
 * Thin wrappers over Android's Log: d logs at debug level, log and info at info level, and error
 * at error level. info and error always use the fixed DebugLog tag.
 */
package com.renledex.android.fing;

import android.util.Log;

public class DebugLog {

    public static final String TAG = "DebugLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
