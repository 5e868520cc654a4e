/*
 * Provides the MediaCallback binding by calling UserModule.provideChatMediaDataInjector, which
 * takes no inputs, and rejects a null result with a NullPointerException.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.util.MediaCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideChatMediaDataInjectorFactory implements Factory<MediaCallback> {
  private final UserModule module;

  public UserModule_ProvideChatMediaDataInjectorFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideChatMediaDataInjectorFactory create(UserModule module) {
    return new UserModule_ProvideChatMediaDataInjectorFactory(module);
  }

  /**
   * A component holding the module can call this static method directly, without creating a
   * factory object.
   */
  public static MediaCallback provideChatMediaDataInjector(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideChatMediaDataInjector(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MediaCallback get() {
    return provideChatMediaDataInjector(module);
  }
}
