package com.renledex.android.fing;

import com.pelnevan.camerascaner.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's files by category. Folders are below external storage, searched with sub-folders
 * ("*" = each account folder):
 * <pre>
 * 图片    tencent/MicroMsg/WeiXin               pictures
 * 视频    tencent/MicroMsg/WeiXin               videos
 * 音频    tencent/MicroMsg/*&#47;voice2           audio
 * 文档    tencent/MicroMsg/Download             documents
 * 朋友圈  tencent/MicroMsg/sns                  pictures and videos
 * 聊天    tencent/MicroMsg/*&#47;image2, *&#47;video  pictures and videos
 * </pre>
 */
public class MediaFileRepository {

    private static final MediaFileRepository INSTANCE = new MediaFileRepository();

    public static MediaFileRepository getInstance() {
        return INSTANCE;
    }

    /** A new list, empty for an unknown category. */
    public List<FileEntity> getFiles(String category) {
        switch (category) {
            case "图片":
                return FileFinder.find(FileEntity.PICTURES, "tencent/MicroMsg/WeiXin");
            case "视频":
                return FileFinder.find(FileEntity.VIDEOS, "tencent/MicroMsg/WeiXin");
            case "音频":
                return FileFinder.find(FileEntity.AUDIOS, "tencent/MicroMsg/*/voice2");
            case "文档":
                return FileFinder.find(FileFinder.DOCUMENTS, "tencent/MicroMsg/Download");
            case "朋友圈":
                return FileFinder.find(FileFinder.MEDIA, "tencent/MicroMsg/sns");
            case "聊天":
                return FileFinder.find(FileFinder.MEDIA, "tencent/MicroMsg/*/image2", "tencent/MicroMsg/*/video");
            default:
                return new ArrayList<>();
        }
    }
}
