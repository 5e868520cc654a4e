package com.dalveren.app.ui.subaccount.ui.base

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * BI events of the sub-account (agent) chat: the chat list ("subacc_chat"), the chat rooms, the
 * offer list and the product picker. Each event goes out as a v3 user action of its page.
 * Offer impressions are sent once per offer until [resetOfferTracking].
 */
object SubaccountChatTracker {
    private const val CHAT_LIST = "subacc_chat"
    private const val CHAT_ROOM = "subacc_chat_room"
    private const val OFFER_LIST = "subacc_chat_offer"
    private const val PRODUCTS = "subacc_chat_products"
    private const val CHAT_SEARCH = "subacc_chat_search"

    private val impressedOffers = HashSet<Long>()

    private fun tracker(pageType: String) = TrackingV3Tracker(pageType)

    private fun data(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((key, value) in pairs) {
            when (value) {
                is Number -> addProperty(key, value)
                is Boolean -> addProperty(key, value)
                null -> Unit
                else -> addProperty(key, value.toString())
            }
        }
    }

    private fun roomData(conversationId: String, position: Int, bizId: Int) =
        data("conversation_id" to conversationId, "position" to position, "biz_id" to bizId)

    @JvmStatic
    @JvmOverloads
    fun trackPageView(pageType: String, offerId: Int? = null) {
        tracker(pageType).logPageView(
            pageType,
            ViewCommon(first = true, refresh = false, fromPage = null, deepLink = null),
            offerId?.let { data("offer_id" to it) }
        )
    }

    /** A plain action on a page: [pageSection] and [targetType] may be left out. */
    @JvmStatic
    @JvmOverloads
    fun trackAction(pageType: String, operation: String, pageSection: String?, targetType: String? = null) {
        tracker(pageType).logBuilder(
            Info.InfoBuilder.builder()
                .withPageType(pageType)
                .withOperation(operation)
                .withPageSection(pageSection ?: "")
                .withTargetType(targetType ?: "")
        )
    }

    /** The room of a conversation is shown; [type] is 2 for a buyer's room, 3 for an agent's. */
    @JvmStatic
    fun trackConversationView(conversationId: String, type: Int, shopId: Int) {
        tracker(CHAT_ROOM).logPageView(
            CHAT_ROOM,
            ViewCommon(first = true, refresh = false, fromPage = null, deepLink = null),
            data("conversation_id" to conversationId, "conversation_type" to type, "shop_id" to shopId)
        )
    }

    @JvmStatic
    fun trackPlusPanelClick(conversationId: String, position: Int, bizId: Int, target: String) {
        tracker(CHAT_ROOM).logClick(target, "plus_panel", roomData(conversationId, position, bizId))
    }

    @JvmStatic
    fun trackDropDownPanelClick(conversationId: String, position: Int, bizId: Int, target: String) {
        tracker(CHAT_ROOM).logClick(target, "dropdown_panel", roomData(conversationId, position, bizId))
    }

    @JvmStatic
    fun trackSearchBarClick(conversationId: String, position: Int, bizId: Int) {
        tracker(CHAT_ROOM).logClick("search_bar", "", roomData(conversationId, position, bizId))
    }

    /** The agent closes or restarts a conversation ([action] is "close" or "restart"). */
    @JvmStatic
    fun trackConversationSelect(conversationId: String, position: Int, bizId: Int, action: String) {
        tracker(CHAT_ROOM).logClick(
            "conversation_status", "dropdown_panel",
            roomData(conversationId, position, bizId).apply { addProperty("action", action) }
        )
    }

    @JvmStatic
    fun trackStatusUpdateFailure(conversationId: String, position: Int, bizId: Int) {
        tracker(CHAT_ROOM).logAction("conversation_status_update_failed", roomData(conversationId, position, bizId))
    }

    /** The agent's status panel on the chat list is opened or closed ([action] "expand" or "hide"). */
    @JvmStatic
    fun trackStatusPanel(status: String, action: String) {
        tracker(CHAT_LIST).logClick("agent_status", "status_panel", data("status" to status, "action" to action))
    }

    @JvmStatic
    fun trackStatusSelected(status: String) {
        tracker(CHAT_LIST).logClick("agent_status_option", "status_panel", data("status" to status))
    }

    @JvmStatic
    fun trackOfferListClick(offerId: Long) {
        tracker(OFFER_LIST).logClick("offer", "", data("offer_id" to offerId))
    }

    /** Sends the offers not yet seen since the last [resetOfferTracking]; nothing when all were. */
    @JvmStatic
    fun trackOfferImpressions(offerIds: List<Long>) {
        val fresh = offerIds.filter { impressedOffers.add(it) }
        if (fresh.isEmpty()) return
        tracker(OFFER_LIST).logTargetImpression("offer", "", fresh.map { data("offer_id" to it) })
    }

    @JvmStatic
    fun resetOfferTracking() {
        impressedOffers.clear()
    }

    @JvmStatic
    fun trackProductSearchBarClick() {
        tracker(PRODUCTS).logClick("search_bar")
    }

    /** A product or order card in the room is tapped ([target] names the card); [fromSelf]: the agent sent it. */
    @JvmStatic
    fun trackMessageOptionClick(messageId: String, fromSelf: Boolean, target: String) {
        tracker(CHAT_ROOM).logClick(target, "message", data("message_id" to messageId, "is_sender" to fromSelf))
    }

    @JvmStatic
    fun trackMessageOfferCardTap(messageId: String, fromSelf: Boolean, offerId: Long) {
        tracker(CHAT_ROOM).logClick(
            "offer_card", "message",
            data("message_id" to messageId, "is_sender" to fromSelf, "offer_id" to offerId)
        )
    }

    @JvmStatic
    fun trackProductSelectSend(itemCount: Int) {
        tracker(PRODUCTS).logClick("send_button", "", data("item_count" to itemCount))
    }

    /** The agent's chat search. */
    object ChatSearchTracker {
        /** A result row is tapped: [type] is "chat" for a conversation row, "message" for a message row. */
        @JvmStatic
        fun trackSearchResultClick(type: String, conversationId: String, messageId: String) {
            tracker(CHAT_SEARCH).logClick(
                "search_result", type,
                data("conversation_id" to conversationId, "message_id" to messageId)
            )
        }
    }
}
