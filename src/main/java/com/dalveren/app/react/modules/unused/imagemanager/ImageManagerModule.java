/*
 * Exposes the "ImageManager" module to JavaScript through two promise-based methods, saveImage and
 * startBrowsing. Each method takes the current activity and passes it, together with its
 * arguments, to the helper that initHelper builds. If no activity is present, the promise is
 * rejected at once with ActivityInBackgroundException and the helper is not called.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import android.app.Activity;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.exception.ActivityInBackgroundException;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;

@ReactModule(
        name = ImageManagerModule.NAME
)
public class ImageManagerModule extends ReactBaseLifecycleModule<ImageManagerHelper> implements LifecycleEventListener {

    /**
     * getName and the ReactModule annotation both use this value, and it is the name JavaScript
     * uses to reach the module.
     */
    protected static final String NAME = "ImageManager";

    public ImageManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void saveImage(String imagePath, String extension, Promise promise) {
        Activity activity = getCurrentActivity();
        if(activity != null) {
            getHelper().saveImage(activity, imagePath, extension, promise);
        } else {
            promise.reject(new ActivityInBackgroundException());
        }
    }

    @ReactMethod
    public void startBrowsing(ReadableArray imageURLs, int index, Promise promise) {
        Activity activity = getCurrentActivity();
        if(activity != null) {
            getHelper().browseImages(activity, imageURLs, index, promise);
        } else {
            promise.reject(new ActivityInBackgroundException());
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ImageManagerHelper initHelper(ReactHostView view) {
        // The helper's constructor attaches the new instance to the host view's module registry
        // and creates its event registrar.
        return new ImageManagerHelper(view);
    }
}
