package com.renledex.android.fing;

import com.pelnevan.camerascaner.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * QQ's files by category. Folders are below external storage, searched with sub-folders
 * ("*" = each account folder):
 * <pre>
 * 图片  tencent/QQfile_recv, tencent/QQ_Images              pictures
 * 视频  tencent/QQfile_recv                                 videos
 * 音频  tencent/QQfile_recv, tencent/MobileQQ/*&#47;ptt        audio
 * 文档  tencent/QQfile_recv                                 documents
 * 其它  tencent/QQfile_recv                                 none of the above types
 * 聊天  tencent/MobileQQ/chatpic, tencent/MobileQQ/shortvideo pictures and videos
 * </pre>
 */
public class ExtraFileRepository {

    private static final ExtraFileRepository INSTANCE = new ExtraFileRepository();

    public static ExtraFileRepository getInstance() {
        return INSTANCE;
    }

    /** A new list, empty for an unknown category. */
    public List<FileEntity> getFiles(String category) {
        switch (category) {
            case "图片":
                return FileFinder.find(FileEntity.PICTURES, "tencent/QQfile_recv", "tencent/QQ_Images");
            case "视频":
                return FileFinder.find(FileEntity.VIDEOS, "tencent/QQfile_recv");
            case "音频":
                return FileFinder.find(FileEntity.AUDIOS, "tencent/QQfile_recv", "tencent/MobileQQ/*/ptt");
            case "文档":
                return FileFinder.find(FileFinder.DOCUMENTS, "tencent/QQfile_recv");
            case "其它":
                return FileFinder.find(null, "tencent/QQfile_recv");
            case "聊天":
                return FileFinder.find(FileFinder.MEDIA, "tencent/MobileQQ/chatpic", "tencent/MobileQQ/shortvideo");
            default:
                return new ArrayList<>();
        }
    }
}
