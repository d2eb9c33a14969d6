/*
 * Keeps one lazily created instance, built through a private constructor rather than by the
 * Android framework, which holds a linked list of activities that callers append to through
 * addActivity.
 */
package com.pelnevan.camerascaner.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("Registered")
public class ExitApplication extends Application {
    public static ExitApplication instance;

    private ExitApplication() {
    }

    //单例
    public static ExitApplication getInstance() {
        if (null == instance) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public List<Activity> activities = new LinkedList<Activity>();

    // 添加Activity
    public void addActivity(Activity activity) {

        activities.add(activity);
    }

}
