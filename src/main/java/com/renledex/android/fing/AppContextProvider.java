package com.renledex.android.fing;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppContextProvider {

    /**
     * The application context; CrashApp hands the application to utilcode's Utils at start.
     */
    public static Context getContext() {
        return Utils.getApp();
    }
}
