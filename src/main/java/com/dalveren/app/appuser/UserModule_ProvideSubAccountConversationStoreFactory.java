/*
 * Supplies a SAConversationStore that UserModule.provideSubAccountConversationStore assembles from
 * four dependencies: a SubaccountChatApi, a NetworkEventBus, a SAToAgentConversationStore and a
 * SAToBuyerConversationStore. Each one comes from its own provider, held in a final field that the
 * constructor sets once. get() resolves all four and passes them, in that order, to the static
 * method, which callers holding the four instances can also call directly.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSubAccountConversationStoreFactory implements Factory<SAConversationStore> {
  private final UserModule module;

  private final Provider<SubaccountChatApi> subAccountAPIProvider;

  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<SAToAgentConversationStore> toAgentConversationStoreProvider;

  private final Provider<SAToBuyerConversationStore> toBuyerConversationStoreProvider;

  /**
   * Arguments are stored as given and no null check is made here, so a null provider fails with a
   * NullPointerException only when get() dereferences it.
   */
  public UserModule_ProvideSubAccountConversationStoreFactory(UserModule module,
      Provider<SubaccountChatApi> subAccountAPIProvider, Provider<NetworkEventBus> eventBusProvider,
      Provider<SAToAgentConversationStore> toAgentConversationStoreProvider,
      Provider<SAToBuyerConversationStore> toBuyerConversationStoreProvider) {
    this.module = module;
    this.subAccountAPIProvider = subAccountAPIProvider;
    this.eventBusProvider = eventBusProvider;
    this.toAgentConversationStoreProvider = toAgentConversationStoreProvider;
    this.toBuyerConversationStoreProvider = toBuyerConversationStoreProvider;
  }

  public static UserModule_ProvideSubAccountConversationStoreFactory create(UserModule module,
      Provider<SubaccountChatApi> subAccountAPIProvider, Provider<NetworkEventBus> eventBusProvider,
      Provider<SAToAgentConversationStore> toAgentConversationStoreProvider,
      Provider<SAToBuyerConversationStore> toBuyerConversationStoreProvider) {
    return new UserModule_ProvideSubAccountConversationStoreFactory(module, subAccountAPIProvider, eventBusProvider, toAgentConversationStoreProvider, toBuyerConversationStoreProvider);
  }

  public static SAConversationStore provideSubAccountConversationStore(UserModule instance,
      SubaccountChatApi subAccountAPI, NetworkEventBus eventBus,
      SAToAgentConversationStore toAgentConversationStore,
      SAToBuyerConversationStore toBuyerConversationStore) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSubAccountConversationStore(subAccountAPI, eventBus, toAgentConversationStore, toBuyerConversationStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SAConversationStore get() {
    // Java evaluates these left to right, so the providers are asked in field order, API first and
    // buyer store last; none of the results is kept, so each call repeats all four lookups and the
    // module call.
    return provideSubAccountConversationStore(module, subAccountAPIProvider.get(), eventBusProvider.get(), toAgentConversationStoreProvider.get(), toBuyerConversationStoreProvider.get());
  }
}
