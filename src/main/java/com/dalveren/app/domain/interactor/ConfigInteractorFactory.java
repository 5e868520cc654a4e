package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class ConfigInteractorFactory implements Factory<ConfigInteractor> {
  /**
   * Builds a new ConfigInteractor on every call; nothing is cached or scoped here.
   */
  public static ConfigInteractor create(
      NetworkEventBus context,
      SettingConfigStore settingConfigStore,
      ServerUrlRotator serverUrlRotator,
      UserInfo userInfo) {
    return new ConfigInteractor(context, settingConfigStore, serverUrlRotator, userInfo);
  }
}
