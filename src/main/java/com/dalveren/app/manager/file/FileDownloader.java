package com.dalveren.app.manager.file;

import com.beetalklib.file.common.DownloadCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the app's remote JSON files (device lists, whitelists, settings). One download per tag
 * runs at a time: a new download under the same tag cancels the one before.
 */
public class FileDownloader {
    private static volatile FileDownloader instance;

    private final OkHttpClient client;
    private final Map<String, Call> running = new HashMap<>();

    public FileDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader(new OkHttpClient());
                }
            }
        }
        return instance;
    }

    public void download(String url, final String tag, final JsonFileCallback callback) {
        start(url, tag).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(tag, call);
                if (!call.isCanceled()) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                finish(tag, call);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(new IOException("HTTP " + response.code() + " for " + call.request().url()));
                        return;
                    }
                    callback.deliver(body.string());
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Downloads a file's bytes: {@code onFinish(bytes, httpStatus)}, or {@code onError} with
     * {@link FileManager}'s codes: 4 when the server could not be reached or the body not read, 5
     * when the server refused.
     */
    public void download(String url, final String tag, final DownloadCallback callback) {
        start(url, tag).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(tag, call);
                if (!call.isCanceled()) {
                    callback.onError(FileManager.ERROR_DISCONNECTED);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                finish(tag, call);
                byte[] bytes;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(FileManager.ERROR_SERVER);
                        return;
                    }
                    bytes = body.bytes();
                } catch (IOException e) {
                    callback.onError(FileManager.ERROR_DISCONNECTED);
                    return;
                }
                callback.onFinish(bytes, response.code());
            }
        });
    }

    private Call start(String url, String tag) {
        Call call = client.newCall(new Request.Builder().url(url).tag(tag).build());
        synchronized (running) {
            Call previous = running.put(tag, call);
            if (previous != null) {
                previous.cancel();
            }
        }
        return call;
    }

    /** Cancels the download running under the tag, if any. */
    public void cancel(String tag) {
        Call call;
        synchronized (running) {
            call = running.remove(tag);
        }
        if (call != null) {
            call.cancel();
        }
    }

    private void finish(String tag, Call call) {
        synchronized (running) {
            if (running.get(tag) == call) {
                running.remove(tag);
            }
        }
    }
}
