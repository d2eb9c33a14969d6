package com.renledex.android.fing;

import android.os.Environment;

import com.pelnevan.camerascaner.entity.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds files on external storage for MediaFileRepository and ExtraFileRepository.
 */
final class FileFinder {

    static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps");
    /** Pictures and videos: what chat caches and moments hold. */
    static final List<String> MEDIA = join(FileEntity.PICTURES, FileEntity.VIDEOS);
    private static final List<String> KNOWN = join(MEDIA, FileEntity.AUDIOS, DOCUMENTS);

    /**
     * Files (not folders) anywhere below the given folders of external storage whose extension is
     * in types; with types null, those whose extension is in none of the lists ("其它"). A "*"
     * part of a folder stands for each folder at that level, e.g. "tencent/MicroMsg/*&#47;voice2"
     * reaches the voice folder of every account.
     */
    static List<FileEntity> find(List<String> types, String... folders) {
        List<FileEntity> found = new ArrayList<>();
        for (String folder : folders) {
            reach(Environment.getExternalStorageDirectory(), folder.split("/"), 0, types, found);
        }
        return found;
    }

    private static void reach(File dir, String[] parts, int i, List<String> types, List<FileEntity> found) {
        if (i == parts.length) {
            walk(dir, types, found);
        } else if (!"*".equals(parts[i])) {
            reach(new File(dir, parts[i]), parts, i + 1, types, found);
        } else {
            File[] subs = dir.listFiles();
            for (int k = 0; subs != null && k < subs.length; k++) {
                if (subs[k].isDirectory()) {
                    reach(subs[k], parts, i + 1, types, found);
                }
            }
        }
    }

    private static void walk(File dir, List<String> types, List<FileEntity> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, types, found);
            } else {
                FileEntity entity = new FileEntity(file);
                String type = entity.getDocumentType();
                if (types != null ? types.contains(type) : !KNOWN.contains(type)) {
                    found.add(entity);
                }
            }
        }
    }

    @SafeVarargs
    private static List<String> join(List<String>... lists) {
        List<String> all = new ArrayList<>();
        for (List<String> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
