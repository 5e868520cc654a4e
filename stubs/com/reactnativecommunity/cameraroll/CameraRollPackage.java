/*
 * Stand-in for @react-native-community/cameraroll's package (npm only): the "RNCCameraRoll"
 * module's save of a local photo or video file into the device's media store.
 */
package com.reactnativecommunity.cameraroll;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class CameraRollPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new CameraRollModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class CameraRollModule extends ReactContextBaseJavaModule {

        public CameraRollModule(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "RNCCameraRoll";
        }

        /** uri: a file:// or plain path; options.type "video" saves a video, else a photo. Answers the new item's uri. */
        @ReactMethod
        public void saveToCameraRoll(String uri, ReadableMap options, Promise promise) {
            boolean video = options != null && options.hasKey("type") && "video".equals(options.getString("type"));
            File source = new File(Uri.parse(uri).getPath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
            ContentResolver resolver = getReactApplicationContext().getContentResolver();
            Uri target = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (target == null) {
                promise.reject("E_UNABLE_TO_SAVE", "Could not add the file to the media store");
                return;
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = resolver.openOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                promise.resolve(target.toString());
            } catch (IOException | NullPointerException e) {
                resolver.delete(target, null, null);
                promise.reject("E_UNABLE_TO_SAVE", e);
            }
        }
    }
}
