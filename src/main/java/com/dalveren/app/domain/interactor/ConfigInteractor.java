package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The settings interactor the image activity graph makes for its image search presenter. The
 * graph only makes it from the user's event bus, setting config, server rotator and user and hands
 * it on; no caller calls a member of it.
 */
public class ConfigInteractor {
    public ConfigInteractor(NetworkEventBus eventBus, SettingConfigStore settingConfigStore,
                            ServerUrlRotator serverUrlRotator, UserInfo userInfo) {
    }
}
