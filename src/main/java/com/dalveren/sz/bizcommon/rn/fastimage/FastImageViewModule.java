package com.dalveren.sz.bizcommon.rn.fastimage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * JS side of the fast image cache: preloads sources into Glide's disk cache and clears its caches.
 */
public class FastImageViewModule extends ReactContextBaseJavaModule {

    public FastImageViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return FastImageViewManager.REACT_CLASS;
    }

    /** Each source ({uri, headers}) is fetched into the disk cache; sources without a uri are skipped. */
    @ReactMethod
    public void preload(final ReadableArray sources) {
        final ReactApplicationContext context = getReactApplicationContext();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sources.size(); i++) {
                    Object model = FastImageSource.toModel(sources.getMap(i));
                    if (model != null) {
                        Glide.with(context.getApplicationContext())
                                .load(model)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .preload();
                    }
                }
            }
        });
    }

    @ReactMethod
    public void clearMemoryCache(final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getReactApplicationContext()).clearMemory();
                promise.resolve(null);
            }
        });
    }

    /** Glide clears its disk cache only off the main thread. */
    @ReactMethod
    public void clearDiskCache(Promise promise) {
        Glide.get(getReactApplicationContext()).clearDiskCache();
        promise.resolve(null);
    }
}
