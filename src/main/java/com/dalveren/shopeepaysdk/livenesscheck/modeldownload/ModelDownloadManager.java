/*
 * Prepares the model files for liveness checking through the DSModelDownloader singleton, gated by
 * a policy chosen from the host app setting. initialize sets up the downloader and, when the
 * policy allows, starts a product-line download. loadModel and getModelInfoJson later ask the
 * downloader for the loaded models and report either success or the file paths. The policy field
 * is built when the singleton is first created, so LivenessCheckManager's config must already hold
 * the host app by the first getInstance call.
 */
package com.dalveren.shopeepaysdk.livenesscheck.modeldownload;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.library.dsmodeldownloader.Code;
import com.dalveren.library.dsmodeldownloader.DSModelDownloader;
import com.dalveren.library.dsmodeldownloader.DownloadResponse;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckManager;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessLogger;

import java.util.Map;

public class ModelDownloadManager {

    private static final String TAG = "ModelDownloader";
    private final DSModelDownloader downloader = DSModelDownloader.INSTANCE;
    /**
     * Evaluated once per process; changing the host app after the singleton exists does not change
     * this policy.
     */
    private final ModelDownloadPolicy policy = ModelDownloadPolicyFactory.create(
            LivenessCheckManager.getInstance().getConfig().getHostApp());

    private ModelDownloadManager() {}

    /**
     * Holder idiom: the instance, and with it the config lookup for the policy, is created lazily
     * and thread-safely on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final ModelDownloadManager instance = new ModelDownloadManager();
    }

    public static ModelDownloadManager getInstance() {
        return ModelDownloadManager.SingletonHolder.instance;
    }

    public void initialize(Context context) {
        downloader.initDownloader(context, "", null, null, null, null);
        Log.d(TAG, downloader.getNetworkConfig().getDescription());
        if (policy.shouldDownload()) {
            downloadModel(context);
        }
    }

    /**
     * Returns true without contacting the downloader when the policy forbids downloading, so hosts
     * with NeverDownloadPolicy always count as loaded. Otherwise only a success status code
     * counts, and the status is logged either way.
     */
    public boolean loadModel(Context context) {
        if (!policy.shouldDownload()) {
            return true;
        }
        DownloadResponse response = fetchModelResult(context);
        LivenessLogger.logInfo(TAG, "[tryLoadModel], Response: Code = " + response.getStatusCode() + " Message = " +
                response.getStatusMessage());
        return response.getStatusCode() == Code.success;
    }

    private void downloadModel(Context context) {
        String deviceId = downloader.getPlatformId(context);
        downloader.downloadProductLineModels(
                context, deviceId, "general", null,
                "alc");
    }

    private DownloadResponse fetchModelResult(Context context) {
        String deviceId = downloader.getPlatformId(context);
        return downloader.loadProductLineModels(
                deviceId, "general", null, "alc");
    }

    /**
     * Copies the file path map into a flat JSON object of string pairs. On a non-success status or
     * a null map the result is the empty object {}.
     */
    public String getModelInfoJson(Context context) {
        JsonObject jsonObject = new JsonObject();
        DownloadResponse response = fetchModelResult(context);
        if (response.getStatusCode() == Code.success && response.getOutput().getFilePathDict() != null) {
            for (Map.Entry<String, String> entry : response.getOutput().getFilePathDict().entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return new Gson().toJson(jsonObject);
    }
}
