package com.ixtefen.videolib.uploader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.videolib.data.UploadConfig;
import com.ixtefen.videolib.data.VideoFile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Opens an upload session for one video (its name, size in bytes and duration), hands the session key
 * to the listener, then uploads the video into it; the key lets the caller resume later through
 * VideoUploader.uploadVideo.
 */
public class SessionUploader extends Thread {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson;
    private final VideoFile video;
    private final UploadConfig config;
    private final SessionUploadListener listener;

    public SessionUploader(OkHttpClient client, Gson gson, VideoFile video, UploadConfig config,
                           SessionUploadListener listener) {
        super("VideoSessionUploader");
        this.client = client;
        this.gson = gson;
        this.video = video;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey;
        try {
            sessionKey = openSession();
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onSessionSuccess(sessionKey);
        new UploadTask(video, config, sessionKey, new UploadListener() {
            @Override
            public void onProgress(int percentage) {
                listener.onProgress(percentage);
            }

            @Override
            public void onFinish(String filePath) {
                listener.onFinish(filePath);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        }, client, gson).run();
    }

    private String openSession() throws IOException {
        JsonObject description = new JsonObject();
        description.addProperty("name", video.getFile().getName());
        description.addProperty("size", video.getSize());
        description.addProperty("duration", video.getDuration());
        Request request = UploadRequests.request(config, null)
                .post(RequestBody.create(JSON, gson.toJson(description)))
                .build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject json = UploadRequests.readJson(gson, response);
            String key = json.has("session_key") ? json.get("session_key").getAsString() : null;
            if (key == null || key.isEmpty()) {
                throw new IOException("upload server opened no session");
            }
            return key;
        }
    }
}
