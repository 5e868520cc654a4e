/*
 * A feature hook for the host app. It supplies React packages, with the feed media package first
 * and then the shared biz packages. init builds the RatingApplication singleton after the base
 * init has run. After launch it starts human-detect preparation and a font download. The three
 * lifecycle callbacks do nothing.
 */
package com.dalveren.feeds.mediapick;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BaseAppContext;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.base.react.ReactFeatureProvider;
import com.dalveren.feeds.mediapick.helper.HumanDetectHelper;
import com.dalveren.feeds.mediapick.rn.FeedMediaPackage;
import com.dalveren.sz.bizcommon.BizReactPackages;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.szwidget.roboto.download.FontDownloader;

import java.util.ArrayList;
import java.util.List;

public class RatingFeatureProvider extends BaseAppContext implements ReactFeatureProvider, AppLifecycleListener {
    
    @Override
    public List<ReactPackage> provideReactPackages() {
        ArrayList<ReactPackage> reactPackages = new ArrayList<>();
        reactPackages.add(new FeedMediaPackage());
        reactPackages.addAll(BizReactPackages.getReactPackages());
        return reactPackages;
    }
    
    @Override
    public void onAppInBackground() {
    
    }
    
    @Override
    public void onAppInForeground() {
    
    }
    
    @Override
    public void onWarmUpHeavyObjects() {
    
    }
    
    @Override
    public void init(Application application) {
        super.init(application);
        // Runs after super.init, so the base context is set up before the application object is
        // built.
        RatingAppHolder.getOrCreateInstance(application);
    }
    
    @Override
    public void onPostLaunchTask() {
        HumanDetectHelper.startHumanDetectPrepare();

        // Any Throwable from the font download is caught so post-launch work goes on. Only a fixed
        // message is logged, not the exception itself.
        try {
            FontDownloader.getInstance().download(getApp());
        } catch (Throwable e) {
            BizLogger.e("RatingFeatureProvider", "onPostLaunchTask exception");
        }
    }
}
