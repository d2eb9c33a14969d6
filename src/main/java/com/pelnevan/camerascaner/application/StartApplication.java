/*
 * Application start-up. On create it registers a receiver for Wi-Fi and connectivity changes,
 * installs MultiDex and registers an activity lifecycle listener whose onActivityCreated callback
 * passes the created activity to SplashUI.start. SplashUI.preInitGdt runs only when FeatureToggle
 * reports enabled.
 */
package com.pelnevan.camerascaner.application;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.multidex.MultiDex;

import com.android.vy.SplashUI;
import com.pelnevan.camerascaner.receiver.NetworkConnectChangedReceiver;
import com.nil.crash.utils.CrashApp;
import com.renledex.android.fing.ActivityLifecycleManager;
import com.renledex.android.fing.FeatureToggle;

public class StartApplication extends CrashApp {
    @Override
    public void onCreate() {
        super.onCreate();
        registerNetworkReceiver();
        MultiDex.install(this);
        ActivityLifecycleManager.getInstance(this)
                .registerListener(new ActivityLifecycleManager.ActivityLifecycleListener() {
                    @Override
                    public void onActivityCreated(Application application, Activity activity) {
                        SplashUI.start(activity, true);
                    }
                });
        if (FeatureToggle.isEnabled()) {
            SplashUI.preInitGdt(this);
        }
    }

    public final void registerNetworkReceiver() {
        //Receive a notification of Wi-Fi connection
        IntentFilter intentFilter = new IntentFilter();
        // Three actions let the one receiver hear Wi-Fi on/off changes, Wi-Fi network state
        // changes and general connectivity changes.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        NetworkConnectChangedReceiver myWifi_StateReceiver = new NetworkConnectChangedReceiver();
        // Registering on the application context ties the receiver to the process rather than to
        // any single activity.
        getApplicationContext().registerReceiver(myWifi_StateReceiver, intentFilter);
    }
}
