package com.dalveren.app.ui.shopassistant.chatSetting;

import com.dalveren.app.activity.ActivityHost;

/**
 * Built by ChatSettingComponent. The attach methods hand it the view and the activity for
 * injection.
 */
public interface ChatSettingScreen extends ActivityHost {
    void attachView(ChatSettingView chatSettingView);
    void attachActivity(ChatSettingBaseActivity chatSettingBaseActivity);
}
