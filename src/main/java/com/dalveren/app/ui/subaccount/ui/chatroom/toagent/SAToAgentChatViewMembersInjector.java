/*
 * Copies eight dependencies into a SAToAgentChatView by assigning its fields directly, following
 * the Dagger MembersInjector pattern. The constructor, or the static create factory, stores one
 * Provider per dependency. injectMembers then asks each Provider for a value and hands it to a
 * static setter that writes exactly one field of the view. The setters reach the view's fields
 * directly, so those fields cannot be private and this class has to stay in the view's package.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.PresenterScope;

public final class SAToAgentChatViewMembersInjector implements MembersInjector<SAToAgentChatView> {
  /**
   * Each Provider is kept rather than its value, so get() runs again on every injectMembers call.
   * Whether that returns a fresh object or a shared one depends on how the provider was bound.
   */
  private final Provider<ForbiddenZoneStore> dataStoreProvider;
  private final Provider<ActionBarController> actionBarControllerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<FabricClient> shopUtilsProvider;
  private final Provider<SAToAgentChatPresenter> presenterProvider;
  private final Provider<LoadingOverlay> contextHelperProvider;
  private final Provider<PresenterScope> chatUtilsProvider;
  private final Provider<UserInfo> userInfoProvider;

  public SAToAgentChatViewMembersInjector(Provider<ForbiddenZoneStore> dataStoreProvider, Provider<ActionBarController> actionBarControllerProvider, Provider<Activity> activityProvider, Provider<FabricClient> shopUtilsProvider, Provider<SAToAgentChatPresenter> presenterProvider, Provider<LoadingOverlay> contextHelperProvider, Provider<PresenterScope> chatUtilsProvider, Provider<UserInfo> userInfoProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.actionBarControllerProvider = actionBarControllerProvider;
    this.activityProvider = activityProvider;
    this.shopUtilsProvider = shopUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.chatUtilsProvider = chatUtilsProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Does nothing beyond the constructor, and its arguments map one to one onto the constructor's
   * parameters in the same order.
   */
  public static MembersInjector<SAToAgentChatView> create(Provider<ForbiddenZoneStore> dataStoreProvider, Provider<ActionBarController> actionBarControllerProvider, Provider<Activity> activityProvider, Provider<FabricClient> shopUtilsProvider, Provider<SAToAgentChatPresenter> presenterProvider, Provider<LoadingOverlay> contextHelperProvider, Provider<PresenterScope> chatUtilsProvider, Provider<UserInfo> userInfoProvider) {
    return new SAToAgentChatViewMembersInjector(dataStoreProvider, actionBarControllerProvider, activityProvider, shopUtilsProvider, presenterProvider, contextHelperProvider, chatUtilsProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(SAToAgentChatView instance) {
    // Fields are filled in this fixed order with one get() per provider. Nothing is checked for
    // null, so a provider that returns null leaves that field null. An exception from any get()
    // stops the fields after it from being set.
    injectDataStore(instance, dataStoreProvider.get());
    injectActionBarController(instance, actionBarControllerProvider.get());
    injectActivity(instance, activityProvider.get());
    injectShopUtils(instance, shopUtilsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectContextHelper(instance, contextHelperProvider.get());
    injectChatUtils(instance, chatUtilsProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


    /**
     * The setters are public and static, so a caller can set a single field without going through
     * a Provider. Setter names do not match the fields they write; this one writes
     * forbiddenZoneStore.
     */
    public static void injectDataStore(final SAToAgentChatView instance, final ForbiddenZoneStore dataStore) {
        instance.forbiddenZoneStore = dataStore;
    }

    public static void injectActionBarController(final SAToAgentChatView instance, final ActionBarController actionBar) {
        instance.mActionBar = actionBar;
    }

    public static void injectActivity(final SAToAgentChatView instance, final Activity activity) {
        instance.mActivity = activity;
    }

    /**
     * Writes mFabricClient, even though the parameter is named shopUtils.
     */
    public static void injectShopUtils(final SAToAgentChatView instance, final FabricClient shopUtils) {
        instance.mFabricClient = shopUtils;
    }

    public static void injectPresenter(final SAToAgentChatView instance, final SAToAgentChatPresenter presenter) {
        instance.mPresenter = presenter;
    }

    /**
     * Writes mProgress from a LoadingOverlay.
     */
    public static void injectContextHelper(final SAToAgentChatView instance, final LoadingOverlay progress) {
        instance.mProgress = progress;
    }

    /**
     * Writes mScope from a PresenterScope.
     */
    public static void injectChatUtils(final SAToAgentChatView instance, final PresenterScope chatUtils) {
        instance.mScope = chatUtils;
    }

    public static void injectUserInfo(final SAToAgentChatView instance, final UserInfo userInfo) {
        instance.mUserInfo = userInfo;
    }
}
