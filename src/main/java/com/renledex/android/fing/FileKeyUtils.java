package com.renledex.android.fing;

public class FileKeyUtils {

    /** The EntryptEntityStore key of an encrypted file's record. */
    public static String getKey(String name) {
        return "entrypt_" + name;
    }
}
