package com.dalveren.app.ui.dialog;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static helpers that set DialogView's package-private dependencies.
 */
public final class DialogMembersInjector implements MembersInjector<DialogView> {

    public static void injectSettingConfigStore(DialogView instance, SettingConfigStore settingConfigStore) {
        instance.settingConfigStore = settingConfigStore;
    }

    /**
     * Despite its name, this assigns the navigator field.
     */
    public static void injectPreferences(DialogView instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectDataProvider(DialogView instance, EventBusHelper eventBusHelper) {
        instance.eventBusHelper = eventBusHelper;
    }
}
