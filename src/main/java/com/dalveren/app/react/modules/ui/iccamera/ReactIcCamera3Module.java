package com.dalveren.app.react.modules.ui.iccamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.io.File;

/**
 * A React page's identity-card photo ("GAIcCamera3"), as the web pages' ID-card camera bridge
 * takes it: the camera app writes the photo to the app's cache through its file provider, and the
 * page hears the photo's file path (rejected when the photo was not taken). A new call replaces
 * the waiting one.
 */
@ReactModule(name = ReactIcCamera3Module.NAME)
public class ReactIcCamera3Module extends ReactContextBaseJavaModule {
    protected static final String NAME = "GAIcCamera3";

    static final int REQUEST_CAMERA = 3705;
    static final String AUTHORITY = "com.dalveren.co.fileprovider";

    private Promise pending;
    private File photo;

    private final ActivityEventListener resultListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CAMERA || pending == null) {
                return;
            }
            Promise promise = pending;
            pending = null;
            if (resultCode == Activity.RESULT_OK && photo.length() > 0) {
                promise.resolve(photo.getAbsolutePath());
            } else {
                promise.reject("cancelled", "No photo was taken");
            }
        }
    };

    public ReactIcCamera3Module(ReactApplicationContext context) {
        super(context);
        context.addActivityEventListener(resultListener);
    }

    @ReactMethod
    public void openCamera(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("no_activity", "No screen to open the camera from");
            return;
        }
        if (pending != null) {
            pending.reject("replaced", "A newer openCamera call replaced this one");
        }
        pending = promise;
        photo = new File(activity.getCacheDir(), "ic_camera.jpg");
        photo.delete();
        Uri photoUri = FileProvider.getUriForFile(activity, AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
