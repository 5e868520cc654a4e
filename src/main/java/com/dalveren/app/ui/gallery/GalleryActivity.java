/*
 * Hosts the gallery browser screen and returns the chosen images to the caller when the user goes
 * back. injectComponent builds the injection component from the user component and injects this
 * activity, and get exposes that component for other code to inject from. onCreateContent builds
 * the browser view from the selection fields and makes it the main view.
 */
package com.dalveren.app.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity2 implements Provider2<GalleryComponent> {
    ArrayList<GalleryData> imageList = new ArrayList<>();
    int selectedCount = 0;
    GalleryData selectedImage;
    int selectedIndex;

    /**
     * Passed to the browser view as the album to open; the presenter's selectAlbum treats -99L as
     * showing only the images already held rather than loading an album.
     */
    long albumId = -99L;

    String filterKeyword = "";

    private GalleryComponent component;

    private GalleryBrowserView galleryView;

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = DaggerActivityComponent.builder().userComponent(userComponent).activity(new ActivityModule(this)).build();
        component.injectGalleryView(this);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig builder) {
        builder.setType(1);
        builder.setBackgroundColor(0);
        builder.addAction("ACTION_BAR_DONE", R.drawable.com_ixtefen_shopee_ic_done);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        galleryView = ImageBrowserView2.build(this, imageList, albumId, selectedCount, selectedImage, selectedIndex, filterKeyword);
        setMainView(galleryView);
        // Hides the action bar.
        getActionBarController().setVisibility(View.GONE);
    }

    @Override
    public GalleryComponent get() {
        return component;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Only items marked selected go back under the imageList key, and RESULT_OK is set even
        // when none are selected.
        intent.putParcelableArrayListExtra("imageList", galleryView.getImageList());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
