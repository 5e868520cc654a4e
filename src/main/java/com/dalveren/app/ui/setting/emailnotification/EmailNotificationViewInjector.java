/*
 * Holds one provider per injected field of EmailNotificationView. injectMembers takes a value from
 * each provider and writes it straight into the view's package-private fields. The static injectX
 * helpers do the same writes one field at a time. Because get is called on every injection,
 * whether two views share an instance depends on how each provider is scoped.
 */
package com.dalveren.app.ui.setting.emailnotification;

import android.app.Activity;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of EmailNotificationView: sets its injected fields.
 */
public final class EmailNotificationViewInjector implements MembersInjector<EmailNotificationView> {
  /**
   * The providers are final and set once by the constructor; the injector never replaces them.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<EmailNotificationPresenter> presenterProvider;
  private final Provider<RegionConfig> regionConfigProvider;
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<UserInfo> userInfoProvider;

  public EmailNotificationViewInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<EmailNotificationPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<PresenterScope> scopeProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.presenterProvider = presenterProvider;
    this.regionConfigProvider = regionConfigProvider;
    this.scopeProvider = scopeProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * A static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<EmailNotificationView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<EmailNotificationPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<PresenterScope> scopeProvider, Provider<UserInfo> userInfoProvider) {
    return new EmailNotificationViewInjector(activityProvider, loadingOverlayProvider, presenterProvider, regionConfigProvider, scopeProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(EmailNotificationView instance) {
    // get is called once per provider, in this order. If a provider throws, the fields after it
    // stay unset.
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRegionConfig(instance, regionConfigProvider.get());
    injectScope(instance, scopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(EmailNotificationView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(EmailNotificationView instance, LoadingOverlay loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }

  public static void injectPresenter(EmailNotificationView instance, EmailNotificationPresenter presenter) {
    // The view later attaches itself to this presenter in initView, and the presenter's replies
    // come back to this instance.
    instance.presenter = presenter;
  }

  public static void injectRegionConfig(EmailNotificationView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }

  public static void injectScope(EmailNotificationView instance, PresenterScope lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectUserInfo(EmailNotificationView instance, UserInfo userInfo) {
    // This UserInfo is what initView binds first; setUserInfo later replaces it with the server's
    // reply.
    instance.userInfo = userInfo;
  }
}
