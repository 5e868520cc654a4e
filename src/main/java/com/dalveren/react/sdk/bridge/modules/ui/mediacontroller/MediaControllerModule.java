package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageRequest;
import com.dalveren.react.sdk.util.GsonUtil;

/**
 * GAMediaController: the page asks for an image or video to be picked, edited, cropped or resized.
 * Each call names the React view it comes from; the request JSON is read here and the host
 * screen's helper answers the promise. The host's activity results go to that helper.
 */
public abstract class MediaControllerModule extends ReactBaseActivityResultModule<MediaControllerHelper> {

    public static final String NAME = "GAMediaController";

    public MediaControllerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    private interface Call<R> {
        void run(MediaControllerHelper helper, Activity activity, R request, PromiseResolver resolver);
    }

    /**
     * Runs the call on the UI thread when the tag is the current host's; otherwise, or without an
     * activity, the promise is left unsettled, as for every module that checks the tag.
     */
    private <R> void dispatch(final int reactTag, String data, Class<R> type, final Promise promise,
                              final Call<R> call) {
        final R request = GsonUtil.GSON.fromJson(data, type);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isMatchingReactTag(reactTag)) {
                    return;
                }
                Activity activity = getCurrentActivity();
                MediaControllerHelper helper = getHelper();
                if (activity == null || helper == null) {
                    return;
                }
                call.run(helper, activity, request, new PromiseResolver<>(promise));
            }
        });
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void editImage(int reactTag, String data, Promise promise) {
        dispatch(reactTag, data, EditImageRequest.class, promise,
                (helper, activity, request, resolver) -> helper.editImage(activity, request, resolver));
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void getImage(int reactTag, String data, Promise promise) {
        dispatch(reactTag, data, GetImageRequest.class, promise,
                (helper, activity, request, resolver) -> helper.getImage(activity, request, resolver));
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void getVideo(int reactTag, String data, Promise promise) {
        dispatch(reactTag, data, GetVideoRequest.class, promise,
                (helper, activity, request, resolver) -> helper.getVideo(activity, request, resolver));
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void cropImage(int reactTag, String data, Promise promise) {
        dispatch(reactTag, data, CropImageRequest.class, promise,
                (helper, activity, request, resolver) -> helper.cropImage(activity, request, resolver));
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void resizeImage(int reactTag, String data, Promise promise) {
        dispatch(reactTag, data, ResizeImageRequest.class, promise,
                (helper, activity, request, resolver) -> helper.resizeImage(activity, request, resolver));
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void getRecentImage(int reactTag, String data, Promise promise) {
        dispatch(reactTag, data, GetRecentImageRequest.class, promise,
                (helper, activity, request, resolver) -> helper.getRecentImage(activity, request, resolver));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MediaControllerHelper helper = findHelper();
        Activity activity = getCurrentActivity();
        if (helper != null && activity != null) {
            helper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
