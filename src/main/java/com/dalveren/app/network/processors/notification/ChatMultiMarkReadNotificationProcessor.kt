package com.dalveren.app.network.processors.notification

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.MultiReadNotification

class ChatMultiMarkReadNotificationProcessor : NotificationProcessor.Handler {

    override fun handleNotification(notification: Notification?) {
        ShopeeApplication.get().appComponent().chatMultiMarkReadProcessor().handleNotification(notification)
    }

    class MassMarkReadHandler(
        private val chatBadgeStore: ChatBadgeStore,
        private val chatBadgeResyncManager: ChatBadgeResyncManager,
        dataEventBus: NetworkEventBus,
        private val chatBadgeUpdateInteractor: ChatBadgeUpdateInteractor
    ) {
        fun handleNotification(notification: Notification?) {
            val byteString = notification?.general_bytes?.toByteArray() ?: return
            try {
                val multiMarkReadNotification = NetworkRegister
                        .protoMessageParser.parseFrom(byteString, 0, byteString.size, MultiReadNotification::class.java)

                multiMarkReadNotification?.mass_api_conversation_infos?.forEach {
                    chatBadgeStore.setServerRead(it.user_id, it.msg_id)
                    if (chatBadgeResyncManager.isSyncing) {
                        chatBadgeResyncManager.resyncConversation(it.conversation_id, true, true)
                    }
                }

                if (multiMarkReadNotification?.mass_api_conversation_infos?.isNotEmpty() == true) {
                    chatBadgeUpdateInteractor.updateBadge()
                }
            } catch (exception: Exception) {
                com.ixtefen.android.appkit.logging.Logger2.error("Failed to handle Mass Mark Read In-App Noti. Parsing error: ${exception.message}")
            }
        }
    }

}
