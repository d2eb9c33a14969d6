package com.renledex.android.fing;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    /** Asks the media scanner to index path so galleries and other apps list it. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
