package com.pelnevan.camerascaner.entity;

import java.io.Serializable;

/**
 * Where an encrypted file came from, kept in the store under FileKeyUtils.getKey(fileName).
 */
public class EntryptEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String filePath;
    private final String fileName;

    public EntryptEntity(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
