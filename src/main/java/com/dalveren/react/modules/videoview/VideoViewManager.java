package com.dalveren.react.modules.videoview;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * VideoView for React pages: props src (a URL or file URI), paused, repeat and muted.
 */
public class VideoViewManager extends SimpleViewManager<ReactVideoView> {

    public static final String NAME = "VideoView";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected ReactVideoView createViewInstance(ThemedReactContext reactContext) {
        return new ReactVideoView(reactContext);
    }

    @ReactProp(name = "src")
    public void setSrc(ReactVideoView view, @Nullable String src) {
        view.setSource(src);
    }

    @ReactProp(name = "paused")
    public void setPaused(ReactVideoView view, boolean paused) {
        view.setPaused(paused);
    }

    @ReactProp(name = "repeat")
    public void setRepeat(ReactVideoView view, boolean repeat) {
        view.setRepeat(repeat);
    }

    @ReactProp(name = "muted")
    public void setMuted(ReactVideoView view, boolean muted) {
        view.setMuted(muted);
    }

    @Override
    public void onDropViewInstance(ReactVideoView view) {
        view.release();
        super.onDropViewInstance(view);
    }
}
