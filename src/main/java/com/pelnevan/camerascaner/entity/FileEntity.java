package com.pelnevan.camerascaner.entity;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A found file. getType() is 107 for pictures, 108 for videos and 109 for audio (the kinds that
 * get a thumbnail, see ThumbnailLoader), 100 for anything else.
 */
public class FileEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    public static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv");
    public static final List<String> AUDIOS = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "ogg", "slk");

    private final String fullPath;
    private final String fileName;

    public FileEntity(File file) {
        fullPath = file.getAbsolutePath();
        fileName = file.getName();
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getFileName() {
        return fileName;
    }

    /** The extension in lower case without the dot; "" when the name has none. */
    public String getDocumentType() {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    public int getType() {
        return typeOf(getDocumentType());
    }

    public static int typeOf(String documentType) {
        if (PICTURES.contains(documentType)) {
            return 107;
        } else if (VIDEOS.contains(documentType)) {
            return 108;
        } else if (AUDIOS.contains(documentType)) {
            return 109;
        }
        return 100;
    }
}
