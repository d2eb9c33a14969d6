/*
 * A plain data holder for one overlay comment. It keeps pixel sizes, text, colour, icon, speed
 * factor, alpha, an enabled flag and a click listener, all set through simple setters; it computes
 * nothing itself.
 */
package com.renledex.android.fing;

import android.graphics.drawable.Drawable;

/**
 * One comment of the scrolling overlay: sizes in pixels, its text, colour and icon.
 */
public class Blip {
    public int offsetX;
    public int offsetY;
    public int size;
    public int color;
    public int radius;
    public int strokeWidth;
    public int margin;
    public int textSize;
    public String text;
    public Drawable icon;

    public float speedFactor;
    /**
     * Stored as given; no range is checked here.
     */
    public int alpha;
    public boolean enabled;
    /**
     * Null until setListener is called, and getListener then returns null.
     */
    public BlipListener listener;

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(BlipListener listener) {
        this.listener = listener;
    }

    public BlipListener getListener() {
        return listener;
    }
}
