package com.dalveren.app.data.viewmodel;

/**
 * A picture or video of a gallery: its path (or, for pictures of a linked account, its token), its
 * size in pixels when known (0 otherwise) and, for videos, its length (0 for pictures).
 */
public class GalleryItemInfo {
    private final String path;
    private final long videoTime;
    private final int statusCode;
    private final int retryCount;
    public int width;
    public int height;

    private GalleryItemInfo(String path, int statusCode, int retryCount, long videoTime) {
        this.path = path;
        this.statusCode = statusCode;
        this.retryCount = retryCount;
        this.videoTime = videoTime;
    }

    /** A picture fetched from an account, by its token, with its fetch status and retries so far. */
    public static GalleryItemInfo newGalleryImage(String path, int statusCode, int retryCount, long videoTime) {
        return new GalleryItemInfo(path, statusCode, retryCount, videoTime);
    }

    public String getPath() {
        return path;
    }

    public long getVideoTime() {
        return videoTime;
    }
}
