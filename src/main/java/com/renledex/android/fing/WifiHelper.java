/*
 * Sends the user to the system's Wi-Fi settings screen.
 */
package com.renledex.android.fing;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class WifiHelper {

    /**
     * Opens the system's Wi-Fi settings.
     */
    public static void openWifi(Context context) {
        // The new-task flag lets a context that is not an Activity start it.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
