/*
 * Builds a new SubaccountUnreadChatModule on every get call, passing it a SubAccountUnreadStore
 * taken from the stored provider. It implements Dagger's Factory and caches nothing itself, so any
 * sharing of the store comes from the provider's scope.
 */
package com.dalveren.app.ui.subaccount.react.module.data;

import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SAChatDataModuleFactory implements Factory<SubaccountUnreadChatModule> {
  private final Provider<SubAccountUnreadStore> providerProvider;

  public SAChatDataModuleFactory(Provider<SubAccountUnreadStore> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static SAChatDataModuleFactory create(Provider<SubAccountUnreadStore> providerProvider) {
    return new SAChatDataModuleFactory(providerProvider);
  }

  @Override
  public SubaccountUnreadChatModule get() {
    return new SubaccountUnreadChatModule(providerProvider.get());
  }
}
