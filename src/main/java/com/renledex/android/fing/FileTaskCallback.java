package com.renledex.android.fing;

import java.io.File;

public interface FileTaskCallback {
    /**
     * Reports per-file progress; the success and failure callbacks also carry a total.
     */
    void onProgress(File file, int percentage);

    void onSuccess(File file, int total);

    void onFailure(File file, int total);
}
