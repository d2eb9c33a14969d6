package com.renledex.android.fing;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * The system's status bar height in pixels; 0 when the system defines none.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
