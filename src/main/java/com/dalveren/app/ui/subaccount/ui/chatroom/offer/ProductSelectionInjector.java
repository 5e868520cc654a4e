/*
 * Fills an OfferListView's activity, scope, presenter and navigator fields for Dagger, one
 * provider per field, in the order injectMembers calls the static setters. The setters are public
 * and static, so a single field can be set without building providers.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductSelectionInjector implements MembersInjector<OfferListView> {
  private final Provider<Activity> activityProvider;
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<OfferListPresenter> presenterProvider;
  private final Provider<Navigator> navigatorProvider;

  public ProductSelectionInjector(Provider<Activity> activityProvider, Provider<PresenterScope> scopeProvider, Provider<OfferListPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    this.activityProvider = activityProvider;
    this.scopeProvider = scopeProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<OfferListView> create(Provider<Activity> activityProvider, Provider<PresenterScope> scopeProvider, Provider<OfferListPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new ProductSelectionInjector(activityProvider, scopeProvider, presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(OfferListView instance) {
    // Each injection calls get on every provider once; whether views share these objects depends
    // on the providers' scopes.
    injectActivity(instance, activityProvider.get());
    injectLocalization(instance, scopeProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSessionManager(instance, navigatorProvider.get());
  }

   public static void injectActivity(OfferListView view, Activity activity) {
      view.mActivity = activity;
   }

   /**
    * injectLocalization holds the PresenterScope in mScope, and injectSessionManager below holds
    * the Navigator in the field named navigator.
    */
   public static void injectLocalization(OfferListView view, PresenterScope scope) {
      view.mScope = scope;
   }

   public static void injectPresenter(OfferListView view, OfferListPresenter presenter) {
      view.mPresenter = presenter;
   }

   public static void injectSessionManager(OfferListView view, Navigator navigator) {
      view.navigator = navigator;
   }
}
