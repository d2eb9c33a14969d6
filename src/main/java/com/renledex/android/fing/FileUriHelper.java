/*
 * Turns a File into a Uri, returning null when FileUtils.isFileUsable rejects the file.
 */
package com.renledex.android.fing;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileUriHelper {

    public static Uri getFileUri(File file) {
        if (!FileUtils.isFileUsable(file)) return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = AppContextProvider.getContext().getPackageName() + ".utilcode.provider";
            return FileProvider.getUriForFile(AppContextProvider.getContext(), authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
