package com.dalveren.bke.lib.compactmodule.liveness;

import android.content.Context;

import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.download.DownLoadManager;
import com.dalveren.bke.lib.net.download.DownloadInfo;
import com.dalveren.bke.lib.net.download.DownloadObserver;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Aurora liveness models: the server's model list (name to file URL) is fetched and each model
 * file not yet on the device is downloaded into files/aurora (live or test set). The config handed
 * to the liveness processor maps each model name to its file; "{}" while none is there.
 */
public class AuroraModelLoader {
    public static final String TAG = "AuroraModelLoader";
    public static final String MODEL_LIST_PATH = "/v1/facial-verification/aurora/models";
    private static final AuroraModelLoader INSTANCE = new AuroraModelLoader();

    private File modelDir;
    private boolean live;

    public static AuroraModelLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean isLive) {
        this.live = isLive;
        this.modelDir = new File(context.getFilesDir(), isLive ? "aurora/live" : "aurora/test");
    }

    /** Fetches the model list on a worker thread and downloads what is missing. */
    public void downloadModels(Context context) {
        if (modelDir == null) {
            init(context, live);
        }
        final File dir = modelDir;
        new Thread(() -> {
            try {
                Request request = new Request.Builder()
                        .url(ApiPaths.getInstance().resolveUrl(MODEL_LIST_PATH)).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        LogFacade.warn(TAG, "model list failed: " + response.code());
                        return;
                    }
                    JsonObject models = GsonUtils2.fromJson(response.body().string(), JsonObject.class);
                    for (Map.Entry<String, com.google.gson.JsonElement> model : models.entrySet()) {
                        if (!new File(dir, model.getKey()).exists()) {
                            download(dir, model.getKey(), model.getValue().getAsString());
                        }
                    }
                }
            } catch (Exception e) {
                LogFacade.warnWithThrowable(TAG, "model list failed: ", e);
            }
        }, "aurora-models").start();
    }

    private void download(File dir, String name, String url) {
        DownloadInfo info = new DownloadInfo().downloadUrl(url).method("GET")
                .fileSavePathRoot(dir.getAbsolutePath()).fileName(name);
        DownLoadManager.getDownInstance().startDownload(info, new DownloadObserver() {
            @Override
            public void onDownloadStateProgressed(DownloadInfo downloadInfo) {
                if (downloadInfo.downloadState == DownloadInfo.STATE_ERROR) {
                    LogFacade.warn(TAG, "model download failed: " + name);
                }
            }
        });
    }

    /** {"name": "path", …} of the model files on the device; "{}" before init or download. */
    public String getAuroraConfig() {
        JsonObject config = new JsonObject();
        File dir = modelDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".tmp")) {
                    config.addProperty(file.getName(), file.getAbsolutePath());
                }
            }
        }
        return config.toString();
    }
}
