package com.dalveren.app.network.processors.notification

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.WebRegister
import com.dalveren.friends.FriendsModule
import com.dalveren.protocol.action.Notification

class NotificationTaskDispatcher : NotificationProcessor.Handler {
    override fun handleNotification(notification: Notification?) {
        com.ixtefen.android.appkit.logging.Logger2.debug("CMD_Notification: task name ${notification?.task_name}")
        notification?.task_name?.let {
            when (it) {
                "biz_chat_mass_unread" -> {
                    ShopeeApplication.get().appComponent().saChatMassUnreadNotificationProcessor().handleMassUnread(notification)
                }
                "biz_chat_mass_read" -> {
                    ShopeeApplication.get().appComponent().saChatMassReadNotificationProcessor().handleMassRead(notification)
                }
                "biz_chat_unread" -> {
                    ShopeeApplication.get().appComponent().saChatUnreadNotificationProcessor().handleCleared(notification)
                }
                "chat_mass_conv_status_update" -> {
                    ShopeeApplication.get().appComponent().saChatMassConvStatusUpdateNotificationProcessor().handleMassConvStatus(notification)
                }
                "chat_conv_status_update" -> {
                    ShopeeApplication.get().appComponent().saChatConvStatusUpdateNotificationProcessor().handleConvStatus(notification)
                }
                "add_replied_conv_task" -> {
                    ShopeeApplication.get().appComponent().unRepliedChatNotificationAddedProcessor().processNotification(notification)
                }
                "remove_replied_conv_task" -> {
                    ShopeeApplication.get().appComponent().unRepliedChatNotificationRemovedProcessor().processNotification(notification)
                }
                "shopeefood_orderlisting_order_status_update" -> {
                    ShopeeApplication.get().appComponent().foodOrderStatusProcessor().handleNotification(notification)
                }
                // The friends' status red dot reads the notification's fields by their protocol names.
                "friends_event_push" -> {
                    FriendsModule.getInstance()?.handleFriendInAppNotification(WebRegister.GSON.toJson(notification))
                }
            }
        }
    }
}
