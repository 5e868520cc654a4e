/*
 * Model lifecycle operations, each returning a ModelDownloaderResponse. Operations on stored
 * models take a request, listing takes only a Context, and delete and remove take no Context at
 * all.
 */
package com.dalveren.addon.modeldownloader;

import android.content.Context;

import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest;
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse;

public interface ModelDownloader {
    ModelDownloaderResponse downloadModel(Context context, ModelDownloaderRequest request);

    /**
     * Declared to return a response just like the blocking variant, so the caller still gets a
     * ModelDownloaderResponse back.
     */
    ModelDownloaderResponse downloadModelAsync(Context context, ModelDownloaderRequest request);

    ModelDownloaderResponse deleteModel(ModelDownloaderRequest request);

    ModelDownloaderResponse listModels(Context context);

    ModelDownloaderResponse checkModel(Context context, ModelDownloaderRequest request);

    ModelDownloaderResponse removeModel(ModelDownloaderRequest request);

    ModelDownloaderResponse updateModel(Context context, ModelDownloaderRequest request);

    ModelDownloaderResponse verifyModel(Context context, ModelDownloaderRequest request);
}
