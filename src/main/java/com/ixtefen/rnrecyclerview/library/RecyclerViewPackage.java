package com.ixtefen.rnrecyclerview.library;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerViewManager;
import com.ixtefen.rnrecyclerview.library.sticky.StickyParallaxContainerManager;
import com.ixtefen.rnrecyclerview.library.sticky2.StickyHeaderContainerManager;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The list views of this library; it has no native modules. The parallax header container's
 * manager is registered by the app's own package.
 */
public class RecyclerViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new ReactRecyclerViewManager(),
                new RecyclerRowViewManager(),
                new StickyHeaderContainerManager(),
                new StickyParallaxContainerManager());
    }
}
