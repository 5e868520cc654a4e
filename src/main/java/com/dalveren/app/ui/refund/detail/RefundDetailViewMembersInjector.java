/*
 * Fills the presenter and presenterScope fields of a RefundDetailViewBase from two providers.
 * injectMembers takes one value from each provider on every call and assigns the presenter first,
 * then the scope. The static inject methods set a single field directly for callers that already
 * hold the value.
 */
package com.dalveren.app.ui.refund.detail;

import javax.inject.Provider;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class RefundDetailViewMembersInjector
  implements MembersInjector<RefundDetailViewBase> {
  private final Provider<RefundDetailPresenter> presenterProvider;
  private final Provider<PresenterScope> helperProvider;

  public RefundDetailViewMembersInjector(Provider<RefundDetailPresenter> presenterProvider, Provider<PresenterScope> helperProvider) {
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<RefundDetailViewBase> create(Provider<RefundDetailPresenter> presenterProvider, Provider<PresenterScope> helperProvider) {
    return new RefundDetailViewMembersInjector(presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(RefundDetailViewBase instance) {
    // Each call asks the provider again; whether the same instance comes back depends on how that
    // provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectHelper(instance, helperProvider.get());
  }


  public static void injectPresenter(RefundDetailViewBase instance, RefundDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHelper(RefundDetailViewBase instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
