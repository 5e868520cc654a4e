package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.data.store.SettingConfigStore;

public final class SettingConfigMembersInjector implements dagger.b<UserAccountTestView>
{
    /**
     * Writes the store straight into the view's field with no check.
     */
    public static void injectSettingConfig(final UserAccountTestView userAccountTestView, final SettingConfigStore settingConfigStore) {
        userAccountTestView.settingConfigStore = settingConfigStore;
    }
}
