package com.dalveren.app.ui.subaccount.jobs;

import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.ChatUploadTaskProvider;

import dagger.MembersInjector;

/**
 * Static setters, one per job field. Each assigns its argument directly, with no null check, and a
 * later call overwrites the earlier value. injectConvExtIdStore stores the resolver in
 * convExtIdStore, and injectMsgPreviewHelper fills msgPreviewHelper.
 */
public final class SAToBuyerSendChatJobMembersInjector implements MembersInjector<SAToBuyerSendChatJob> {
  public static void injectChatMediaUploaderFactory(
      SAToBuyerSendChatJob instance, ChatUploadTaskProvider provider) {
    instance.chatMediaUploaderFactory = provider;
  }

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

  public static void injectMsgPreviewHelper(
      SAToBuyerSendChatJob instance, SAConversationHelper helper) {
    instance.msgPreviewHelper = helper;
  }
}
