/*
 * Supplies a ServerUrlRotator by resolving a ServerConfigStore and a TimeFormatter and handing
 * both to AppModule.provideServerUrlRotator; a null result becomes a NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.util.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<ServerUrlRotator> {
  private final AppModule module;

  private final Provider<ServerConfigStore> serverConfigProvider;

  private final Provider<TimeFormatter> utilProvider;

  public SessionManagerFactory(AppModule module, Provider<ServerConfigStore> serverConfigProvider,
      Provider<TimeFormatter> utilProvider) {
    this.module = module;

    this.serverConfigProvider = serverConfigProvider;

    this.utilProvider = utilProvider;
  }

  @Override
  public ServerUrlRotator get() {
    // ServerConfigStore is resolved before TimeFormatter; if the first fails, the second provider
    // and the module are never reached.
    return provideSessionManager(module, serverConfigProvider.get(), utilProvider.get());
  }

  public static SessionManagerFactory create(AppModule module,
      Provider<ServerConfigStore> serverConfigProvider, Provider<TimeFormatter> utilProvider) {
    return new SessionManagerFactory(module, serverConfigProvider, utilProvider);
  }

  public static ServerUrlRotator provideSessionManager(AppModule module,
      ServerConfigStore serverConfigStore, TimeFormatter util) {
    // Static form that skips the providers; the store comes first and the formatter second, as in
    // the module method.
    return Preconditions.checkNotNull(module.provideServerUrlRotator(serverConfigStore, util), "Cannot return null from a non-@Nullable @Provides method");
  }
}
