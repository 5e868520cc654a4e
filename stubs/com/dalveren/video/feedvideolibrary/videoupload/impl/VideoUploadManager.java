package com.dalveren.video.feedvideolibrary.videoupload.impl;

/**
 * Stand-in (Tencent cloud VOD upload, an outside SDK not in this build): keeps the upload token
 * the app fetched for the Tencent cloud, for the uploads that follow.
 */
public final class VideoUploadManager {

    private static final VideoUploadManager INSTANCE = new VideoUploadManager();

    private volatile String token;

    private VideoUploadManager() {
    }

    public static VideoUploadManager getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
