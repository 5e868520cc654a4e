/*
 * Fills the three dependency fields of an SAToAgentSendChatJob after the job object already
 * exists, through Dagger's MembersInjector contract. The constructor only stores three Provider
 * references. Each injectMembers call asks every provider for one value and hands it to a static
 * setter, which writes it straight into the job's field. The static setters can also be called on
 * their own to set a single field without going through the providers.
 */
package com.dalveren.app.ui.subaccount.jobs;

import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.ChatUploadTaskProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAToAgentSendChatJobMembersInjector implements MembersInjector<SAToAgentSendChatJob> {
  private final Provider<ChatUploadTaskProvider> chatMediaUploaderFactoryProvider;
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<SAToAgentChatMessageStore> messageStoreProvider;

  public SAToAgentSendChatJobMembersInjector(Provider<ChatUploadTaskProvider> chatMediaUploaderFactoryProvider, Provider<NetworkEventBus> dataEventBusProvider, Provider<SAToAgentChatMessageStore> messageStoreProvider) {
    this.chatMediaUploaderFactoryProvider = chatMediaUploaderFactoryProvider;
    this.dataEventBusProvider = dataEventBusProvider;
    this.messageStoreProvider = messageStoreProvider;
  }

  public static MembersInjector<SAToAgentSendChatJob> create(Provider<ChatUploadTaskProvider> chatMediaUploaderFactoryProvider, Provider<NetworkEventBus> dataEventBusProvider, Provider<SAToAgentChatMessageStore> messageStoreProvider) {
    return new SAToAgentSendChatJobMembersInjector(chatMediaUploaderFactoryProvider, dataEventBusProvider, messageStoreProvider);
  }

  /**
   * Pulls one value from each provider on every call, so whether two jobs end up sharing an
   * instance depends on each provider's scope and not on this class.
   */
  @Override
  public void injectMembers(SAToAgentSendChatJob instance) {
    injectChatMediaUploaderFactory(instance, chatMediaUploaderFactoryProvider.get());
    injectDataEventBus(instance, dataEventBusProvider.get());
    injectMessageStore(instance, messageStoreProvider.get());
  }

  public static void injectChatMediaUploaderFactory(
      SAToAgentSendChatJob instance, ChatUploadTaskProvider provider) {
    // Plain field write with no null check, so a null from the provider reaches the job as null
    // and replaces any earlier value.
    instance.chatMediaUploaderFactory = provider;
  }

  public static void injectDataEventBus(SAToAgentSendChatJob instance, NetworkEventBus eventBus) {
    instance.dataEventBus = eventBus;
  }

  public static void injectMessageStore(
      SAToAgentSendChatJob instance, SAToAgentChatMessageStore store) {
    instance.messageStore = store;
  }
}
