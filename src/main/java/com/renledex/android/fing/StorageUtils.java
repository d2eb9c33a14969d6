package com.renledex.android.fing;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class StorageUtils {

    /** {available, total} bytes of external storage. */
    public static long[] getStorageSizes(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        return new long[]{dir.getUsableSpace(), dir.getTotalSpace()};
    }

    /**
     * size in B, KB, MB, GB or TB with two decimals, each step being unit bytes: with unit 1000f,
     * 32000000000 gives "32.00 GB"; below one unit, "512 B".
     */
    public static String formatSize(long size, float unit) {
        String[] names = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int i = 0;
        while (value >= unit && i < names.length - 1) {
            value /= unit;
            i++;
        }
        return i == 0 ? size + " B" : String.format(Locale.US, "%.2f %s", value, names[i]);
    }
}
