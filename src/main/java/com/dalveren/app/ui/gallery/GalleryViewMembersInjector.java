/*
 * Dagger members injector that fills the seven package-private fields of GalleryAlbumView from the
 * providers it holds. create and the constructor only store the providers. Each injectMembers call
 * asks every provider for a value and assigns it through the static setters, in the order listed.
 * The setters can also set a single field directly. They reach the fields without reflection
 * because this class is in the same package.
 */
package com.dalveren.app.ui.gallery;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class GalleryViewMembersInjector implements MembersInjector<GalleryAlbumView> {
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<EventBusHelper> screenHolderProvider;
  private final Provider<Navigator> prefsProvider;
  private final Provider<GalleryPresenter2> selectionProvider;
  private final Provider<PresenterScope> appSessionProvider;
  private final Provider<UserInfo> userInfoProvider;

  public GalleryViewMembersInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<EventBusHelper> screenHolderProvider, Provider<Navigator> prefsProvider, Provider<GalleryPresenter2> selectionProvider, Provider<PresenterScope> appSessionProvider, Provider<UserInfo> userInfoProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.screenHolderProvider = screenHolderProvider;
    this.prefsProvider = prefsProvider;
    this.selectionProvider = selectionProvider;
    this.appSessionProvider = appSessionProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<GalleryAlbumView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<EventBusHelper> screenHolderProvider, Provider<Navigator> prefsProvider, Provider<GalleryPresenter2> selectionProvider, Provider<PresenterScope> appSessionProvider, Provider<UserInfo> userInfoProvider) {
    return new GalleryViewMembersInjector(actionBarProvider, activityProvider, screenHolderProvider, prefsProvider, selectionProvider, appSessionProvider, userInfoProvider);
  }

  /**
   * Calls get() on each provider on every injection. Whether an instance is shared or new
   * therefore depends on each provider's scope.
   */
  @Override
  public void injectMembers(GalleryAlbumView instance) {
    setActionBar(instance, actionBarProvider.get());
    setActivity(instance, activityProvider.get());
    setScreenHolder(instance, screenHolderProvider.get());
    setPrefs(instance, prefsProvider.get());
    // The presenter set here is the one the view later registers with appSession and attaches to
    // in setupViews.
    setSelection(instance, selectionProvider.get());
    setAppSession(instance, appSessionProvider.get());
    setUserInfo(instance, userInfoProvider.get());
  }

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
