/*
 * Supplies React Native with the media picking feature's native modules and view managers. It
 * combines the select and player modules built here, a media SDK module, a tracker module, a fixed
 * set of text, input, pager, scroll and seek bar view managers, and whatever FastImagePackage
 * returns for each list.
 */
package com.dalveren.feeds.mediapick.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.feeds.common.rn.expandText.RTCEllipsisTextViewManager;
import com.dalveren.feeds.common.rn.scrollview.SszScrollviewManager;
import com.dalveren.feeds.common.rn.spannableText.RctFeedsTextViewManager;
import com.dalveren.feeds.mediapick.rn.view.templateinput.ReviewTemplateInputManager;
import com.dalveren.sz.bizcommon.rn.fastimage.FastImagePackage;
import com.dalveren.sz.bizcommon.rn.mediasdk.MediaSDKModule;
import com.dalveren.sz.bizcommon.rn.view.progressview.SeekBarViewManager;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPagerViewManager;
import com.dalveren.sz.ssztracking.SSZTracker;

import java.util.ArrayList;
import java.util.List;

public class FeedMediaPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new FeedMediaSelectModule(reactContext));
        modules.add(new MediaPlayerModule(reactContext));
        modules.add(new MediaSDKModule());
        modules.add(SSZTracker.createReactModule(reactContext));
        // A fresh FastImagePackage is created here for modules and again below for view managers,
        // and its whole list is appended each time.
        modules.addAll(new FastImagePackage().createNativeModules(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new RTCEllipsisTextViewManager());
        viewManagers.add(new RctFeedsTextViewManager());
        viewManagers.add(new ReviewTemplateInputManager());
        viewManagers.add(new VertViewPagerViewManager());
        viewManagers.add(new SszScrollviewManager());
        // Appended after the five fixed managers and before SeekBarViewManager, so the returned
        // order is those five, the fast image managers, then the seek bar.
        viewManagers.addAll(new FastImagePackage().createViewManagers(reactContext));
        viewManagers.add(new SeekBarViewManager());
        return viewManagers;
    }

}
