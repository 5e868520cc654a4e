package com.dalveren.sz.bizcommon;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.bizcommon.rn.panel.PanelViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The React packages the business plug-ins share: bizcommon's views that a plug-in's own package
 * does not already register (the video bottom sheet, "LuckyVideoBottomSheetView").
 */
public final class BizReactPackages {

    private BizReactPackages() {
    }

    /** A new list on each call, so the caller may add to it. */
    public static List<ReactPackage> getReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new BizViewPackage());
        return packages;
    }

    private static final class BizViewPackage implements ReactPackage {
        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
            return Collections.emptyList();
        }

        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            List<ViewManager> viewManagers = new ArrayList<>();
            viewManagers.add(new PanelViewManager());
            return viewManagers;
        }
    }
}
