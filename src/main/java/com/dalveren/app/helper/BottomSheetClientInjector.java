package com.dalveren.app.helper;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Dagger member-injection helpers for BottomSheetClient. Each one assigns a single field directly,
 * so those fields must stay visible to this package.
 */
public final class BottomSheetClientInjector implements MembersInjector<BottomSheetClient> {
    public static void injectGateway(BottomSheetClient arg, BottomSheetGateway gateway) {
        arg.gateway = gateway;
    }

    public static void injectAccountHelper(BottomSheetClient arg, PresenterScope accountHelper) {
        arg.accountHelper = accountHelper;
    }

    public static void injectTracker(BottomSheetClient arg, Tracker tracker) {
        arg.tracker = tracker;
    }

    public static void injectUserInfo(BottomSheetClient arg, UserInfo userInfo) {
        arg.userInfo = userInfo;
    }

    public static void injectSettingConfigStore(BottomSheetClient arg, SettingConfigStore settingConfigStore) {
        arg.settingConfigStore = settingConfigStore;
    }
}
