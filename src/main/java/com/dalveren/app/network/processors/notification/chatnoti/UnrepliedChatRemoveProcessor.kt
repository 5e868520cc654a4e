/*
 * Marks the other user in a chat-filter notification as unreplied in UnRepliedChatStore, behind
 * the same feature toggle as the clear processor. Parsing and filtering match that processor. Only
 * the store call differs: markUnreplied instead of markReplied.
 */
package com.dalveren.app.network.processors.notification.chatnoti

import com.dalveren.app.data.store.UnRepliedChatStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ConversationFilterType
import com.dalveren.protocol.action.Notification

class UnrepliedChatRemoveProcessor(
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
                // An update event goes out only when markUnreplied returns true, so a false return
                // notifies nobody.
                if (unRepliedChatStore.markUnreplied(it.oppositeUserId!!, versionTs)) {
                    eventBus.networkBus.unRepliedChatUpdate.send();
                }
            }
        }
    }
}
