/*
 * A Picasso request handler for URIs with the "video" scheme. It answers each one with a small
 * thumbnail frame decoded from the local video file named in the URI.
 */
package com.renledex.android.fing;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Serves "video:/path/to/file.mp4" requests with a frame of that video.
 */
public class ImageKeys extends RequestHandler {

    public static final String KEY_PREFIX = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        return KEY_PREFIX.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // For "video:/sdcard/a.mp4", the scheme-specific part is "/sdcard/a.mp4", which is the
        // path handed to ThumbnailUtils.
        String path = request.uri.getSchemeSpecificPart();
        return new Result(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND), Picasso.LoadedFrom.DISK);
    }
}
