package com.dalveren.app.ui.gallery;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The gallery picker screen of the gallery graph: its tabs ({@link GalleryTabView}: photos, videos)
 * for the extras "galleryType", "userId", "maxCount" (1 by default) and "sessionId".
 */
public class GalleryFragment extends BaseActivity2 implements Provider2<GalleryComponent> {

    private GalleryComponent component;
    private GalleryTabView tabView;

    @Override
    public GalleryComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = DaggerActivityComponent.builder().userComponent(userComponent)
                .activity(new ActivityModule(this)).build();
        component.injectGalleryFragment(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        tabView = new GalleryTabView(this, getIntent().getIntExtra("galleryType", 0),
                getIntent().getIntExtra("userId", 0), getIntent().getIntExtra("maxCount", 1),
                getIntent().getStringExtra("sessionId"));
        setMainView(tabView);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
        config.setTitle(R.string.sp_label_photos);
    }
}
