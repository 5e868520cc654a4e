package com.dalveren.app.ui.image.crop;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

/**
 * Crops a picture (imageUri) to the ratio aspectX:aspectY; the cropped file's URI comes back as
 * the result's "image" extra. Its page views get the component through get().
 */
public class CropActivity extends BaseActivity2 implements Provider2<ImageCropComponent> {

    String imageUri;
    int aspectX;
    int aspectY;
    private ImageCropComponent component;

    @Override
    public ImageCropComponent get() {
        // Null until injectComponent has run.
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = DaggerImageCropComponent.builder()
                .userComponent(userComponent)
                .activity(new ActivityModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedState) {
        if (imageUri == null) {
            finish();
            return;
        }
        CropFragment page = new CropFragment(this, imageUri, aspectX, aspectY);
        setMainView(page);
        page.bindPresenter();
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
    }
}
