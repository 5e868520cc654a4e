package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.social.instagram.InstagramClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstagramInteractorFactory implements Factory<InstagramInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<InstagramClient> clientProvider;

  public InstagramInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<InstagramClient> clientProvider) {
    this.eventBusProvider = eventBusProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public InstagramInteractor get() {
    return newInstance(eventBusProvider.get(), clientProvider.get());
  }

  /** Builds a new interactor on every call, as the gallery graphs ask for one. */
  public static InstagramInteractor create(NetworkEventBus eventBus, InstagramClient client) {
    return newInstance(eventBus, client);
  }

  public static InstagramInteractor newInstance(NetworkEventBus eventBus, InstagramClient client) {
    return new InstagramInteractor(eventBus, client);
  }
}
