package com.dalveren.sz.mmsplayer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmsPlayerPrefetchModule;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewModule;
import com.dalveren.sz.mmsimageprocessor.MmsImageProcessorModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player's React Native side: the player view ({@link RnMmsPlayerViewManager}), its commands
 * module and the prefetch module; with them the MMS image processor module.
 */
public class MmsPlayerReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>(Arrays.<NativeModule>asList(
                new RnMmsPlayerViewModule(reactContext), new MmsPlayerPrefetchModule(reactContext),
                new MmsImageProcessorModule(reactContext)));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>(Arrays.<ViewManager>asList(new RnMmsPlayerViewManager()));
    }
}
