package com.renledex.android.fing;

public class WebUrls {
    /** The page shipped in assets/web. */
    public static final String DEFAULT_URL = "file:///android_asset/web/index.html";
}
