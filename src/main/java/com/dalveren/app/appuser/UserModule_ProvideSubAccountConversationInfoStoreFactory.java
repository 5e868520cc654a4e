/*
 * Supplies a SAConversationInfoStore that UserModule.provideSubAccountConversationInfoStore builds
 * from a SubaccountChatApi and a NetworkEventBus. get() takes one of each from the held providers
 * and forwards them to the static method, which can also be called with instances already in hand.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSubAccountConversationInfoStoreFactory implements Factory<SAConversationInfoStore> {
  private final UserModule module;

  private final Provider<SubaccountChatApi> subAccountAPIProvider;

  private final Provider<NetworkEventBus> eventBusProvider;

  public UserModule_ProvideSubAccountConversationInfoStoreFactory(UserModule module,
      Provider<SubaccountChatApi> subAccountAPIProvider, Provider<NetworkEventBus> eventBusProvider) {
    this.module = module;
    this.subAccountAPIProvider = subAccountAPIProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static UserModule_ProvideSubAccountConversationInfoStoreFactory create(UserModule module,
      Provider<SubaccountChatApi> subAccountAPIProvider, Provider<NetworkEventBus> eventBusProvider) {
    return new UserModule_ProvideSubAccountConversationInfoStoreFactory(module, subAccountAPIProvider, eventBusProvider);
  }

  public static SAConversationInfoStore provideSubAccountConversationInfoStore(UserModule instance,
      SubaccountChatApi subAccountAPI, NetworkEventBus eventBus) {
    // checkNotNull makes a null from the module method throw a NullPointerException carrying this
    // message, so no null store is returned.
    return Preconditions.checkNotNull(instance.provideSubAccountConversationInfoStore(subAccountAPI, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SAConversationInfoStore get() {
    // The API provider is asked before the event bus provider by Java's left-to-right argument
    // order; nothing is cached, so each call repeats both lookups.
    return provideSubAccountConversationInfoStore(module, subAccountAPIProvider.get(), eventBusProvider.get());
  }
}
