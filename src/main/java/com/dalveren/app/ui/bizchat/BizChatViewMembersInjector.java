/*
 * Fills a BizChatView's dependency fields: the constructor stores one Provider per dependency, and
 * injectMembers asks each provider for a value and hands it to a static setter that assigns it
 * straight into the view's field. The create factory builds the same injector as the constructor.
 * Each static setter can also be called alone to set one field without touching the others.
 */
package com.dalveren.app.ui.bizchat;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FabricClient;

public final class BizChatViewMembersInjector implements MembersInjector<BizChatView> {
  /**
   * The fields hold providers rather than values, so every injectMembers call asks each provider
   * again, and the same injector can fill many views.
   */
  private final Provider<ForbiddenZoneStore> dataStoreProvider;
  private final Provider<ActionBarController> actionBarControllerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<FabricClient> localeHelperProvider;
  private final Provider<BizChatPresenter> presenterProvider;
  private final Provider<LoadingOverlay> commonActivityHelperProvider;
  private final Provider<PresenterScope> utilityHelperProvider;
  private final Provider<UserInfo> userInfoProvider;

  /**
   * Arguments are stored without null checks, so a null provider only fails later, with a
   * NullPointerException when injectMembers calls its get().
   */
  public BizChatViewMembersInjector(Provider<ForbiddenZoneStore> dataStoreProvider, Provider<ActionBarController> actionBarControllerProvider, Provider<Activity> activityProvider, Provider<FabricClient> localeHelperProvider, Provider<BizChatPresenter> presenterProvider, Provider<LoadingOverlay> commonActivityHelperProvider, Provider<PresenterScope> utilityHelperProvider, Provider<UserInfo> userInfoProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.actionBarControllerProvider = actionBarControllerProvider;
    this.activityProvider = activityProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.commonActivityHelperProvider = commonActivityHelperProvider;
    this.utilityHelperProvider = utilityHelperProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<BizChatView> create(Provider<ForbiddenZoneStore> dataStoreProvider, Provider<ActionBarController> actionBarControllerProvider, Provider<Activity> activityProvider, Provider<FabricClient> localeHelperProvider, Provider<BizChatPresenter> presenterProvider, Provider<LoadingOverlay> commonActivityHelperProvider, Provider<PresenterScope> utilityHelperProvider, Provider<UserInfo> userInfoProvider) {
    return new BizChatViewMembersInjector(dataStoreProvider, actionBarControllerProvider, activityProvider, localeHelperProvider, presenterProvider, commonActivityHelperProvider, utilityHelperProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(BizChatView instance) {
    // Fields are set in a fixed order, from dataStore through userInfo, and get() is called on
    // each provider just before its setter runs. If one provider throws, the fields before it are
    // already set and the ones after it are left untouched.
    injectDataStore(instance, dataStoreProvider.get());
    injectActionBarController(instance, actionBarControllerProvider.get());
    injectActivity(instance, activityProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCommonActivityHelper(instance, commonActivityHelperProvider.get());
    injectUtilityHelper(instance, utilityHelperProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


  /**
   * The setters write the view's fields directly, so those fields must stay non-private for this
   * class, which is in the same package, to reach them.
   */
  public static void injectDataStore(BizChatView instance, ForbiddenZoneStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectActionBarController(
      BizChatView instance, ActionBarController actionBarController) {
    instance.actionBarController = actionBarController;
  }

  public static void injectActivity(BizChatView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * The field named localeHelper holds a FabricClient. The type comes from the
   * localeHelperProvider.
   */
  public static void injectLocaleHelper(BizChatView instance, FabricClient localeHelper) {
    instance.localeHelper = localeHelper;
  }

  public static void injectPresenter(BizChatView instance, BizChatPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The setter name and the field name differ here: injectCommonActivityHelper writes the
   * LoadingOverlay into the field progress. A rename on either side has to be matched on the
   * other.
   */
  public static void injectCommonActivityHelper(BizChatView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  /**
   * Also mismatched: injectUtilityHelper stores the PresenterScope in the field presenterScope.
   */
  public static void injectUtilityHelper(BizChatView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectUserInfo(BizChatView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
