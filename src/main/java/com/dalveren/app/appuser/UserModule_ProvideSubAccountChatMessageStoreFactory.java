/*
 * Supplies a ChatMessageStoreRouter that UserModule.provideSubAccountChatMessageStore builds from
 * a SAToAgentChatMessageStore and a SAToBuyerChatMessageStore. get() resolves both stores from
 * their providers and hands them to the static method, and callers that already hold the two
 * stores can call that method directly. The argument order is fixed, with the agent store first
 * and the buyer store second.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSubAccountChatMessageStoreFactory implements Factory<ChatMessageStoreRouter> {
  private final UserModule module;

  private final Provider<SAToAgentChatMessageStore> toAgentStoreProvider;

  private final Provider<SAToBuyerChatMessageStore> toBuyerStoreProvider;

  public UserModule_ProvideSubAccountChatMessageStoreFactory(UserModule module,
      Provider<SAToAgentChatMessageStore> toAgentStoreProvider,
      Provider<SAToBuyerChatMessageStore> toBuyerStoreProvider) {
    this.module = module;
    this.toAgentStoreProvider = toAgentStoreProvider;
    this.toBuyerStoreProvider = toBuyerStoreProvider;
  }

  public static UserModule_ProvideSubAccountChatMessageStoreFactory create(UserModule module,
      Provider<SAToAgentChatMessageStore> toAgentStoreProvider,
      Provider<SAToBuyerChatMessageStore> toBuyerStoreProvider) {
    return new UserModule_ProvideSubAccountChatMessageStoreFactory(module, toAgentStoreProvider, toBuyerStoreProvider);
  }

  public static ChatMessageStoreRouter provideSubAccountChatMessageStore(UserModule instance,
      SAToAgentChatMessageStore toAgentStore, SAToBuyerChatMessageStore toBuyerStore) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSubAccountChatMessageStore(toAgentStore, toBuyerStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChatMessageStoreRouter get() {
    // Both providers are queried on every call and the module method runs again, because this
    // class holds no router.
    return provideSubAccountChatMessageStore(module, toAgentStoreProvider.get(), toBuyerStoreProvider.get());
  }
}
