/*
 * Sets the navigator and userInfo fields of a SingleEntrySettingBaseActivity from two javax.inject
 * providers, following Dagger's MembersInjector contract. Construction only stores the providers.
 * injectMembers resolves them in order and writes the activity's package-private fields directly.
 */
package com.dalveren.app.ui.setting.account;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleEntrySettingMembersInjector implements MembersInjector<SingleEntrySettingBaseActivity> {
    private final Provider<Navigator> navigatorProvider;
    private final Provider<UserInfo> userInfoProvider;

    public SingleEntrySettingMembersInjector(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
        this.navigatorProvider = navigatorProvider;
        this.userInfoProvider = userInfoProvider;
    }

    public static MembersInjector<SingleEntrySettingBaseActivity> create(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
        return new SingleEntrySettingMembersInjector(navigatorProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(SingleEntrySettingBaseActivity instance) {
        // navigator is resolved and set before userInfo, so if the userInfo provider throws,
        // navigator stays set. Calling this again replaces both with fresh values.
        injectNavigator(instance, navigatorProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
    }

    public static void injectNavigator(SingleEntrySettingBaseActivity singleEntrySettingBaseActivity, Navigator navigator) {
        singleEntrySettingBaseActivity.navigator = navigator;
    }

    public static void injectUserInfo(SingleEntrySettingBaseActivity singleEntrySettingBaseActivity, UserInfo userInfo) {
        singleEntrySettingBaseActivity.userInfo = userInfo;
    }
}
