/*
 * Supplies a ConversationManager to a Dagger graph through UserModule.provideChatSdkMessageStore,
 * which takes no dependencies. get hands off to the static method below.
 */
package com.dalveren.app.appuser;

import com.dalveren.sdk.modules.chat.internal.ConversationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideChatSdkMessageStoreFactory implements Factory<ConversationManager> {
  private final UserModule module;

  public UserModule_ProvideChatSdkMessageStoreFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideChatSdkMessageStoreFactory create(UserModule module) {
    return new UserModule_ProvideChatSdkMessageStoreFactory(module);
  }

  /**
   * Preconditions.checkNotNull turns a null from the module into a NullPointerException with the
   * message shown, so this binding never resolves to null.
   */
  public static ConversationManager provideChatSdkMessageStore(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideChatSdkMessageStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConversationManager get() {
    return provideChatSdkMessageStore(module);
  }
}
