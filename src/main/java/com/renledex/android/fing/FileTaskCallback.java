package com.renledex.android.fing;

import java.io.File;

public interface FileTaskCallback {
    /**
     * A tap on the row at position; the other two come from the row's encrypt or decrypt button.
     */
    void onItemClick(File file, int position);

    void onEncrypt(File file, int position);

    void onDecrypt(File file, int position);
}
