/*
 * Fills four fields of an existing BlockedUserListView from Dagger providers. injectMembers takes
 * one value from each provider in a fixed order (activity, presenter, loading overlay, scope) and
 * passes each one to a static setter. Each setter can also be called on its own. The field names
 * do not match the parameter names: the LoadingOverlay goes into loadingView, and the
 * PresenterScope from toasterProvider goes into listenerHelper. Each injection calls get() on
 * every provider again.
 */
package com.dalveren.app.ui.chat2.block;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;


public final class BlockedUserView_MembersInjector implements MembersInjector<BlockedUserListView> {
  private final Provider<Activity> activityProvider;
  private final Provider<BlockedUserPresenter> presenterProvider;
  private final Provider<LoadingOverlay> dialogManagerProvider;
  private final Provider<PresenterScope> toasterProvider;

  public BlockedUserView_MembersInjector(Provider<Activity> activityProvider, Provider<BlockedUserPresenter> presenterProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> toasterProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.toasterProvider = toasterProvider;
  }

  public static MembersInjector<BlockedUserListView> create(Provider<Activity> activityProvider, Provider<BlockedUserPresenter> presenterProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> toasterProvider) {
    return new BlockedUserView_MembersInjector(activityProvider, presenterProvider, dialogManagerProvider, toasterProvider);
  }

  /**
   * The instance must already be constructed; this only assigns fields and calls no lifecycle
   * methods on it.
   */
  @Override
  public void injectMembers(BlockedUserListView instance) {
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectToaster(instance, toasterProvider.get());
  }

    /**
     * The setters write fields directly, so they depend on those fields being visible within this
     * package.
     */
    public static void injectActivity(BlockedUserListView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectPresenter(BlockedUserListView instance, BlockedUserPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectDialogManager(BlockedUserListView instance, LoadingOverlay dialogManager) {
        instance.loadingView = dialogManager;
    }

    public static void injectToaster(BlockedUserListView instance, PresenterScope toaster) {
        instance.listenerHelper = toaster;
    }
}
