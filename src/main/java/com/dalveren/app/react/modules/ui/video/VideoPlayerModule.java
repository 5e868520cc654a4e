/*
 * Exposes one JavaScript call, openYoutubeVideo, under the module name "GAVideoPlayer". The call
 * moves to the UI thread and is checked against this module's host by React tag. It is then passed
 * to the YoutubeVideoHelper that initHelper builds from the host view, and that helper resolves
 * the promise.
 */
package com.dalveren.app.react.modules.ui.video;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;

@ReactModule(name = VideoPlayerModule.NAME)
public class VideoPlayerModule extends ReactBaseLifecycleModule<YoutubeVideoHelper> {
    protected static final String NAME = "GAVideoPlayer";

    public VideoPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void openYoutubeVideo(final int reactTag, final String data, final Promise promise) {
        // Posting to the UI thread keeps the tag check, getCurrentActivity and the helper's
        // navigation on the main thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the React view whose tag matches this module's host opens the video; other
                // tags have their promise rejected.
                if (isMatchingReactTag(reactTag)) {
                    getHelper().openVideo(getCurrentActivity(), data, promise);
                } else {
                    promise.reject("E_VIEW_NOT_ACTIVE", "The view for this call is no longer on the current screen.");
                }
            }
        });
    }

    @Override
    public YoutubeVideoHelper initHelper(ReactHostView host) {
        return new YoutubeVideoHelper(host);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
