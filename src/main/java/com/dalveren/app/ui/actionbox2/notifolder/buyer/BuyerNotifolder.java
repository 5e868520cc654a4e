/*
 * Base for buyer notification folders. All of them report the same tab key and build the intent
 * that opens them based on the calling activity.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.view.NotificationSubTab;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeFragment;
import com.dalveren.navigator.routing.NavigationPath2;

public abstract class BuyerNotifolder extends NotiFolderItemBase {

    private final String tabKey = "my_notifications_tab";

    @Override
    public String getTabKey() {
        return tabKey;
    }

    @Override
    public Intent createIntent(Activity activity, NavigationPath2 path, com.google.gson.JsonObject jsonObject, boolean goToFolder) {
        // Inside the home screen, the notification sub-tab is switched before the folder intent is
        // built, and a null home controller only skips the switch. From any other activity, path,
        // jsonObject and goToFolder are ignored and a home intent is returned.
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            HomeFragment home = homeActivity.getHomeController();
            if (home != null) {
                home.setNotificationSubTab(NotificationSubTab.MyNotification);
            }
            return createFolderIntent(activity, path, jsonObject, goToFolder);
        } else {
            return buildHomeIntent();
        }
    }
}
