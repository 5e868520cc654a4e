package com.dalveren.app.web.bridge.modules;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Lets a page take an identity-card photo with the camera: the photo (written to the app's cache
 * through its file provider) is answered as {@link ICImageModule1} answers a picked image. Made by
 * {@link ICCameraModule3_}.
 */
public class ICCameraModule3 extends ICImageModule1 {

    static final int REQUEST_CAMERA = 3704;
    static final String AUTHORITY = "com.dalveren.co.fileprovider";

    private Uri photoUri;

    @Override
    public String getBridgeName() {
        return "openICCamera";
    }

    @Override
    protected int requestCode() {
        return REQUEST_CAMERA;
    }

    @Override
    protected Intent createIntent() {
        File photo = new File(mActivity.getCacheDir(), "ic_camera.jpg");
        photoUri = FileProvider.getUriForFile(mActivity, AUTHORITY, photo);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Override
    protected Uri resultUri(Intent data) {
        return photoUri;
    }
}
