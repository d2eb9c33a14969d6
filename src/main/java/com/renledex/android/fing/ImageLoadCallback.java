package com.renledex.android.fing;

/**
 * How ThumbnailLoader asks a row to fill its icon.
 */
public interface ImageLoadCallback {
    /** A video: load its frame through ImageKeys. */
    void onLoad();

    /** A picture: load the file itself. */
    void onFallback();

    /** Neither: show the generic media icon. */
    void onEmpty();
}
