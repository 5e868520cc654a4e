package com.dalveren.app.ui.chat;

import com.dalveren.app.network.http.api.ChatSearchApi;

import retrofit2.Retrofit;

/**
 * Provides the chat API created from Retrofit.
 */
public class ChatApiModule {

  /**
   * Nothing here caches the result, so every call goes through retrofit.create.
   */
  ChatSearchApi provideChatApi(Retrofit retrofit) {
    return retrofit.create(ChatSearchApi.class);
  }

}
