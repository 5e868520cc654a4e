/*
 * Base view for the video screen that holds a viewer, a top toolbar and the host activity. The
 * injector sets the activity during construction, while a subclass assigns the widgets and the
 * animations once its layout exists. setupViews then starts loading the URL and shows or hides the
 * toolbar, with an animation, whenever the viewer reports a change.
 */
package com.dalveren.app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class VideoViewerContainer extends FrameLayout {

    Activity activity;
    ImageButton backButton;
    RelativeLayout toolbar;
    VideoViewerView viewer;
    Animation hideAnimation;
    Animation showAnimation;
    private String videoUrl;

    public VideoViewerContainer(Context context, String url) {
        super(context);
        this.videoUrl = url;
        // The context must be an activity that provides the video component, or this cast fails;
        // the injection call sets the activity field.
        VideoViewerComponent component = ((Provider2<VideoViewerComponent>) context).get2();
        component.injectContainer(this);
    }

    void onBackClicked() {
        // The back button acts like the system back key of the host activity.
        activity.onBackPressed();
    }

    void stopPlayback() {
        viewer.release();
    }

    /**
     * Call this only after viewer, toolbar and both animations are assigned, because the listener
     * uses them on every callback.
     */
    void setupViews() {
        viewer.setId(R.id.content_container);
        viewer.loadVideo(videoUrl, false);
        viewer.setTopBarStatusListener(new TopBarStatusListener() {
            @Override
            public void onTopBarStatusChanged(boolean isShow) {
                // show the top bar when isShow is true, hide it otherwise
                if (isShow) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.startAnimation(showAnimation);
                } else {
                    toolbar.setVisibility(View.GONE);
                    toolbar.startAnimation(hideAnimation);
                }
            }
        });

    }
}
