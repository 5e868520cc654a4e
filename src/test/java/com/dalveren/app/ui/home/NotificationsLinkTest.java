package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.start.StartApp;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The links home is handed by the notification routes: the notifications tab, a folder's route. */
@RunWith(StartApp.Runner.class)
public class NotificationsLinkTest {

    private UserInfo user;
    private int userIdBefore;

    @After
    public void signOut() {
        if (user != null) {
            user.setUserId(userIdBefore);
        }
    }

    @Test
    public void theNotificationsLinkSelectsTheNotificationsTab() throws Exception {
        HomeActivity home = (HomeActivity) StartApp.start("");

        home.handleDeepLink("notifications");

        assertEquals("notification", home.getHomeController().getCurrentTabId());
    }

    @Test
    public void aFoldersHomeLinkOpensTheFolder() throws Exception {
        HomeActivity home = (HomeActivity) StartApp.start("");
        user = ShopeeApplication.get().appComponent().loggedInUser();
        userIdBefore = user.getUserId();
        user.setUserId(1001);

        home.handleDeepLink("home?apprl=" + Uri.encode("/native/NOTIFICATION_FOLDER?type=promotion"));

        assertEquals(ActionBoxActivity_.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
