package com.dalveren.app.network.processors.notification

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.protocol.action.Notification

class CurrentUserRefreshNotificationProcessor : NotificationProcessor.Handler {
    override fun handleNotification(notification: Notification) {
        // only react when the notification targets the logged-in user
        if (UserStore2.getInstance().userId().get(0) == notification.userid) {
            ShopeeApplication.get().refreshCurrentUser()
        }
    }
}
