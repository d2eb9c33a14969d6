/*
 * Opens the records screen from the home fragment and checks that its grid lists 34 images. It
 * then taps the second image and waits until the viewer shows it. Each screen is built from the
 * intent that the screen before it started, taken from the application shadow in start order.
 */
package com.pelnevan.camerascaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelnevan.camerascaner.view.activity.ImageListActivity;
import com.pelnevan.camerascaner.view.activity.ImageViewerActivity;
import com.pelnevan.camerascanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeFragment's 扫描记录: the grid of bundled images, and the viewer on the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ScanRecordsTest {

    @Test
    public void recordsShowBundledImagesAndOpenTheTappedOne() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.start().findViewById(R.id.nn).performClick();
        ImageListActivity records = Robolectric.buildActivity(ImageListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(34, records.rv.getAdapter().getItemCount());

        // Adapter position 1 is the second image, and the asset names count from 1, so the tap
        // must ask for img_show_2.jpg.
        records.rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///android_asset/img_show/img_show_2.jpg", opened.getStringExtra("img"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, opened).setup().get();
        // Picasso reads the asset on its own threads.
        for (int waited = 0; viewer.photoView.getDrawable() == null && waited < 5000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(viewer.photoView.getDrawable());
    }
}
