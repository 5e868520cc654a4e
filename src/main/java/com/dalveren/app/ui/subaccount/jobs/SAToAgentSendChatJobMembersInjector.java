package com.dalveren.app.ui.subaccount.jobs;

import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.ChatUploadTaskProvider;

import dagger.MembersInjector;

/**
 * Static setters that write each dependency straight into a field of the job. Nothing is checked,
 * so a null argument leaves that field null.
 */
public final class SAToAgentSendChatJobMembersInjector implements MembersInjector<SAToAgentSendChatJob> {
  public static void injectChatMediaUploaderFactory(
      SAToAgentSendChatJob instance, ChatUploadTaskProvider provider) {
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
