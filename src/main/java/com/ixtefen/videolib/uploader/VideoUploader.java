/*
 * Holds the HTTP client, Gson instance, video and upload configuration, and shares them with each
 * upload it starts. Every call builds a new task or session uploader and starts it at once. The
 * two entry points differ in where the session key comes from: uploadVideo takes an existing key
 * from the caller, while uploadSession receives one through its listener.
 */
package com.ixtefen.videolib.uploader;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import com.ixtefen.videolib.data.UploadConfig;
import com.ixtefen.videolib.data.VideoFile;

public class VideoUploader {

    private final OkHttpClient client;
    private final Gson gson;
    private final VideoFile video;
    private final UploadConfig config;

    public VideoUploader(OkHttpClient client, Gson gson,
                         VideoFile video, UploadConfig config) {
        this.client = client;
        this.gson = gson;
        this.video = video;
        this.config = config;
    }

    /**
     * The caller supplies the session key; the task gets this uploader's shared client, Gson,
     * video and config.
     */
    public void uploadVideo(String sessionKey, UploadListener listener) {
        UploadTask task = new UploadTask(
                video,
                this.config,
                sessionKey,
                listener,
                client,
                gson);

        task.start();
    }

    /**
     * Session progress, key and result reach the caller only through the given listener.
     */
    public void uploadSession(SessionUploadListener listener) {
        new SessionUploader(client, gson, video, config, listener).start();
    }
}
