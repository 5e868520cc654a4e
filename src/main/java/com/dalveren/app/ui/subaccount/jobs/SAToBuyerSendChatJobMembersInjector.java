/*
 * Sets the five dependency fields of an existing SAToBuyerSendChatJob through Dagger's
 * MembersInjector contract. The constructor only stores five Provider references, and nothing is
 * resolved until injectMembers runs. That method fetches one value per provider and passes it to
 * the matching static setter. Each setter is a single field assignment, so the job must expose
 * these fields to this package, and the values are not checked.
 */
package com.dalveren.app.ui.subaccount.jobs;

import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.ChatUploadTaskProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAToBuyerSendChatJobMembersInjector implements MembersInjector<SAToBuyerSendChatJob> {
  private final Provider<ChatUploadTaskProvider> chatMediaUploaderFactoryProvider;
  private final Provider<ConversationTitleResolver> convExtIdStoreProvider;
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<SAToBuyerChatMessageStore> messageStoreProvider;
  private final Provider<SAConversationHelper> msgPreviewHelperProvider;

  public SAToBuyerSendChatJobMembersInjector(Provider<ChatUploadTaskProvider> chatMediaUploaderFactoryProvider, Provider<ConversationTitleResolver> convExtIdStoreProvider, Provider<NetworkEventBus> dataEventBusProvider, Provider<SAToBuyerChatMessageStore> messageStoreProvider, Provider<SAConversationHelper> msgPreviewHelperProvider) {
    this.chatMediaUploaderFactoryProvider = chatMediaUploaderFactoryProvider;
    this.convExtIdStoreProvider = convExtIdStoreProvider;
    this.dataEventBusProvider = dataEventBusProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.msgPreviewHelperProvider = msgPreviewHelperProvider;
  }

  public static MembersInjector<SAToBuyerSendChatJob> create(Provider<ChatUploadTaskProvider> chatMediaUploaderFactoryProvider, Provider<ConversationTitleResolver> convExtIdStoreProvider, Provider<NetworkEventBus> dataEventBusProvider, Provider<SAToBuyerChatMessageStore> messageStoreProvider, Provider<SAConversationHelper> msgPreviewHelperProvider) {
    return new SAToBuyerSendChatJobMembersInjector(chatMediaUploaderFactoryProvider, convExtIdStoreProvider, dataEventBusProvider, messageStoreProvider, msgPreviewHelperProvider);
  }

  /**
   * Resolves the providers in a fixed order: upload task provider, title resolver, event bus,
   * message store, then helper. Because each value is fetched just before it is written, a
   * provider that throws ends this call with the earlier fields already set and the later ones
   * left as they were.
   */
  @Override
  public void injectMembers(SAToBuyerSendChatJob instance) {
    injectChatMediaUploaderFactory(instance, chatMediaUploaderFactoryProvider.get());
    injectConvExtIdStore(instance, convExtIdStoreProvider.get());
    injectDataEventBus(instance, dataEventBusProvider.get());
    injectMessageStore(instance, messageStoreProvider.get());
    injectMsgPreviewHelper(instance, msgPreviewHelperProvider.get());
  }

  public static void injectChatMediaUploaderFactory(
      SAToBuyerSendChatJob instance, ChatUploadTaskProvider provider) {
    instance.chatMediaUploaderFactory = provider;
  }

  /**
   * Writes the ConversationTitleResolver into the job's convExtIdStore field; the type in the
   * signature is what the job receives.
   */
  public static void injectConvExtIdStore(
      SAToBuyerSendChatJob instance, ConversationTitleResolver store) {
    instance.convExtIdStore = store;
  }

  public static void injectDataEventBus(SAToBuyerSendChatJob instance, NetworkEventBus eventBus) {
    instance.dataEventBus = eventBus;
  }

  public static void injectMessageStore(
      SAToBuyerSendChatJob instance, SAToBuyerChatMessageStore store) {
    instance.messageStore = store;
  }

  /**
   * Writes the SAConversationHelper into the job's msgPreviewHelper field and, like the other
   * setters, replaces any earlier value without a check.
   */
  public static void injectMsgPreviewHelper(
      SAToBuyerSendChatJob instance, SAConversationHelper helper) {
    instance.msgPreviewHelper = helper;
  }
}
