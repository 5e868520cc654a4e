package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.friends.FriendsModule;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The interactor the edit profile graph makes for its presenter, from the user's event bus, a profile store, the server settings and the friends module. Its holder calls no
 * member of it.
 */
public class ProfileUpdateInteractor {

    final NetworkEventBus eventBus;
    final ChatBadgeStore2 profileStore;
    final SettingConfigStore settingConfigStore;
    final FriendsModule friendsModule;

    public ProfileUpdateInteractor(NetworkEventBus eventBus, ChatBadgeStore2 profileStore, SettingConfigStore settingConfigStore, FriendsModule friendsModule) {
        this.eventBus = eventBus;
        this.profileStore = profileStore;
        this.settingConfigStore = settingConfigStore;
        this.friendsModule = friendsModule;
    }
}
