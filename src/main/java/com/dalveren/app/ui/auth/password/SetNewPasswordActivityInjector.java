package com.dalveren.app.ui.auth.password;

import com.dalveren.app.appuser.UserInfo;

public final class SetNewPasswordActivityInjector implements dagger.b<SetNewPasswordActivity> {
    /**
     * Sets the UserInfo that setupActionBar reads to choose the title.
     */
    public static void setUserInfo(SetNewPasswordActivity setNewPasswordActivity, UserInfo userInfo) {
        setNewPasswordActivity.userInfo = userInfo;
    }
}
