package com.renledex.android.fing;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileOpener {

    /**
     * Opens path in another app that views its type (documentType is the extension); throws
     * ActivityNotFoundException when no app does.
     */
    public static void open(String path, String documentType) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(documentType);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriHelper.getFileUri(new File(path)), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getContext().startActivity(intent);
    }
}
