package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MockCaptchaInteractor on each get(), on the bus the provider gives at that time.
 */
public final class MockCaptchaInteractor_Factory implements Factory<MockCaptchaInteractor> {

  private final Provider<NetworkEventBus> dataEventBusProvider;

  public MockCaptchaInteractor_Factory(Provider<NetworkEventBus> dataEventBusProvider) {
    this.dataEventBusProvider = dataEventBusProvider;
  }

  @Override
  public MockCaptchaInteractor get() {
    return newInstance(dataEventBusProvider.get());
  }

  public static MockCaptchaInteractor_Factory create(Provider<NetworkEventBus> dataEventBusProvider) {
    return new MockCaptchaInteractor_Factory(dataEventBusProvider);
  }

  public static MockCaptchaInteractor newInstance(NetworkEventBus dataEventBus) {
    return new MockCaptchaInteractor(dataEventBus);
  }
}
