/*
 * Exposes prefetching to JavaScript as a React Native module named "MMSPlayerPrefetchModule".
 * prefetch and abort take a JSON array string and map each element to a model. They hand its URL,
 * plus size and duration for prefetch, to VideoPrefetchUtils, which only queues or flags the work,
 * so their promises resolve right away. clear moves cache deletion to a background executor and
 * settles its promise there. A failure, including malformed JSON, is reported and becomes a
 * rejection with a method-specific error code.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.navigator.JsonModel;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.szthreadkit.ThreadKit;

public class MmsPlayerPrefetchModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MMSPlayerPrefetchModule";
    private static final String NAME = "MMSPlayerPrefetchModule";

    public MmsPlayerPrefetchModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void prefetch(String datas, Promise promise) {
        MmsPlayerLogger.logDebugTagged(TAG, "prefetch " + datas);

        try {
            MmsPrefetchModel[] models = JsonModel.fromJson(datas, MmsPrefetchModel[].class);

            // A null or empty array does nothing and still resolves the promise.
            if (models != null && models.length > 0) {
                for (MmsPrefetchModel model : models) {
                    VideoPrefetchUtils.prefetchVideo(model.getUrl(), model.getSize(), model.getDuration());
                }
            }
            promise.resolve(null);
        } catch (Throwable e) {
            MmsPlayerLogger.reportException(e, "prefetch error");
            promise.reject("prefetch_error", e);
        }
    }

    @ReactMethod
    public void abort(String datas, Promise promise) {
        MmsPlayerLogger.logDebugTagged(TAG, "abort " + datas);

        try {
            MmsPrefetchAbortModel[] models = JsonModel.fromJson(datas, MmsPrefetchAbortModel[].class);

            // Each URL is aborted independently; a URL with no active prefetch is just logged.
            if (models != null && models.length > 0) {
                for (MmsPrefetchAbortModel model : models) {
                    VideoPrefetchUtils.abortPrefetch(model.getUrl());
                }
            }
            promise.resolve(null);
        } catch (Throwable e) {
            MmsPlayerLogger.reportException(e, "abort error");
            promise.reject("abort_error", e);
        }
    }

    @ReactMethod
    public void clear(final Promise promise) {
        // Removing cache resources touches disk, so it runs off the calling thread; the promise is
        // settled from the background thread after every key has been removed or the first error
        // is thrown.
        ThreadKit.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoPrefetchUtils.clearCache();
                    promise.resolve(null);
                } catch (Throwable e) {
                    MmsPlayerLogger.reportException(e, "clear");
                    promise.reject("clear_error", e);
                }
            }
        });
    }
}
