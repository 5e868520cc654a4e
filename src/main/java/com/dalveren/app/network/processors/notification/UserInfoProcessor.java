/*
 * Starts a fresh user info fetch for the notification's user id, and drops notifications that
 * carry no user id.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.request.UserInfoRequest;
import com.dalveren.protocol.action.Notification;

public class UserInfoProcessor implements NotificationProcessor.Handler {

    public UserInfoProcessor() {
    }

    @Override
    public void handleNotification(Notification notification) {
        if (notification.userid != null) {
            new UserInfoRequest().fetchUserInfo(notification.userid);
        }
    }

}
