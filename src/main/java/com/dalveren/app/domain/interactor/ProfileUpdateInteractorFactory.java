package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.friends.FriendsModule;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new ProfileUpdateInteractor on every call. */
public final class ProfileUpdateInteractorFactory {
  private ProfileUpdateInteractorFactory() {
  }

  public static ProfileUpdateInteractor newInstance(NetworkEventBus eventBus, ChatBadgeStore2 profileStore, SettingConfigStore settingConfigStore, FriendsModule friendsModule) {
    return new ProfileUpdateInteractor(eventBus, profileStore, settingConfigStore, friendsModule);
  }
}
