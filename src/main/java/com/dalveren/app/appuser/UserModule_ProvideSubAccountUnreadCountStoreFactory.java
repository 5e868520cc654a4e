/*
 * Supplies a SubAccountUnreadStore that UserModule.provideSubAccountUnreadCountStore builds from a
 * SubaccountChatApi and a NetworkEventBus. get() pulls one of each from the held providers and
 * passes them to the static method, which also accepts instances resolved elsewhere.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSubAccountUnreadCountStoreFactory implements Factory<SubAccountUnreadStore> {
  private final UserModule module;

  private final Provider<SubaccountChatApi> subAccountAPIProvider;

  private final Provider<NetworkEventBus> eventBusProvider;

  public UserModule_ProvideSubAccountUnreadCountStoreFactory(UserModule module,
      Provider<SubaccountChatApi> subAccountAPIProvider, Provider<NetworkEventBus> eventBusProvider) {
    this.module = module;
    this.subAccountAPIProvider = subAccountAPIProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static UserModule_ProvideSubAccountUnreadCountStoreFactory create(UserModule module,
      Provider<SubaccountChatApi> subAccountAPIProvider, Provider<NetworkEventBus> eventBusProvider) {
    return new UserModule_ProvideSubAccountUnreadCountStoreFactory(module, subAccountAPIProvider, eventBusProvider);
  }

  public static SubAccountUnreadStore provideSubAccountUnreadCountStore(UserModule instance,
      SubaccountChatApi subAccountAPI, NetworkEventBus eventBus) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSubAccountUnreadCountStore(subAccountAPI, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubAccountUnreadStore get() {
    // Java's left-to-right argument order queries the API provider before the event bus provider,
    // and both are queried on every call because nothing is cached.
    return provideSubAccountUnreadCountStore(module, subAccountAPIProvider.get(), eventBusProvider.get());
  }
}
