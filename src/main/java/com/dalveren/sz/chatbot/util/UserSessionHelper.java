/*
 * Static helpers that read the current user session from the SDK modules. They tolerate absent
 * modules, providers or sessions by returning null or role 0, and they also check whether an
 * activity is still usable.
 */
package com.dalveren.sz.chatbot.util;

import android.app.Activity;
import android.os.Build;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;

public class UserSessionHelper {

    public static UserSession getUserSession() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules != null) {
            UserInfoProvider userInfoProvider = sdkModules.getUserInfo();
            if (userInfoProvider != null) {
                return userInfoProvider.getUserSession();
            }
        }
        return null;
    }

    public static int getUserRole() {
        UserSession session = getUserSession();
        if (session == null) {
            return 0;
        }
        return session.getRoleId();
    }

    /**
     * A null or finishing activity counts as gone; a destroyed one counts only on API 17 and
     * later, where isDestroyed exists.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
