package com.dalveren.app.util;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

/**
 * The signed-in session's link opener: links the home screen receives (pending or from an intent)
 * are opened through the route table from the screen that shows the given view. A share text
 * handed to the browse tab waits in {@link #snsStr} until that tab reads and clears it.
 */
public class AppSessionManager {
    /** Share text for the browse tab's web page; the tab takes it once and clears it. */
    public static String snsStr;

    private final UserInfo userInfo;
    private final Navigator appNavigator;
    private final SettingConfigStore settingConfigStore;
    private final com.dalveren.navigator.Navigator navigator;
    private final UploadManager uploadManager;

    ActionTracker actionTracker;
    LoginStore loginStore;

    public AppSessionManager(UserInfo userInfo, Navigator appNavigator, SettingConfigStore settingConfigStore,
                             com.dalveren.navigator.Navigator navigator, UploadManager uploadManager) {
        this.userInfo = userInfo;
        this.appNavigator = appNavigator;
        this.settingConfigStore = settingConfigStore;
        this.navigator = navigator;
        this.uploadManager = uploadManager;
    }

    /** Opens the link from the screen of the given view, with its parameters when there are any. */
    public void openUrl(View host, String url, JsonObject params) {
        Activity activity = UiUtils.getActivity(host);
        if (activity == null) {
            return;
        }
        if (params == null) {
            navigator.push(activity, NavigationPath.ofPath(url));
        } else {
            navigator.pushWithData(activity, NavigationPath.ofPath(url), params);
        }
    }
}
