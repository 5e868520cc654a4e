package com.dalveren.app.ui.video;

import android.app.Activity;

public final class VideoViewerContainerMembersInjector implements dagger.b<VideoViewerContainer> {

    /**
     * Sets the activity that onBackClicked uses to go back.
     */
    public static void injectActivity(VideoViewerContainer instance, Activity activity) {
        instance.activity = activity;
    }
}
