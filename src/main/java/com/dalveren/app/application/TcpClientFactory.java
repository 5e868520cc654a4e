/*
 * Returns a TcpHeartbeatScheduler built from a SettingConfigStore. get() resolves the store
 * provider, and provide passes that store to AppModule.provideTcpHeartbeatScheduler and rejects a
 * null result.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TcpClientFactory implements Factory<TcpHeartbeatScheduler> {

  private final AppModule module;
  private final Provider<SettingConfigStore> provider;

  public TcpClientFactory(AppModule module, Provider<SettingConfigStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TcpHeartbeatScheduler get() {
    // The SettingConfigStore provider is queried on every call. If it throws, the exception
    // propagates before the module method runs.
    return provide(module, provider.get());
  }

  public static TcpClientFactory create(AppModule module,
      Provider<SettingConfigStore> provider) {
    return new TcpClientFactory(module, provider);
  }

  public static TcpHeartbeatScheduler provide(AppModule instance, SettingConfigStore store) {
    // A null scheduler from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTcpHeartbeatScheduler(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
