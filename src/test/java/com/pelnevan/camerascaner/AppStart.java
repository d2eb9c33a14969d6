package com.pelnevan.camerascaner;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start in the Robolectric host: StartApplication is created from the manifest, the launcher
 * opens and the texts its screen shows are printed.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        for (TextView view : AppHost.texts(AppHost.start().getWindow().getDecorView())) {
            System.out.println(view.getText());
        }
    }
}
