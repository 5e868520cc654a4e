/*
 * Hosts the video-trimming screen. injectComponent builds a video component from the user
 * component and an activity module, keeps it so get() can hand it out, and injects this activity
 * through it. onCreateContent creates the trimmer view for the video path held in stoppedVideo and
 * makes it the main view on a dark background. The action bar's SUBMIT item forwards to that
 * view's submit, and onDestroy releases the view after the base teardown.
 */
package com.dalveren.app.ui.video.trim;

import com.dalveren.app.ui.actionbar.ActionBarController;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.video.VideoComponentImpl;
import com.dalveren.app.ui.video.VideoViewerComponent;
import com.dalveren.app.util.ComponentProvider;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;

public class VideoTrimActivity
    extends BaseActivity2
    implements ComponentProvider<VideoViewerComponent>
{

    /**
     * Built once per injectComponent call and returned unchanged by get() to whatever looks up the
     * component through this activity.
     */
    private VideoViewerComponent playedVideo;
    private BaseVideoTrimmerView movedSlider;
    /**
     * Video location passed straight to the trimmer view. Nothing in this class assigns it, so it
     * stays null unless filled in from the launch intent before content is created.
     */
    String stoppedVideo;

    @Override
    public VideoViewerComponent get() {
        return playedVideo;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        VideoComponentImpl.Builder builder = VideoComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        // The component must be stored before injecting, so get() already returns it if anything
        // asks during injection.
        this.playedVideo = builder.build();
        this.playedVideo.injectTrimHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view created in onCreateContent once the base class has finished its own
        // teardown.
        movedSlider.release();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        movedSlider = VideoTrimmerView.create(this, stoppedVideo);
        setMainView(movedSlider);
        getContentRoot().setBackgroundColor(ResourceHelper.getColor(R.color.secondary_dark));
    }

        @Override
        protected void configureActionBar(ActionBarController.ActionBarConfig config) {
            config.setType(1);
            config.setStyle(0);
            config.setTintColor(R.color.white);
            // The click handler captures the field, not a copy, so it submits whichever trimmer
            // view is current when tapped.
            config.addAction(new ActionBarItem("SUBMIT", R.drawable.com_ixtefen_shopee_ic_done) {
                @Override
                public void onClick() {
                    movedSlider.submit();
                }
            });
            config.setTitle(ResourceHelper.getString(R.string.sp_label_trim_video));
        }
}
