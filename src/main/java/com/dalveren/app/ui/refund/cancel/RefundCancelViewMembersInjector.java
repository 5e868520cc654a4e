package com.dalveren.app.ui.refund.cancel;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundCancelViewMembersInjector implements MembersInjector<RefundCancelView> {
  private final Provider<RefundCancelPresenter> presenterProvider;

  private final Provider<PresenterScope> presenterScopeProvider;

  public RefundCancelViewMembersInjector(Provider<RefundCancelPresenter> presenterProvider,
      Provider<PresenterScope> presenterScopeProvider) {
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<RefundCancelView> create(Provider<RefundCancelPresenter> presenterProvider,
      Provider<PresenterScope> presenterScopeProvider) {
    return new RefundCancelViewMembersInjector(presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(RefundCancelView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }

  public static void injectPresenter(RefundCancelView instance, RefundCancelPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(RefundCancelView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
