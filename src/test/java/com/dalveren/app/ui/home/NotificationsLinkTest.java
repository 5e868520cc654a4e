package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The notifications route on the home screen hands it the link "notifications": the notifications tab is shown. */
@RunWith(StartApp.Runner.class)
public class NotificationsLinkTest {

    @Test
    public void theNotificationsLinkSelectsTheNotificationsTab() throws Exception {
        HomeActivity home = (HomeActivity) StartApp.start("");

        home.handleDeepLink("notifications");

        assertEquals("notification", home.getHomeController().getCurrentTabId());
    }
}
