/*
 * Hosts the full-screen media browser: injectComponent builds an ImageBrowserComponent for this
 * activity and injects the tracker, and onCreateContent creates the ImageBrowserView from the
 * intent settings and makes it the content. Back presses, destruction and granted permission
 * requests are forwarded to that view, so they rely on onCreateContent having run.
 */
package com.dalveren.app.ui.image;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.PermissionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity2 implements Provider2<ImageBrowserComponent> {

    /** The browser's settings, filled from the intent by ImageBrowserActivity_. */
    ArrayList<MediaData> mediaList;
    boolean singleMode = false;
    int startIndex = 0;
    boolean muted = true;

    int backgroundColor = 0;
    boolean centerCrop = false;
    /** Opened from a chat message's image. */
    boolean fromChat = false;

    private ImageBrowserView browserView;
    private ImageBrowserComponent component;

    TrackingV3Tracker tracker;

    @Override
    public ImageBrowserComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        ActivityComponent.ActivityComponentBuilder builder = ActivityComponent
                .builder();
        builder.setUserComponent(component);
        builder.setActivity(new ActivityModule(this));
        this.component = builder.build();
        this.component.injectBrowserActivity(this);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before the base
        // pre-create step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onPreCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the view, which decides how to finish; super is not called here.
        browserView.finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        browserView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // grantResults is checked for length because an interrupted request returns empty arrays;
        // only a grant for request 64 releases the view's presenter.
        if (requestCode == 64 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            browserView.releasePresenter();
        }

        // Every result is reported to the permission tracker, granted or not and for any request
        // code.
        PermissionTracker.INSTANCE.trackPermissionResponse(this, permissions, grantResults);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Any requested orientation is ignored and replaced with SCREEN_ORIENTATION_USER, so
        // callers cannot lock the rotation.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        browserView = ImageBrowserView_.create(this, mediaList, singleMode, startIndex, muted, backgroundColor, centerCrop);
        // A fixed id lets the framework save and restore the view's state across recreation.
        browserView.setId(R.id.tab_cont);
        setContentFragment(browserView);

        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
    }
}
