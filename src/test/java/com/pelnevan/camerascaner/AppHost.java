package com.pelnevan.camerascaner;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric: the device's external storage and the manifest's
 * Picasso provider, then the launcher; and a look-up of the texts a screen shows.
 */
public final class AppHost {

    public static MainActivity start() {
        ShadowEnvironment.addExternalDir("sdcard");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnevan.camerascanner.com.squareup.picasso");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown TextViews (buttons included) under root, in layout order. */
    public static List<TextView> texts(View root) {
        List<TextView> result = new ArrayList<>();
        collect(root, result);
        return result;
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static void clickInDialog(String text) {
        find(dialog(), text).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<TextView> result) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            result.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), result);
            }
        }
    }
}
