/*
 * Exposes a React Native method that asks the media SDK to prepare a piece of music described in
 * JSON. It resolves the JS promise once the SDK reports completion. The JSON is parsed into the
 * private MusicDetail holder, and its mid and url fields fill an SSZSameMusicConfig. The result
 * code arrives later through the SDK callback and is returned as a JSON string.
 */
package com.dalveren.sz.bizcommon.rn.mediasdk;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dalveren.sdk.util.GsonUtil;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.function.base.FunctionCallback;

import java.io.Serializable;

public class MediaSDKModule extends ReactContextBaseJavaModule {

    private static final String TAG = "MediaSDKModule";

    @ReactMethod
    public void preloadMusic(String json, Promise promise) {
        SSZSameMusicConfig sameMusicConfig = new SSZSameMusicConfig();
        // Keys in the JSON must be named mid and url to bind to MusicDetail's fields; a null or
        // empty json string makes Gson return null here.
        MusicDetail musicDetail = GsonUtil.GSON.fromJson(json, MusicDetail.class);
        sameMusicConfig.setMusicId(musicDetail.mid);
        sameMusicConfig.setMusicUrl(musicDetail.url);
        Logger.d(TAG, "preloadMusic musicId:" + musicDetail.mid + " url:" + musicDetail.url);

        SSZMediaManager.getInstance().prepareMusic(sameMusicConfig, new FunctionCallback() {
            @Override
            public void onProgressUpdate(float v) {
            }

            @Override
            public void onComplete(int resultCode) {
                Logger.d(TAG, "onComplete resultCode:" + resultCode);
                JsonObject object = new JsonObject();
                // The promise resolves with a string such as {"onComplete":0}, not a map, so JS
                // must parse it.
                object.addProperty("onComplete", resultCode);

                promise.resolve(object.toString());
            }
        });
    }

    @Override
    public String getName() {
        return TAG;
    }

    private static class MusicDetail implements Serializable {
        public String mid;
        public String url;
    }
}
