package com.ixtefen.videolib.uploader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.videolib.data.UploadConfig;
import com.ixtefen.videolib.data.VideoFile;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads one video into an open session on its own thread: asks the server how many bytes it already
 * holds, then sends the rest of the file from there, so an interrupted upload resumes where it stopped.
 * The listener hears progress, then either the finished file's path or the error.
 */
public class UploadTask extends Thread {

    private final VideoFile video;
    private final UploadConfig config;
    private final String sessionKey;
    private final UploadListener listener;
    private final OkHttpClient client;
    private final Gson gson;

    public UploadTask(VideoFile video, UploadConfig config, String sessionKey, UploadListener listener,
                      OkHttpClient client, Gson gson) {
        super("VideoUploadTask");
        this.video = video;
        this.config = config;
        this.sessionKey = sessionKey;
        this.listener = listener;
        this.client = client;
        this.gson = gson;
    }

    @Override
    public void run() {
        try {
            long length = video.getFile().length();
            long offset = queryOffset();
            if (offset < 0 || offset > length) {
                throw new IOException("upload server holds " + offset + " of " + length + " bytes");
            }
            if (offset < length) {
                FileUploadBody body = new FileUploadBody(video.getFile(), config.getMediaType(),
                        listener::onProgress, (int) offset);
                Request request = UploadRequests.request(config, sessionKey)
                        .header(UploadRequests.HEADER_OFFSET, String.valueOf(offset))
                        .patch(body)
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("upload server answered " + response.code());
                    }
                }
            } else {
                listener.onProgress(100);
            }
            listener.onFinish(video.getPath());
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    private long queryOffset() throws IOException {
        Request request = UploadRequests.request(config, sessionKey).get().build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject json = UploadRequests.readJson(gson, response);
            return json.has("offset") ? json.get("offset").getAsLong() : 0;
        }
    }
}
