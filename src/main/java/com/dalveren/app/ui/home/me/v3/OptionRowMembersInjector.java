package com.dalveren.app.ui.home.me.v3;

import com.dalveren.app.appuser.UserInfo;

public final class OptionRowMembersInjector implements dagger.b<OptionRow> {
    /**
     * Assigns the field directly, so OptionRow must keep userInfo visible within this package.
     */
    public static void injectUserInfo(OptionRow instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
