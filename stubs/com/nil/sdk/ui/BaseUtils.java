// Stand-in for the maker's SDK helpers (not served): starting screens, network state, sharing text.
package com.nil.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renledex.android.fing.AppContextProvider;

public class BaseUtils {
    /** Starts from the application context, so it needs no activity at hand. */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getContext().startActivity(intent);
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(AppContextProvider.getContext(), cls));
    }

    /** True when a network is connected. */
    public static boolean isNetworkReady(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void shareText(Activity activity, String text, boolean useChooser) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(useChooser ? Intent.createChooser(send, null) : send);
    }
}
