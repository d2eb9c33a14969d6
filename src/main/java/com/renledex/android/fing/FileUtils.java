package com.renledex.android.fing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Asked whether an existing target may be overwritten. */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /**
     * Copies src to dst, creating dst's folders. An existing dst is replaced unless the listener
     * (null means replace) declines. True on success.
     */
    public static boolean copyFile(String src, String dst, OnReplaceListener listener) {
        File target = new File(dst);
        if (target.exists() && listener != null && !listener.onReplace()) {
            return false;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes a file, or a folder with all it holds. True when it is gone. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The file's length in readable form, e.g. "1.50 MB". */
    public static String formatSize(File file) {
        return StorageUtils.formatSize(file.length(), 1024f);
    }

    public static String getFileSize(String path) {
        return formatSize(new File(path));
    }

    /** Exists and is a readable file. */
    public static boolean isFileUsable(File file) {
        return file != null && file.isFile() && file.canRead();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
