/*
 * Marks the other user in a chat-filter notification as replied in UnRepliedChatStore, behind a
 * feature toggle. The payload is parsed through the inherited parser. Only payloads of the
 * unreplied-only filter type that carry a user id reach the store.
 */
package com.dalveren.app.network.processors.notification.chatnoti

import com.dalveren.app.data.store.UnRepliedChatStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ConversationFilterType
import com.dalveren.protocol.action.Notification

class UnrepliedChatClearProcessor(
    private val unRepliedChatStore: UnRepliedChatStore,
    private val eventBus: NetworkEventBus,
    private val featureToggleManager: FeatureToggleManager
) : AbstractChatFilterProcessor() {

    fun processNotification(notification: Notification){
        if (!featureToggleManager.isEnabled("b1c837a01ea15fb99085c0696cecd6237810c4e5eacd2b7d3028246ceda227e1")) return
        parseChatFilterData(notification)?.let {
            // A missing version timestamp is passed to the store as 0.
            val versionTs = it.versionTs ?: 0L
            if (it.convFilterTypeValue == ConversationFilterType.CONV_FILTER_UNREPLIED_ONLY.value
                && it.oppositeUserId != null) {
                // The boolean from markReplied decides whether listeners hear about it; a false
                // return sends no update event.
                if (unRepliedChatStore.markReplied(it.oppositeUserId!!, versionTs)) {
                    eventBus.networkBus.unRepliedChatUpdate.send();
                }
            }
        }
    }
}
