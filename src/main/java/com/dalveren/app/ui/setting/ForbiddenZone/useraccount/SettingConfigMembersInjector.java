/*
 * Dagger MembersInjector that sets the settingConfigStore field of a UserAccountTestView.
 * injectMembers calls the provider's get once per call. injectSettingConfig does the same write
 * for a given store without a provider.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.SettingConfigStore;

public final class SettingConfigMembersInjector implements MembersInjector<UserAccountTestView>
{
    private final Provider<SettingConfigStore> settingConfigProvider;

    public SettingConfigMembersInjector(Provider<SettingConfigStore> settingConfigProvider) {
        this.settingConfigProvider = settingConfigProvider;
    }

    public static MembersInjector<UserAccountTestView> create(Provider<SettingConfigStore> settingConfigProvider) {
        return new SettingConfigMembersInjector(settingConfigProvider);
    }

    @Override
    public void injectMembers(UserAccountTestView instance) {
        // Whatever the provider returns is stored as is, with no null check.
        injectSettingConfig(instance, settingConfigProvider.get());
    }

    public static void injectSettingConfig(final UserAccountTestView userAccountTestView, final SettingConfigStore settingConfigStore) {
        userAccountTestView.settingConfigStore = settingConfigStore;
    }
}
