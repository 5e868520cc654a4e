package com.dalveren.video.feedvideolibrary.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload SDK's React Native modules: feed video ({@link SZUploadSDKModule}) and images
 * ({@link MMCUploadSDKModule}); no views.
 */
public class FeedVideoReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new SZUploadSDKModule(reactContext));
        modules.add(new MMCUploadSDKModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
