/*
 * Fills the dependency fields of a VideoGalleryView from seven providers. create and the
 * constructor only store the providers. On each call, injectMembers asks every provider for one
 * value and writes it into the matching field through the static inject methods, which can also
 * set a single field on their own. No value is checked, so a provider that returns null leaves
 * that field null.
 */
package com.dalveren.app.ui.gallery.video;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class VideoGalleryViewInjector
implements MembersInjector<VideoGalleryView> {
  /**
   * There is one provider per injected field. The constructor and create take them in the same
   * order: action bar, activity, session helper, settings helper, presenter, view helper, user
   * info.
   */
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<EventBusHelper> sessionHelperProvider;
  private final Provider<Navigator> settingsHelperProvider;
  private final Provider<VideoGalleryPresenter> presenterProvider;
  private final Provider<PresenterScope> viewHelperProvider;
  private final Provider<UserInfo> userInfoProvider;

  public VideoGalleryViewInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<EventBusHelper> sessionHelperProvider, Provider<Navigator> settingsHelperProvider, Provider<VideoGalleryPresenter> presenterProvider, Provider<PresenterScope> viewHelperProvider, Provider<UserInfo> userInfoProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.sessionHelperProvider = sessionHelperProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.presenterProvider = presenterProvider;
    this.viewHelperProvider = viewHelperProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<VideoGalleryView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<EventBusHelper> sessionHelperProvider, Provider<Navigator> settingsHelperProvider, Provider<VideoGalleryPresenter> presenterProvider, Provider<PresenterScope> viewHelperProvider, Provider<UserInfo> userInfoProvider) {
    return new VideoGalleryViewInjector(actionBarProvider, activityProvider, sessionHelperProvider, settingsHelperProvider, presenterProvider, viewHelperProvider, userInfoProvider);
  }

  /**
   * Each get happens at injection time, so whether the view receives a shared or a new instance
   * depends on how the provider is bound. The presenter, viewHelper and sessionHelper set here are
   * all used later by initViews and clearCache.
   */
  @Override
  public void injectMembers(VideoGalleryView instance) {
    injectActionBar(instance, actionBarProvider.get());
    injectActivity(instance, activityProvider.get());
    injectSessionHelper(instance, sessionHelperProvider.get());
    injectSettingsHelper(instance, settingsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewHelper(instance, viewHelperProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


    /**
     * These static setters write the fields directly, which works because the fields have no
     * access modifier and this class shares their package.
     */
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

    /**
     * Whatever object is set here becomes the attached presenter once initViews runs.
     */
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
