/*
 * Resolves a display name for a buyer conversation as its external id, taken first from the stored
 * conversation record and then from the conversation info store.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation

class ConversationTitleResolver(
    private val chatStore: SAConversationStore,
    private val chatInfoStore: SAConversationInfoStore
) {
    fun getConversationName(
        bizType: Int,
        conversationId: Long
    ): String? {

        return when (bizType) {
            // Only buyer conversations (biz id 2) carry a name
            2 -> {
                val conversation = chatStore.getConversation(conversationId, bizType)
                // The safe cast yields null when the conversation is absent or not a
                // BuyerConversation, which sends the lookup on to the info store.
                var extId = (conversation as? BuyerConversation)?.convExtId
                if (extId.isNullOrBlank()) {
                    val convInfo = chatInfoStore.findBuyerConversationInfos(
                        listOf(conversationId)
                    )
                    extId = convInfo.firstOrNull()?.convExtId
                }
                // A blank id from both sources becomes null, so callers never receive an empty
                // name.
                extId.takeUnless { extId.isNullOrBlank() }
            }

            else -> {
                null
            }
        }

    }
}
