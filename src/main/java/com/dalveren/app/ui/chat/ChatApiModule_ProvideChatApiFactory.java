/*
 * Supplies the chat search API for dependency injection: get() takes a Retrofit instance from the
 * provider on every call and passes it, with the stored module, to the static helper, which asks
 * the module to build the API.
 */
package com.dalveren.app.ui.chat;

import com.dalveren.app.network.http.api.ChatSearchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatApiModule_ProvideChatApiFactory implements Factory<ChatSearchApi> {
  private final ChatApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatApiModule_ProvideChatApiFactory(ChatApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatSearchApi get() {
    return proxyProvideChatApi(module, retrofitProvider.get());
  }

  public static ChatApiModule_ProvideChatApiFactory create(ChatApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ChatApiModule_ProvideChatApiFactory(module, retrofitProvider);
  }

  public static ChatSearchApi proxyProvideChatApi(ChatApiModule instance, Retrofit retrofit) {
    // A null result from the module fails here with a NullPointerException carrying this message,
    // so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideChatApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
