/*
 * Base full-screen activity that builds the video screen's dependency component and shows a
 * top-bar video container for videoUrl. injectComponent builds the component from the user
 * component and an activity module, and then injects this activity; get() returns that component.
 * onCreateContent creates the container and hides the shared action bar. onDestroy releases the
 * player through that container.
 */
package com.dalveren.app.ui.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class VideoViewerBaseActivity extends BaseActivity2 implements Provider2<VideoViewerComponent> {

    private VideoViewerComponent component;
    private VideoViewerContainer container;

    /**
     * Package-private so that the generated subclass can fill it from the intent before the
     * content is created.
     */
    String videoUrl;

    @Override
    public VideoViewerComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        VideoComponentImpl.Builder builder = VideoComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        component = builder.build();
        component.injectActivity(this);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        // The title is removed and full-screen flags are set before super.onPreCreate, because
        // window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onPreCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the container's viewer when the activity is torn down.
        container.stopPlayback();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == 64) {
            if (grantResults.length > 0) {
                int audioPermission = grantResults[0];
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Always follow the sensor, whatever orientation is requested
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The factory inflates the top-bar layout at once and, through setupViews, starts loading
        // videoUrl.
        container = VideoViewerContainerWithTopBar.build(this, videoUrl);
        setMainView(container);
        // The container draws its own toolbar, so the shared action bar is hidden.
        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
    }
}
