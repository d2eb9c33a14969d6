package com.renledex.android.fing;

import android.os.Environment;

import java.io.File;

public class ExportPaths {

    /** The folder exported copies go to, on external storage; made when missing. */
    public static String getExportDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Export");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
