package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that assign the package-private fields directly. Nothing here checks for null, so
 * whatever is passed in is stored.
 */
public final class GalleryBrowserMembersInjector implements MembersInjector<GalleryBrowserView> {
    public static void setActivity(GalleryBrowserView instance, Activity activity2) {
        instance.activity = activity2;
    }

    public static void setPresenter(GalleryBrowserView instance, GalleryPresenter presenter2) {
        instance.presenter = presenter2;
    }

    public static void setLoadingDialog(GalleryBrowserView instance, LoadingOverlay loadingDialog2) {
        instance.loadingDialog = loadingDialog2;
    }

    public static void setBrowserHelper(GalleryBrowserView instance, PresenterScope browserHelper2) {
        instance.browserHelper = browserHelper2;
    }

    public static void setUserInfo(GalleryBrowserView instance, UserInfo userInfo2) {
        instance.userInfo = userInfo2;
    }
}
