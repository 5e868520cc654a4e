/*
 * Full-screen activity that shows one image through ImageSearchViewImpl. injectComponent builds an
 * ImageBrowserComponent from the user component and an ActivityModule wrapping this activity, then
 * injects this activity; get() hands that component to anything that asks this activity as a
 * Provider2. onCreateContent hides the status bar, builds the view from the settings fields, sets
 * it as content and hides the action bar.
 */
package com.dalveren.app.ui.image;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class CameraActivity2 extends BaseActivity2 implements Provider2<ImageBrowserComponent> {

    /**
     * Settings handed to ImageSearchViewImpl.create in onCreateContent.
     */
    String imagePath;
    double aspectRatio;
    boolean isLocalFile;
    boolean showInfo;
    boolean showFooter;
    Rect sourceBounds;
    String title;
    boolean showShare;

    /**
     * Null until injectComponent runs, so get() returns null before then.
     */
    private ImageBrowserComponent component;

    boolean isPreview = false;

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
        this.component.injectCameraActivity(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // FLAG_FULLSCREEN serves devices below API 16; from API 16 the decor view's
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar instead.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        View view;
        // The preview view takes neither showInfo nor sourceBounds; the legacy view that took them
        // stands nowhere, so both show the image search view.
        if (isPreview) {
            view = ImageSearchViewImpl.create(this, imagePath, isLocalFile, title, aspectRatio, showFooter, showShare);
        } else {
            view = ImageSearchViewImpl.create(this, imagePath, isLocalFile, title, aspectRatio, showFooter, showShare);
        }
        setContentFragment(view);

        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
    }

    @Override
    public String getPageName() {
        return "camera";
    }
}
