package com.dalveren.app.ui.setting.account;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Sets package-visible fields on SingleEntrySettingBaseActivity. Renaming those fields breaks
 * these methods.
 */
public final class SingleEntrySettingMembersInjector implements MembersInjector<SingleEntrySettingBaseActivity> {
    public static void injectNavigator(SingleEntrySettingBaseActivity singleEntrySettingBaseActivity, Navigator navigator) {
        singleEntrySettingBaseActivity.navigator = navigator;
    }

    public static void injectUserInfo(SingleEntrySettingBaseActivity singleEntrySettingBaseActivity, UserInfo userInfo) {
        singleEntrySettingBaseActivity.userInfo = userInfo;
    }
}
