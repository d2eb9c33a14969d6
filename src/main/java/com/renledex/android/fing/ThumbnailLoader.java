package com.renledex.android.fing;

import com.pelnevan.camerascaner.entity.FileEntity;

public class ThumbnailLoader {

    /**
     * Calls back by the kind of documentType (FileEntity.typeOf): video (108) → onLoad, picture
     * (107) → onFallback, anything else (audio 109 included) → onEmpty. No type has a fixed icon,
     * so it always returns -1.
     */
    public static int loadThumbnail(String documentType, ImageLoadCallback callback) {
        switch (FileEntity.typeOf(documentType)) {
            case 108:
                callback.onLoad();
                break;
            case 107:
                callback.onFallback();
                break;
            default:
                callback.onEmpty();
                break;
        }
        return -1;
    }
}
