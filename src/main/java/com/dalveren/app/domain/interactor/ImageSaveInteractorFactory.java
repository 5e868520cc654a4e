package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageSaveInteractorFactory implements Factory<ImageSaveInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  public ImageSaveInteractorFactory(Provider<NetworkEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ImageSaveInteractor get() {
    return newInstance(eventBusProvider.get());
  }

  /** Builds a new ImageSaveInteractor on every call; nothing is cached or scoped here. */
  public static ImageSaveInteractor create(NetworkEventBus eventBus) {
    return newInstance(eventBus);
  }

  public static ImageSaveInteractor newInstance(NetworkEventBus eventBus) {
    return new ImageSaveInteractor(eventBus);
  }
}
