package com.dalveren.app.ui.gallery.video;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that write VideoGalleryView's package-private fields directly. This class must
 * stay in the same package, and each setter assigns whatever it is given.
 */
public final class VideoGalleryViewInjector
implements dagger.b<VideoGalleryView> {

    public static void injectActionBar(VideoGalleryView instance, ActionBarController actionBarController) {
        instance.actionBar = actionBarController;
    }

    public static void injectActivity(VideoGalleryView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectSessionHelper(VideoGalleryView instance, EventBusHelper sessionHelper) {
        instance.sessionHelper = sessionHelper;
    }

    public static void injectSettingsHelper(VideoGalleryView instance, Navigator settingsHelper) {
        instance.settingsHelper = settingsHelper;
    }

    public static void injectPresenter(VideoGalleryView instance, VideoGalleryPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectViewHelper(VideoGalleryView instance, PresenterScope viewHelper) {
        instance.viewHelper = viewHelper;
    }

    public static void injectUserInfo(VideoGalleryView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }

}
