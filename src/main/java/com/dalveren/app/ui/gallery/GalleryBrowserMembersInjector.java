/*
 * Injects a GalleryBrowserView's dependencies by taking one value from each of five providers and
 * writing it into the view's package-visible fields. create and the constructor only store the
 * providers; no provider is queried until injectMembers runs. Each static setter assigns one
 * field, so a caller can set one dependency without going through the providers.
 */
package com.dalveren.app.ui.gallery;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class GalleryBrowserMembersInjector implements MembersInjector<GalleryBrowserView> {
  private final Provider<Activity> activityProvider;
  private final Provider<GalleryPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loadingDialogProvider;
  private final Provider<PresenterScope> browserHelperProvider;
  private final Provider<UserInfo> userInfoProvider;

  public GalleryBrowserMembersInjector(Provider<Activity> activityProvider, Provider<GalleryPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> browserHelperProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
    this.browserHelperProvider = browserHelperProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<GalleryBrowserView> create(Provider<Activity> activityProvider, Provider<GalleryPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> browserHelperProvider, Provider<UserInfo> userInfoProvider) {
    return new GalleryBrowserMembersInjector(activityProvider, presenterProvider, loadingDialogProvider, browserHelperProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(GalleryBrowserView instance) {
    setActivity(instance, activityProvider.get());
    setPresenter(instance, presenterProvider.get());
    setLoadingDialog(instance, loadingDialogProvider.get());
    setBrowserHelper(instance, browserHelperProvider.get());
    setUserInfo(instance, userInfoProvider.get());
  }

    /**
     * These are plain field assignments with no null check, so a null argument leaves the field
     * null.
     */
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
