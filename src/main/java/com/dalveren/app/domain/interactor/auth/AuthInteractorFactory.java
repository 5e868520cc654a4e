/*
 * Dagger factory that builds a CheckWhatsappUrlInteractor from an event bus, a WhatsappUrlApi and
 * a WhatsappAuthStore, each pulled from its own provider when get is called.
 */
package com.dalveren.app.domain.interactor.auth;

import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInteractorFactory implements Factory<CheckWhatsappUrlInteractor> {
  private final Provider<NetworkEventBus> contextProvider;

  private final Provider<WhatsappUrlApi> apiProvider;

  private final Provider<WhatsappAuthStore> whatsAppStoreProvider;

  public AuthInteractorFactory(
      Provider<NetworkEventBus> contextProvider,
      Provider<WhatsappUrlApi> apiProvider,
      Provider<WhatsappAuthStore> whatsAppStoreProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.whatsAppStoreProvider = whatsAppStoreProvider;
  }

  /**
   * Unlike get, this static create returns a new factory wrapping the providers, not an
   * interactor.
   */
  public static AuthInteractorFactory create(
      Provider<NetworkEventBus> contextProvider,
      Provider<WhatsappUrlApi> apiProvider,
      Provider<WhatsappAuthStore> whatsAppStoreProvider) {
    return new AuthInteractorFactory(contextProvider, apiProvider, whatsAppStoreProvider);
  }

  @Override
  public CheckWhatsappUrlInteractor get() {
    // Nothing is cached here: every get call reads the three providers again and constructs a
    // fresh interactor.
    return new CheckWhatsappUrlInteractor(
        contextProvider.get(), apiProvider.get(), whatsAppStoreProvider.get());
  }
}
