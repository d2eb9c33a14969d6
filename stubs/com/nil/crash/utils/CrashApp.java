// Stand-in for the maker's SDK application base (not served): background and main-thread runners.
package com.nil.crash.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashApp extends Application {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode must know the app before its first use.
        Utils.init(this);
    }

    public static void executeAsync(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
