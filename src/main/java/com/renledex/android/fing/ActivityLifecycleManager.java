/*
 * getInstance hands out one shared manager tied to the application passed in last.
 * registerListener adds a new callbacks object to that application on every call, so each
 * registered listener hears every activity creation, and this class offers no way to remove one.
 */
package com.renledex.android.fing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleManager {

    /**
     * Read and replaced inside the synchronized getInstance.
     */
    public static ActivityLifecycleManager instance;

    public final Application application;

    private ActivityLifecycleManager(Application application) {
        this.application = application;
    }

    /**
     * One manager per application: a new application (as each test host makes) gets a new one.
     */
    public static synchronized ActivityLifecycleManager getInstance(Application application) {
        // Compares by identity: getInstance(a), then getInstance(b) with another application
        // replaces the manager, and a later getInstance(a) builds yet another.
        if (instance == null || instance.application != application) {
            instance = new ActivityLifecycleManager(application);
        }
        return instance;
    }

    /**
     * Forwards the application's activity-created callbacks to the listener.
     */
    public void registerListener(final ActivityLifecycleListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The listener receives this manager's application and the created activity;
                // savedInstanceState is not passed on.
                listener.onActivityCreated(application, activity);
            }

            // The other callbacks carry nothing the listener asks for.
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public interface ActivityLifecycleListener {
        void onActivityCreated(Application application, Activity activity);
    }
}
