/*
 * Records chat user actions as tracking events through one object of entry points. Each public
 * method builds an optional Gson JsonObject of parameters, then calls one of two lambdas that fix
 * the page type to chat_window or chat. Those lambdas forward to logEvent, which fills an Info
 * builder and logs a UserActionV3. Private helpers build the parameter sets shared by message,
 * chat list and item events. The object keeps no mutable state, so its methods can be called in
 * any order and any number of times.
 */
package com.dalveren.app.ui.chat2

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.mediasdk.ChatMediaConfigs
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.util.friends.ContactPermissionHelper
import com.dalveren.sdk.modules.chat.MessageEntity

object ChatTracker {

    /**
     * Arguments are positional: operation, page section, target type, data. Any of the last three
     * may be null and is then not set on the event. The page type is always chat_window.
     */
    private val logChatWindow: (String, String?, String?, JsonObject?) -> Unit = { operation, targetSection, targetType, data ->
        logEvent(
            pageType = "chat_window",
            operation = operation,
            targetSection = targetSection,
            targetType = targetType,
            data = data
        )
    }

    /**
     * Same argument order as logChatWindow, but the page type is always chat; the contact list,
     * tab, filter and status label events go through here.
     */
    private val logChat: (String, String?, String?, JsonObject?) -> Unit = { operation, targetSection, targetType, data ->
        logEvent(
            pageType = "chat",
            operation = operation,
            targetSection = targetSection,
            targetType = targetType,
            data = data
        )
    }

    /**
     * Shared sink for both lambdas; operation is nullable here even though every caller in this
     * object passes a literal.
     */
    private fun logEvent(
        pageType: String,
        operation: String?,
        targetSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) {
        // The page type is the only field that is set on every event.
        val builder = Info.InfoBuilder.builder().withPageType(pageType)

        // Each optional field is applied only when non-null, so a null argument skips that builder
        // call entirely instead of passing null into it.
        operation?.let { builder.withOperation(it) }
        targetSection?.let { builder.withPageSection(it) }
        targetType?.let { builder.withTargetType(it) }
        data?.let { builder.withData(it) }

        // The event is built and logged in the same call, on the caller's thread.
        UserActionV3.create(TrackingEvent(builder.build())).log()
    }

    /**
     * Shared parameter set for events about one ChatMessage, used by the hold, swipe, reply and
     * copy events.
     */
    private fun buildMessageParams(message: ChatMessage): JsonObject {
        val params = JsonObject()
        params.addProperty("message_id", message.getMessageId())
        // is_sender is the inverse of isRemote, so a message sent from this device reports true.
        params.addProperty("is_sender", !message.isRemote)
        params.addProperty("message_type", message.getType())
        // The conversation id is sent as a string, not as a number.
        params.addProperty("conversation_id", message.getPchatId().toString())

        // shopid is added only when user info is available; otherwise the event simply has no
        // shopid key.
        ShopeeApplication.get().getUserInfo()?.let {
            params.addProperty("shopid", it.shopId)
        }

        return params
    }

    /**
     * Parameters for a row in the chat list; only trackChatUserClick uses this.
     */
    private fun buildChatUserParams(userId: Long, unreadCount: Int, hasPendingOffer: Boolean): JsonObject {
        val params = JsonObject()
        params.addProperty("chat_userid", userId)
        params.addProperty("unread_count", unreadCount)
        params.addProperty("has_pending_offer", hasPendingOffer)
        return params
    }

    /**
     * When shopId is null the shopid key is omitted; every caller in this object passes a non-null
     * Long.
     */
    private fun buildItemParams(itemId: Long, shopId: Long?): JsonObject {
        val params = JsonObject()
        params.addProperty("itemid", itemId)
        shopId?.let { params.addProperty("shopid", it) }
        return params
    }

    @JvmStatic
    fun trackVideoPlayThumbnailClick(messageId: Long, isSender: Boolean) {
        val params = JsonObject()
        // business_id is read from ChatMediaConfigs on every call rather than stored here.
        params.addProperty("business_id", ChatMediaConfigs.getBusinessId())
        params.addProperty("is_sender", isSender)
        params.addProperty("message_id", messageId)
        logChatWindow("click", "video_play_thumbnail", "play", params)
    }

    @JvmStatic
    fun trackAvatarProfileClick(shopId: Int?) {
        // With a null shopId the data is null, so the click is still logged but carries no
        // parameters at all.
        val params = shopId?.let {
            JsonObject().apply { addProperty("shop_id", it) }
        }
        logChatWindow("click", null, "avatar_profile", params)
    }

    @JvmStatic
    fun trackContactListClick() {
        val params = JsonObject()
        // The permission state is read at click time and sent as 1 or 0, not as a boolean.
        params.addProperty("if_grant_permission", if (ContactPermissionHelper.hasContactsPermission()) 1 else 0)
        logChat("click", null, "contact_list", params)
    }

    @JvmStatic
    fun trackSelectContactClick() {
        logChat("click", null, "select_contact", null)
    }

    @JvmStatic
    fun trackOrderBubbleClick(orderId: Long, messageId: Long, isSender: Boolean) {
        val params = JsonObject()
        params.addProperty("order_id", orderId)
        params.addProperty("message_id", messageId)
        params.addProperty("is_sender", isSender)
        logChatWindow("click", null, "order_bubble", params)
    }

    @JvmStatic
    fun trackOrderButtonClick() {
        logChatWindow("click", "plus_panel", "order_button", null)
    }

    @JvmStatic
    fun trackOrderBannerClick(orderId: Long, shopId: Int?) {
        val params = JsonObject()
        params.addProperty("order_id", orderId)
        // addProperty takes a nullable Number, so a null shopId writes shop_id as JSON null
        // instead of leaving the key out.
        params.addProperty("shop_id", shopId)
        logChatWindow("click", null, "order_banner", params)
    }

    @JvmStatic
    fun trackFriendPrivateNumberSend() {
        logChatWindow("click", "friend_private_number_popup", "send", null)
    }

    @JvmStatic
    fun trackFriendPrivateNumberCancel() {
        logChatWindow("click", "friend_private_number_popup", "cancel", null)
    }

    @JvmStatic
    fun trackSaveImageToPhone(messageId: Long, isSender: Boolean) {
        val params = JsonObject()
        params.addProperty("business_id", ChatMediaConfigs.getBusinessId())
        params.addProperty("is_sender", isSender)
        params.addProperty("message_id", messageId)
        logChatWindow("click", "image_thumbnail_expand", "save_to_phone", params)
    }

    @JvmStatic
    fun trackImageThumbnailClick(messageId: Long, isSender: Boolean) {
        val params = JsonObject()
        params.addProperty("business_id", ChatMediaConfigs.getBusinessId())
        params.addProperty("is_sender", isSender)
        params.addProperty("message_id", messageId)
        // No target type is given, so this event is told apart only by its image_thumbnail page
        // section.
        logChatWindow("click", "image_thumbnail", null, params)
    }

    @JvmStatic
    fun trackStatusNewLabelClick() {
        logChat("click", null, "status_new_label", null)
    }

    @JvmStatic
    fun trackFaqChatHistoryClick(shopId: Long, buyerUserId: Int) {
        val params = JsonObject()
        params.addProperty("shop_id", shopId)
        params.addProperty("buyer_user_id", buyerUserId)
        logChatWindow("click", null, "see_faq_chat_history", params)
    }

    fun trackStatusBannerClick(friendUserId: Int?, statusBanner: Int?) {
        // Both values are required; if either is null the method returns and nothing is logged.
        if (friendUserId == null || statusBanner == null) return
        val params = JsonObject()
        params.addProperty("friend_userid", friendUserId)
        params.addProperty("status_banner", statusBanner)
        logChatWindow("click", null, "status_banner", params)
    }

    fun trackDigitalNotiClick(displayNumber: Int) {
        val params = JsonObject()
        // Counts above 99 are capped: 100 sends "99+", 99 sends "99". The value is always sent as
        // a string.
        params.addProperty("display_number", if (displayNumber > 99) "99+" else "$displayNumber")
        logChat("click", null, "status_digital_noti", params)
    }

    fun trackTopAddClick() {
        logChatWindow("click", null, "top_add", null)
    }

    fun trackTopBlockClick() {
        logChatWindow("click", null, "top_block", null)
    }

    fun trackCancelOrderPopupImpression() {
        // Impressions name the popup as the page section and give no target type.
        logChatWindow("impression", "cancel_order_popup", null, null)
    }

    fun trackCancelOrderSendClick() {
        logChatWindow("click", "cancel_order_popup", "send_button", null)
    }

    fun trackUrlCopyConfirmClick() {
        logChatWindow("click", "url_copy_popup", "confirm_button", null)
    }

    fun trackUrlCopyPopupImpression() {
        logChatWindow("impression", "url_copy_popup", null, null)
    }

    fun trackDropDownButtonClick() {
        logChatWindow("click", null, "drop_down_button", null)
    }

    /**
     * The option id is sent as given; no mapping to a name happens here.
     */
    fun trackDropDownOptionClick(optionId: Int) {
        val params = JsonObject()
        params.addProperty("option_id", optionId)
        logChatWindow("click", "drop_down_panel", "option_button", params)
    }

    /**
     * The caller supplies the target type, so the button name sent is whatever string the popup
     * passes.
     */
    fun trackPendingOfferButtonClick(buttonTargetType: String) {
        logChatWindow("click", "pending_offer_popup", buttonTargetType, null)
    }

    fun trackPendingOfferPopupImpression() {
        logChatWindow("impression", "pending_offer_popup", null, null)
    }

    fun trackPlusButtonClick() {
        logChatWindow("click", null, "plus_button", null)
    }

    /**
     * As in trackPendingOfferButtonClick, the target type comes from the caller.
     */
    fun trackPlusPanelClick(targetType: String) {
        logChatWindow("click", "plus_panel", targetType, null)
    }

    fun trackMakeOfferClick(itemId: Long, shopId: Long) {
        val params = buildItemParams(itemId, shopId)
        logChatWindow("click", null, "item_make_offer_button", params)
    }

    fun trackShortcutClick(isEdit: Boolean) {
        val params = JsonObject()
        params.addProperty("is_edit", isEdit)
        logChatWindow("click", null, "shortcut", params)
    }

    fun trackStickerButtonClick() {
        logChatWindow("click", null, "sticker_button", null)
    }

    fun trackTncLearnMoreClick() {
        logChatWindow("click", null, "tnc_learn_more", null)
    }

    /**
     * Same item params as the detail click and impression; only the caller-chosen target type
     * differs.
     */
    fun trackTopItemClick(buttonTargetType: String, itemId: Long, shopId: Long) {
        val params = buildItemParams(itemId, shopId)
        logChatWindow("click", "top_item", buttonTargetType, params)
    }

    fun trackTopItemDetailClick(itemId: Long, shopId: Long) {
        val params = buildItemParams(itemId, shopId)
        logChatWindow("click", "top_item", "item", params)
    }

    fun trackTopItemImpression(itemId: Long, shopId: Long) {
        val params = buildItemParams(itemId, shopId)
        logChatWindow("impression", "top_item", null, params)
    }

    fun trackUrlNavigationConfirmClick() {
        logChatWindow("click", "url_navigation_popup", "confirm_button", null)
    }

    fun trackUrlNavigationPopupImpression() {
        logChatWindow("impression", "url_navigation_popup", null, null)
    }
    fun trackDigitalNotiImpression(displayNumber: Int) {
        val params = JsonObject()
        // Same 99+ cap as trackDigitalNotiClick, but logged as an impression.
        params.addProperty("display_number", if (displayNumber > 99) "99+" else "$displayNumber")
        logChat("impression", null, "status_digital_noti", params)
    }

    fun trackFriendPrivateNumberImpression(friendUserId: Int) {
        val params = JsonObject()
        // The friend id is wrapped in a one-element viewed_objects array, and the target type
        // repeats the popup name.
        val viewedObjects = JsonArray()
        val viewedObject = JsonObject()
        viewedObject.addProperty("friend_userid", friendUserId)
        viewedObjects.add(viewedObject)
        params.add("viewed_objects", viewedObjects)
        logChatWindow("impression", "friend_private_number_popup", "friend_private_number_popup", params)
    }

    fun trackHoldMessageImpression(message: ChatMessage?) {
        // A null message logs nothing; the same guard is used by the other hold and replied-bar
        // events that take a nullable message.
        message?.let {
            val params = buildMessageParams(it)
            logChatWindow("impression", null, "hold_message_option", params)
        }
    }

    fun trackMessageBubbleHold(message: ChatMessage?) {
        message?.let {
            val params = buildMessageParams(it)
            // The operation is a custom action name rather than click or impression.
            logChatWindow("action_message_hold", null, "message_bubble", params)
        }
    }

    fun trackChatTabClick(tabName: String, isSeller: Boolean) {
        // The role picks the target type, while the tab name goes into the data.
        val targetType = if (isSeller) "seller_tab" else "buyer_tab"
        val params = JsonObject()
        params.addProperty("tab_name", tabName)
        logChat("click", null, targetType, params)
    }

    fun trackChatUserClick(userId: Long, unreadCount: Int, hasPendingOffer: Boolean) {
        val params = buildChatUserParams(userId, unreadCount, hasPendingOffer)
        logChat("click", null, "chat", params)
    }

    fun trackRepliedMessageBarImpression(message: ChatMessage?) {
        message?.let {
            val params = buildMessageParams(it)
            logChatWindow("impression", null, "replied_message_bar", params)
        }
    }

    fun trackTabFilterView(tabIndex: Int, isSeller: Boolean) {
        // Index 1 maps to unread and 2 to unreplied; 0 and any other value, including negatives,
        // fall back to all.
        val tabName = when (tabIndex) {
            1 -> "unread"
            2 -> "unreplied"
            else -> "all"
        }
        val userType = if (isSeller) "seller" else "buyer"
        val params = JsonObject()
        params.addProperty("tab_name", tabName)
        params.addProperty("user_type", userType)
        // Logged with operation view and no section or target type, so the tab and user type exist
        // only in the data.
        logChat("view", null, null, params)
    }

    /**
     * The message is non-null here, so there is no guard, unlike the hold variants.
     */
    fun trackLeftSwipeMessage(message: ChatMessage) {
        val params = buildMessageParams(message)
        logChatWindow("action_left_swipe_message", null, "message_bubble", params)
    }

    fun trackAddToContactsClick() {
        logChatWindow("click", null, "add_to_contacts", null)
    }

    fun trackBlockClick() {
        logChatWindow("click", null, "block", null)
    }

    fun trackFilterAction(option: Int) {
        // The option index is shifted by one before sending: 0 sends filter_option 1 and 1 sends
        // 2. Any other option logs nothing.
        when (option) {
            0 -> {
                val params = JsonObject()
                params.addProperty("filter_option", 1)
                logChat("action_filter", null, null, params)
            }
            1 -> {
                val params = JsonObject()
                params.addProperty("filter_option", 2)
                logChat("action_filter", null, null, params)
            }
        }
    }

    fun trackRepliedBarCloseClick(message: ChatMessage?) {
        message?.let {
            val params = buildMessageParams(it)
            logChatWindow("click", null, "replied_message_bar_close_button", params)
        }
    }

    fun trackHoldMessageCopyClick(message: ChatMessage) {
        val params = buildMessageParams(message)
        logChatWindow("click", null, "hold_message_option_copy_button", params)
    }

    fun trackMessageCopyClick(message: MessageEntity) {
        // Builds its parameters field by field from a MessageEntity instead of using
        // buildMessageParams, and adds no shopid.
        val params = JsonObject()
        params.addProperty("message_id", message.getMessageId())
        params.addProperty("is_sender", message.isRead)
        params.addProperty("message_type", message.getStatus())
        params.addProperty("conversation_id", message.getExpireTime().toString())
        logChatWindow("click", null, "hold_message_option_copy_button", params)
    }

    fun trackOpenQrcodeAlertClick(conversationId: Long, messageId: Long) {
        // The message and conversation ids are nested in a one-element viewed_objects array, not
        // sent as flat keys.
        val params = JsonObject()
        val viewedObjects = JsonArray()
        val viewedObject = JsonObject()
        viewedObject.addProperty("message_id", messageId)
        viewedObject.addProperty("conversation_id", conversationId)
        viewedObjects.add(viewedObject)
        params.add("viewed_objects", viewedObjects)
        logChatWindow("click", null, "open_qrcode_alert", params)
    }

    fun trackHoldMessageReplyClick(message: ChatMessage) {
        val params = buildMessageParams(message)
        logChatWindow("click", null, "hold_message_option_reply_button", params)
    }
    fun trackReportClick() {
        logChatWindow("click", null, "report", null)
    }

    @JvmStatic
    fun trackStatusNewLabelImpression() {
        logChat("impression", null, "status_new_label", null)
    }
}
