package com.dalveren.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.image.ActivityComponent;
import com.dalveren.app.ui.image.ImageBrowserComponent;
import com.dalveren.app.ui.image.ImageSearchViewImpl;
import com.dalveren.app.ui.photo.PhotoProxyActivity;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.Provider2;

import java.util.ArrayList;

/**
 * Image search (routes IMAGE_SEARCH and IMAGE_SEARCH_UPLOAD_PAGE): the photo to search with is
 * taken with the camera, or, in the upload mode ({@link #MODE_UPLOAD}), is the one the route
 * names; it is then shown, uploaded and handed back to the caller by the image search view (as the
 * "popData" result). A cancelled photo ends the screen without a result.
 */
public class BaseSearchActivity extends BaseActivity2 implements Provider2<ImageBrowserComponent> {

    /** The route hands the photo over ({@link #imageSearchUri}) instead of taking one. */
    static final int MODE_UPLOAD = 1;
    static final int REQUEST_PHOTO = 1;

    int mode;
    String imageSearchUri;
    boolean imageSearchV2Flow;

    private ImageBrowserComponent component;

    @Override
    public ImageBrowserComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // The image search view injects itself from this graph, as in the camera screen.
        component = ActivityComponent.builder()
                .setUserComponent(userComponent)
                .setActivity(new ActivityModule(this))
                .build();
    }

    /** The search view fills the screen: no action bar. */
    @Override
    protected boolean usesCustomLayout() {
        return true;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        if (mode == MODE_UPLOAD && !TextUtils.isEmpty(imageSearchUri)) {
            showSearch(imageSearchUri);
        } else if (savedInstanceState == null) {
            PhotoProxyActivity_.intent(this).openCamera(true).startForResult(REQUEST_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        ArrayList<String> images = data == null ? null
                : data.getStringArrayListExtra(PhotoProxyActivity.RESULT_IMAGES);
        if (resultCode == RESULT_OK && images != null && !images.isEmpty()) {
            showSearch(images.get(0));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Shows the photo and uploads it at once; its id and size ratio come with the upload. */
    private void showSearch(String imageUri) {
        setMainView(ImageSearchViewImpl.create(this, imageUri, true, null, 1.0, false, false));
    }
}
