/*
 * Collects analytics for one chat screen. updateFromMessageList records the latest message id and
 * CRM activity id, which buildTrackingParams adds to every click event sent by the track methods;
 * before the first update these are 0 and an empty string. takeView builds an impression observer
 * over the chat list that sorts each batch of impression objects into groups by their flag keys,
 * removes those flags, and sends every non-empty group to the tracker under its own name.
 * onItemAppeared and onItemDisappeared forward list positions to that observer and do nothing
 * until takeView has run.
 */
package com.dalveren.app.ui.chat2

import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.chat.MessageListData
import com.dalveren.app.tracking.impression.ImpressionItem
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker

class ChatTrackingSession(val biTrackerV3: TrackingV3Tracker) {

    private var lastMessageId: Long = 0L
    private var lastCrmActivityId: String? = null

    private var impressionObserver: RecyclerViewImpressionObserver2? = null

    private fun buildTrackingParams(): JsonObject {
        val params = JsonObject()
        params.addProperty("last_message_id", lastMessageId)
        // A null activity id is sent as an empty string so the key is always present.
        params.addProperty("last_crm_activity_id", if (lastCrmActivityId == null) "" else lastCrmActivityId!!)
        return params
    }

    fun updateFromMessageList(messageList: MessageListData) {
        lastMessageId = messageList.lastMessageId
        lastCrmActivityId = messageList.lastCrmActivityId
    }

    fun takeView(view: ChatAdapterFactory) {
        val observer = RecyclerViewImpressionObserver2(view.mChatListView) { trackingImpressions ->
            val productImpressions = ArrayList<JsonObject>()
            val adsImpressions = ArrayList<JsonObject>()
            val orderBubbleImpressions = ArrayList<JsonObject>()
            val orderCardImpressions = ArrayList<JsonObject>()
            val videoImpressions = ArrayList<JsonObject>()
            val imageImpressions = ArrayList<JsonObject>()
            val unknownQrImpressions = ArrayList<JsonObject>()
            // Branches are tried in order and the first match wins: an object with itemid goes to
            // items even if is_ads is true, and an object matching no branch is dropped from every
            // group.
            for (impression: JsonObject in trackingImpressions) {
                when {
                    impression.has("itemid") -> {
                        productImpressions.add(impression)
                    }
                    impression.has("is_ads") && impression.get("is_ads").asBoolean -> {
                        adsImpressions.add(impression)
                    }
                    impression.has("is_msg_type_order") -> {
                        // Flag and location keys are removed from the objects themselves before
                        // grouping, so the sent objects no longer carry them; item and ads objects
                        // keep all their keys.
                        impression.remove("is_msg_type_order")
                        impression.remove("location")
                        orderBubbleImpressions.add(impression)
                    }
                    impression.has("is_msg_type_order_card") -> {
                        impression.remove("is_msg_type_order_card")
                        impression.remove("location")
                        orderCardImpressions.add(impression)
                    }
                    impression.has("is_video") && impression.get("is_video").asBoolean -> {
                        impression.remove("is_video")
                        impression.remove("location")
                        videoImpressions.add(impression)
                    }
                    impression.has("is_image") && impression.get("is_image").asBoolean -> {
                        impression.remove("is_image")
                        impression.remove("location")
                        // Received images with an unrecognised QR code are tracked separately
                        val isReceived = impression.has("is_sender") && !impression.get("is_sender").asBoolean
                        // Example: is_image true, is_sender false and is_unknown_qrcode true send
                        // the object as qrcode_alert with business_id and both flags removed; a
                        // missing is_sender counts as not received, so that image goes to
                        // image_thumbnail.
                        val unknownQR = isReceived && impression.has("is_unknown_qrcode") && impression.get("is_unknown_qrcode").asBoolean
                        if (unknownQR) {
                            impression.remove("business_id")
                            impression.remove("is_sender")
                            impression.remove("is_unknown_qrcode")
                            unknownQrImpressions.add(impression)
                        } else {
                            imageImpressions.add(impression)
                        }
                    }
                }
            }

            if (productImpressions.isNotEmpty()) {
                biTrackerV3.trackImpression("item", impressions = productImpressions)
            }
            if (adsImpressions.isNotEmpty()) {
                biTrackerV3.trackImpression("crm_message", impressions = adsImpressions)
            }
            if (orderBubbleImpressions.isNotEmpty()) {
                biTrackerV3.trackImpression("order_bubble", impressions = orderBubbleImpressions)
            }
            if (orderCardImpressions.isNotEmpty()) {
                biTrackerV3.trackImpression("order_banner", impressions = orderCardImpressions)
            }
            if (videoImpressions.isNotEmpty()) {
                // Video and image groups go through trackSectionImpression with an empty first
                // argument, unlike the other groups.
                biTrackerV3.trackSectionImpression("", "video_play_thumbnail", videoImpressions)
            }
            if (imageImpressions.isNotEmpty()) {
                biTrackerV3.trackSectionImpression("", "image_thumbnail", imageImpressions)
            }
            if (unknownQrImpressions.isNotEmpty()) {
                biTrackerV3.trackImpression("qrcode_alert", impressions = unknownQrImpressions)
            }
        }

        observer.setItemProvider {
            // Positions outside the adapter's items, or items that are not ImpressionItem, yield
            // null.
            if (it in 0 until view.mAdapter.items.size) {
                view.mAdapter.getItem(it) as? ImpressionItem
            } else {
                null
            }
        }
        // The room's list is showing once the view is taken.
        observer.onStart()
        // Kept so the appear and disappear callbacks reach this observer; a later takeView
        // replaces it.
        impressionObserver = observer
    }

    fun onItemAppeared(position: Int) {
        impressionObserver?.onItemAttached(position)
    }

    fun onItemDisappeared(position: Int) {
        impressionObserver?.onItemDetached(position)
    }

    fun trackBlockBroadcastConfigure() {
        // Every click event carries the last-message parameters as they stand at call time.
        biTrackerV3.trackClick("block_broadcast_configure", "", buildTrackingParams())
    }

    fun trackBroadcastToggle(unblock: Boolean) {
        // The same panel click is logged under the unblock or block name depending on the flag.
        val view = if (unblock) {
            "unblock_broadcast"
        } else {
            "block_broadcast"
        }
        biTrackerV3.trackClick(view, "drop_down_panel", buildTrackingParams())
    }

    fun trackCancelBlockBroadcast() {
        biTrackerV3.trackClick("cancel_button", "block_broadcast", buildTrackingParams())
    }

    fun trackBlockButton(unblock: Boolean) {
        val view = if (unblock) {
            "unblock_button"
        } else {
            "block_button"
        }
        biTrackerV3.trackClick(view, "block_broadcast", buildTrackingParams())
    }

    fun trackConfigureMute() {
        biTrackerV3.trackClick("configure_mute", "block_broadcast", buildTrackingParams())
    }

    fun trackConfigureUnmute() {
        biTrackerV3.trackClick("configure_unmute", "block_broadcast", buildTrackingParams())
    }
}
