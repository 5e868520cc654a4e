package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FacebookConnectAccountModule_MembersInjector implements MembersInjector<FacebookConnectAccountModule> {
  private final Provider<LifecycleManager> mLifeCycleManagerProvider;
  private final Provider<NetworkEventBus> mDataEventBusProvider;

  public FacebookConnectAccountModule_MembersInjector(Provider<LifecycleManager> mLifeCycleManagerProvider, Provider<NetworkEventBus> mDataEventBusProvider) {
    this.mLifeCycleManagerProvider = mLifeCycleManagerProvider;
    this.mDataEventBusProvider = mDataEventBusProvider;
  }

  public static MembersInjector<FacebookConnectAccountModule> create(Provider<LifecycleManager> mLifeCycleManagerProvider, Provider<NetworkEventBus> mDataEventBusProvider) {
    return new FacebookConnectAccountModule_MembersInjector(mLifeCycleManagerProvider, mDataEventBusProvider);
  }

  @Override
  public void injectMembers(FacebookConnectAccountModule instance) {
    injectMLifeCycleManager(instance, mLifeCycleManagerProvider.get());
    injectMDataEventBus(instance, mDataEventBusProvider.get());
  }

  public static void injectMLifeCycleManager(FacebookConnectAccountModule instance, LifecycleManager mLifeCycleManager) {
    instance.mLifeCycleManager = mLifeCycleManager;
  }

  public static void injectMDataEventBus(FacebookConnectAccountModule instance, NetworkEventBus mDataEventBus) {
    instance.mDataEventBus = mDataEventBus;
  }
}
