package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Assigns each dependency straight to a field of GalleryAlbumView, so those fields must stay
 * visible within the package.
 */
public final class GalleryViewMembersInjector implements dagger.b<GalleryAlbumView> {
    public static void setActionBar(GalleryAlbumView galleryAlbumView, ActionBarController actionBarController) {
        galleryAlbumView.actionBar = actionBarController;
    }

    public static void setActivity(GalleryAlbumView galleryAlbumView, Activity activity) {
        galleryAlbumView.activity = activity;
    }

    public static void setScreenHolder(GalleryAlbumView galleryAlbumView, EventBusHelper eventBusHelper) {
        galleryAlbumView.screenHolder = eventBusHelper;
    }

    public static void setPrefs(GalleryAlbumView galleryAlbumView, Navigator navigator) {
        galleryAlbumView.prefs = navigator;
    }

    /**
     * setupViews also uses this presenter as the adapter's selection filter and as the album
     * select listener.
     */
    public static void setSelection(GalleryAlbumView galleryAlbumView, GalleryPresenter2 galleryPresenter) {
        galleryAlbumView.selection = galleryPresenter;
    }

    public static void setAppSession(GalleryAlbumView galleryAlbumView, PresenterScope presenterScope) {
        galleryAlbumView.appSession = presenterScope;
    }

    public static void setUserInfo(GalleryAlbumView galleryAlbumView, UserInfo userInfo) {
        galleryAlbumView.userInfo = userInfo;
    }
}
