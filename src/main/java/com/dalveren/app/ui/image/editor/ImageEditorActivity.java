/*
 * Hosts the image editor screen. injectComponent builds an ImageEditorComponent from the user
 * component and this activity, injects the activity with it and keeps it, so get() hands that same
 * component to whoever asks this activity for it. onCreateContent then shows the editor fragment
 * built for imagePath and hides the action bar.
 */
package com.dalveren.app.ui.image.editor;

import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class ImageEditorActivity extends BaseActivity2 implements
        Provider2<ImageEditorInjector> {

    String imagePath;
    private ImageEditorInjector editorComponent;

    @Override
    public ImageEditorInjector get() {
        // Returns null until injectComponent has run.
        return editorComponent;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        editorComponent = ImageEditorComponent.newBuilder()
                .setUserComponent(component)
                .setActivity(new ActivityModule(this))
                .build();
        editorComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedState) {
        // imagePath is passed on as it stands; nothing in this class assigns it.
        setMainView(ImageEditorFragmentBuilder.build(this, imagePath));
        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
        config.setBackgroundColor(com.dalveren.co.R.color.white);
        config.setTitle(ResourceHelper.getString(com.dalveren.co.R.string.sp_label_all_images));
    }
}
