package com.dalveren.app.domain.interactor;

import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityInteractor2Factory implements Factory<ActivityInteractor2> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ActivityListLoader> loaderProvider;

  public ActivityInteractor2Factory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActivityListLoader> loaderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public ActivityInteractor2 get() {
    return newInstance(eventBusProvider.get(), loaderProvider.get());
  }

  public static ActivityInteractor2Factory create(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActivityListLoader> loaderProvider) {
    return new ActivityInteractor2Factory(eventBusProvider, loaderProvider);
  }

  public static ActivityInteractor2 newInstance(NetworkEventBus eventBus, ActivityListLoader loader) {
    return new ActivityInteractor2(eventBus, loader);
  }
}
