package com.dalveren.app.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.util.NavigationHelper;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;

/**
 * What tapping an action-box row does: it opens the row's target from the screen in front, its
 * React Native page first, else its native page, else its web address (the route table opens
 * addresses in the in-app web page). A row without a target opens nothing.
 */
public final class ActionHelper {
    private ActionHelper() {
    }

    public static void handleAction(ActionContentInfo action, NavigationHelper helper, Navigator navigator,
            SettingConfigStore settings) {
        Activity activity = ShopeeApplication.get().getComponent().activityTracker().getResumedActivity();
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(action.getActionReactNativePath())) {
            navigator.push(activity, NavigationPath.ofPath("rn/" + action.getActionReactNativePath()));
        } else if (!TextUtils.isEmpty(action.getActionAppPath())) {
            NavigationHelper.dispatchRoute(activity, action.getActionAppPath());
        } else if (!TextUtils.isEmpty(action.getActionRedirectUrl())) {
            navigator.push(activity, NavigationPath.ofPath(action.getActionRedirectUrl()));
        }
    }
}
