// Stand-in for the maker's splash-ad SDK (an ad service, not served): it shows no ad.
package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SplashUI {
    private static final String TAG = "SplashUI";

    public static void start(Activity activity, boolean fromStart) {
        Log.d(TAG, "no splash ad for " + activity.getClass().getSimpleName());
    }

    public static void preInitGdt(Context context) {
        Log.d(TAG, "no ad SDK to pre-init");
    }
}
