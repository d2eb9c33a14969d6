/*
 * Starts the app through AppHost and checks MainActivity's launch state: the application class, a
 * HomeFragment under tag "tab0", the R.string.d4 label on screen, and modes 1 and 2 on the two
 * FileEncryptFragment tabs. It then switches to the decrypt tab and checks that fragments already
 * added are hidden and shown, not replaced, so the same home instance stays, only hidden.
 */
package com.pelnevan.camerascaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.pelnevan.camerascaner.application.StartApplication;
import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascaner.view.fragment.FileEncryptFragment;
import com.pelnevan.camerascaner.view.fragment.HomeFragment;
import com.pelnevan.camerascanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startsOnHomeAndSwitchesTabsByHideAndShow() {
        MainActivity activity = AppHost.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof StartApplication);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof HomeFragment);
        assertNotNull(AppHost.find(activity.getWindow().getDecorView(), activity.getString(R.string.d4)));
        assertEquals(1, ((FileEncryptFragment) activity.fragments[2]).mode);
        assertEquals(2, ((FileEncryptFragment) activity.fragments[3]).mode);

        // The tab click commits a fragment transaction that runs only when the main looper is
        // idled, so the hidden-state checks must come after the idle.
        activity.findViewById(R.id.tab_decrypt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
        assertFalse(activity.fragments[3].isHidden());
        assertTrue(activity.fragments[1].isHidden());
    }
}
