/*
 * Dagger members injector that sets WalletBarView.presenter. injectMembers fetches a presenter
 * from the provider on each call, and injectPresenter assigns a given one directly.
 */
package com.dalveren.app.ui.home.native_home.view;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WalletBarViewMembersInjector implements MembersInjector<WalletBarView> {
  private final Provider<WalletBarPresenter> presenterProvider;

  public WalletBarViewMembersInjector(Provider<WalletBarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletBarView> create(Provider<WalletBarPresenter> presenterProvider) {
    return new WalletBarViewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletBarView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

    /**
     * Writes the package-private field, so this class must stay in WalletBarView's package.
     */
    public static void injectPresenter(WalletBarView instance, WalletBarPresenter presenter) {
        instance.presenter = presenter;
    }
}
