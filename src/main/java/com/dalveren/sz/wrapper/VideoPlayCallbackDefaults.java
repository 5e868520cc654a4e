/*
 * Holds the static bodies behind VideoPlayCallback's default methods; each takes the callback and
 * ignores it. The void ones do nothing. The queries answer false for interception and for
 * shouldResume, -1 for the resume position and true for looping.
 */
package com.dalveren.sz.wrapper;

/**
 * VideoPlayCallback 默认实现。
 */
public final class VideoPlayCallbackDefaults {

    public static void onStartDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static void onPauseDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static void onProgressDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static void onEndDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static boolean isInterceptedDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
        return false;
    }

    public static long getResumePositionDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
        // -1 is the value pausePlayer treats as no pending position.
        return -1;
    }

    /**
     * With this false, pausePlayer never seeks, whatever the resume position.
     */
    public static boolean shouldResumeDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
        return false;
    }

    public static void onBufferingStartDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static void clearResumePositionDefault(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static void onVideoRenderStart(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
    }

    public static boolean enableLoop(SSZExoPlayerWrapperView.VideoPlayCallback callback) {
        // The wrapper replays by default (its autoReplay starts true).
        return true;
    }
}
