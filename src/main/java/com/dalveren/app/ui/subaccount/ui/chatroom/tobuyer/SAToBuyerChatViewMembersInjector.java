/*
 * Fills the dependency fields of a SAToBuyerChatView from eleven providers supplied at
 * construction. The providers are only stored when the injector is built; nothing is resolved
 * until injectMembers runs. Then each provider is asked for a value, and that value is written
 * straight into the matching field of the view. The static inject helpers perform those
 * single-field writes, so a caller can also set any one field without building the injector. The
 * view's fields must be reachable from this package, because they are assigned directly rather
 * than through setters.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class SAToBuyerChatViewMembersInjector
implements MembersInjector<SAToBuyerChatView> {
  /**
   * The providers are not resolved here; each injectMembers call asks every provider again, so
   * injecting two views queries each provider twice.
   */
  private final Provider<ActionBarMenuBuilder> actionFactoryProvider;
  private final Provider<TransferResultParser> activityResultParserProvider;
  private final Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;
  private final Provider<ActionBarController> mActionBarProvider;
  private final Provider<Activity> mActivityProvider;
  private final Provider<FabricClient> mFabricClientProvider;
  private final Provider<SAToBuyerChatPresenter> mPresenterProvider;
  private final Provider<LoadingOverlay> mProgressProvider;
  private final Provider<PresenterScope> mScopeProvider;
  private final Provider<UserInfo> mUserInfoProvider;
  private final Provider<Navigator> navigatorProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector cannot fail because
   * a dependency is unavailable.
   */
  public SAToBuyerChatViewMembersInjector(Provider<ActionBarMenuBuilder> actionFactoryProvider, Provider<TransferResultParser> activityResultParserProvider, Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider, Provider<ActionBarController> mActionBarProvider, Provider<Activity> mActivityProvider, Provider<FabricClient> mFabricClientProvider, Provider<SAToBuyerChatPresenter> mPresenterProvider, Provider<LoadingOverlay> mProgressProvider, Provider<PresenterScope> mScopeProvider, Provider<UserInfo> mUserInfoProvider, Provider<Navigator> navigatorProvider) {
    this.actionFactoryProvider = actionFactoryProvider;
    this.activityResultParserProvider = activityResultParserProvider;
    this.forbiddenZoneStoreProvider = forbiddenZoneStoreProvider;
    this.mActionBarProvider = mActionBarProvider;
    this.mActivityProvider = mActivityProvider;
    this.mFabricClientProvider = mFabricClientProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mProgressProvider = mProgressProvider;
    this.mScopeProvider = mScopeProvider;
    this.mUserInfoProvider = mUserInfoProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory with the same parameters in the same order as the constructor; both take
   * several providers of unrelated types, and only their order ties each one to its field.
   */
  public static MembersInjector<SAToBuyerChatView> create(Provider<ActionBarMenuBuilder> actionFactoryProvider, Provider<TransferResultParser> activityResultParserProvider, Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider, Provider<ActionBarController> mActionBarProvider, Provider<Activity> mActivityProvider, Provider<FabricClient> mFabricClientProvider, Provider<SAToBuyerChatPresenter> mPresenterProvider, Provider<LoadingOverlay> mProgressProvider, Provider<PresenterScope> mScopeProvider, Provider<UserInfo> mUserInfoProvider, Provider<Navigator> navigatorProvider) {
    return new SAToBuyerChatViewMembersInjector(actionFactoryProvider, activityResultParserProvider, forbiddenZoneStoreProvider, mActionBarProvider, mActivityProvider, mFabricClientProvider, mPresenterProvider, mProgressProvider, mScopeProvider, mUserInfoProvider, navigatorProvider);
  }

  /**
   * Sets all eleven fields of the given view, one provider at a time.
   */
  @Override
  public void injectMembers(SAToBuyerChatView instance) {
    // Each get() runs just before its assignment, so if a provider throws partway through, the
    // fields already set stay set and the remaining ones are left untouched.
    injectActionFactory(instance, actionFactoryProvider.get());
    injectActivityResultParser(instance, activityResultParserProvider.get());
    injectForbiddenZoneStore(instance, forbiddenZoneStoreProvider.get());
    injectMActionBar(instance, mActionBarProvider.get());
    injectMActivity(instance, mActivityProvider.get());
    injectMFabricClient(instance, mFabricClientProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMProgress(instance, mProgressProvider.get());
    injectMScope(instance, mScopeProvider.get());
    injectMUserInfo(instance, mUserInfoProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

    /**
     * Each static helper is a single field write with no null check, so passing null simply clears
     * that field on the view.
     */
    public static void injectActionFactory(SAToBuyerChatView sAToBuyerChatView, ActionBarMenuBuilder actionBarMenuBuilder) {
        sAToBuyerChatView.actionFactory = actionBarMenuBuilder;
    }

    public static void injectActivityResultParser(SAToBuyerChatView sAToBuyerChatView, TransferResultParser transferResultParser) {
        sAToBuyerChatView.activityResultParser = transferResultParser;
    }

    public static void injectForbiddenZoneStore(SAToBuyerChatView sAToBuyerChatView, ForbiddenZoneStore forbiddenZoneStore) {
        sAToBuyerChatView.forbiddenZoneStore = forbiddenZoneStore;
    }

    public static void injectMActionBar(SAToBuyerChatView sAToBuyerChatView, ActionBarController actionBarController) {
        sAToBuyerChatView.mActionBar = actionBarController;
    }

    public static void injectMActivity(SAToBuyerChatView sAToBuyerChatView, Activity activity) {
        sAToBuyerChatView.mActivity = activity;
    }

    public static void injectMFabricClient(SAToBuyerChatView sAToBuyerChatView, FabricClient fabricClient) {
        sAToBuyerChatView.mFabricClient = fabricClient;
    }

    public static void injectMPresenter(SAToBuyerChatView sAToBuyerChatView, SAToBuyerChatPresenter sAToBuyerChatPresenter) {
        sAToBuyerChatView.mPresenter = sAToBuyerChatPresenter;
    }

    public static void injectMProgress(SAToBuyerChatView sAToBuyerChatView, LoadingOverlay loadingOverlay) {
        sAToBuyerChatView.mProgress = loadingOverlay;
    }

    public static void injectMScope(SAToBuyerChatView sAToBuyerChatView, PresenterScope presenterScope) {
        sAToBuyerChatView.mScope = presenterScope;
    }

    public static void injectMUserInfo(SAToBuyerChatView sAToBuyerChatView, UserInfo userInfo) {
        sAToBuyerChatView.mUserInfo = userInfo;
    }

    public static void injectNavigator(SAToBuyerChatView sAToBuyerChatView, Navigator navigator) {
        sAToBuyerChatView.navigator = navigator;
    }
}
