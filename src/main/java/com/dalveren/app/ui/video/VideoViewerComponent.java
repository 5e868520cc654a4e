/*
 * Dependency-injection entry points for the video screens: each method fills the injected fields
 * of one target type, in addition to whatever ActivityHost exposes.
 */
package com.dalveren.app.ui.video;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.video.trim.BaseVideoTrimmerView;
import com.dalveren.app.ui.video.trim.VideoTrimActivity;

public interface VideoViewerComponent extends ActivityHost {
    void injectContainer(VideoViewerContainer container);

    void injectActivity(VideoViewerBaseActivity videoViewerBaseActivity);

    void injectTrimPresenter(BaseVideoTrimmerView videoTrimmerView);

    void injectTrimHelper(VideoTrimActivity videoTrimActivity);

}
