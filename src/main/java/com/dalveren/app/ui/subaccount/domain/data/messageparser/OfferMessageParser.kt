/*
 * Turns a stored offer record into an SAChatOfferMessage whose text and hint describe the offer
 * status. Only BuyerChatMessage records are decoded. Any other record, or any Throwable while
 * decoding, returns the fallback cell marked as an unsupported update. The buyer conversation info
 * supplies the other party's name and decides myShop. selectOfferText uses myShop to choose
 * between the two text builders, while buildOfferHint depends on the status alone.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper.string
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatOfferInfo

// Offer status codes: 1 made, 2 accepted, 3 declined, 4 cancelled
class OfferMessageParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var cell = ChatMessage().apply {
            type = dbObject.type
        }
        if (dbObject is BuyerChatMessage) {
            val conversationInfoStore = ShopeeApplication.get().appComponent().subAccountConversationInfoStore()
            val info = conversationInfoStore.findBuyerConversationInfos(
                    listOf(dbObject.convId)
            ).firstOrNull()
            // A missing info entry or a null userName falls back to the placeholder name.
            val userName = info?.userName ?: string(R.string.sp_user_name_placeholder)
            // True only when info exists and its shopId equals the record's shopId; missing info
            // gives false, which selects buildSelfOfferText.
            val myShop = info != null && info.shopId == dbObject.shopId
            try {
                val offerInfo = NetworkRegister.protoMessageParser.parseFrom(
                    dbObject.content, 0,
                    dbObject.content?.size ?: 0,
                    ChatOfferInfo::class.java
                )

                val chatOfferMessage = SAChatOfferMessage().apply { type = dbObject.type }
                DataMapper.fillChatOfferMessage(
                    offerInfo,
                    chatOfferMessage
                )

                // getUserId repeats the buyer-info lookup; a bizId other than 2, or no info, gives
                // 0.
                chatOfferMessage.myShopId = getUserId(dbObject) ?: 0

                // For example, offerStatus 1 with myShop true gives the offer text filled with the
                // other party's name, the price string and the quantity. With myShop false it
                // gives the you-offer text with only the price and quantity.
                chatOfferMessage.text = selectOfferText(chatOfferMessage, userName, offerInfo.offerStatus, myShop)
                chatOfferMessage.hintText = buildOfferHint(offerInfo.offerStatus)

                cell = chatOfferMessage
            } catch (e: Throwable) {
                applyUnsupportedUpdate(cell)
            }
        } else {
            applyUnsupportedUpdate(cell)
        }
        return cell
    }

    /**
     * myShop true picks buildOfferText, which names the other party; false picks
     * buildSelfOfferText.
     */
    private fun selectOfferText(
        chatOfferMessage: ChatOfferMessage,
        chatWith: String,
        offerStatus: Int,
        myShop: Boolean
    ): String {
        return if (myShop)
            buildOfferText(chatOfferMessage, chatWith, offerStatus)
        else
            buildSelfOfferText(chatOfferMessage, offerStatus)
    }

    /**
     * Statuses 1 and 4 insert the other party's name, and 2 and 3 use fixed strings. Any other
     * status, including 0, gives an empty string.
     */
    private fun buildOfferText(
        chatOfferMessage: ChatOfferMessage,
        chatWith: String,
        offerStatus: Int
    ): String {
        return when (offerStatus) {
            1 -> string(
                R.string.sp_a_offer_n_x_n,
                chatWith,
                chatOfferMessage.priceString,
                chatOfferMessage.quantity.toString()
            )
            2 -> string(R.string.sp_you_accept_offer)
            3 -> string(R.string.sp_you_decline_offer)
            4 -> string(R.string.sp_a_cancel_order, chatWith)
            else -> ""
        }
    }

    /**
     * Status 0 shares the accepted text with status 2; any status outside 0 to 4 gives an empty
     * string.
     */
    private fun buildSelfOfferText(
        chatOfferMessage: ChatOfferMessage,
        offerStatus: Int
    ): String {
        return when (offerStatus) {
            1 -> string(
                R.string.sp_you_offer_n_price_x_n_quantity,
                chatOfferMessage.priceString,
                chatOfferMessage.quantity.toString()
            )
            0, 2 -> string(R.string.sp_your_order_accepted)
            3 -> string(R.string.sp_your_offer_declined)
            4 -> string(R.string.sp_you_cancel_offer)
            else -> ""
        }
    }

    /**
     * Depends only on the status, so the hint is the same whichever side made the offer. Status 0
     * maps like 2, and unknown statuses give an empty hint.
     */
    private fun buildOfferHint(offerStatus: Int): String = when (offerStatus) {
        1 -> string(R.string.sp_chat_hint_make_offer_msg)
        0, 2 -> string(R.string.sp_chat_hint_accept_offer_msg)
        3 -> string(R.string.sp_chat_hint_decline_offer_msg)
        4 -> string(R.string.sp_chat_hint_cancel_offer_msg)
        else -> ""
    }
}
