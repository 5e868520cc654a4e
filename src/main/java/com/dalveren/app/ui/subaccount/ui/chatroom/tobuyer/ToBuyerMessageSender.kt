/*
 * Sends buyer-bound messages of each kind, including text, images, video, offer replies, orders,
 * products, evaluations and resends, by forwarding them to a matching interactor together with
 * room context held here. setRoomContext must run first: until chatRoomType is not -1 and
 * conversationId is positive, each send guarded by isReady returns without doing anything.
 * resendMessage and sendEvaluation have no such guard and pass whatever values are stored,
 * initially the -1 defaults. The plain and counter offer replies share one interactor and differ
 * only in the record type they pass.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerReplyOfferChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendEvaluationChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendOrderChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendProductChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendTextChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendVideoChatInteractor

/**
 * 发送给买家的各类消息
 * 会从外部传入room类型以及会话id
 */
class ToBuyerMessageSender(
    private val sendTextChatInteractor: SAToBuyerSendTextChatInteractor,
    private val sendImageChatInteractor: SAToBuyerSendImageChatInteractor,
    private val sendVideoChatInteractor: SAToBuyerSendVideoChatInteractor,
    private val resendChatMessageInteractor: ResendChatMessageInteractor,
    private val sendProductChatInteractor: SAToBuyerSendProductChatInteractor,
    private val replyOfferChatInteractor: SAToBuyerReplyOfferChatInteractor,
    private val sendOrderChatInteractor: SAToBuyerSendOrderChatInteractor,
    private val sendEvaluationChatInteractor: SAToBuyerSendEvaluationChatInteractor
) {


    /**
     * These four fields start at -1 and are set together by setRoomContext.
     */
    private var chatRoomType: Int = -1
    private var conversationId: Long = -1L
    private var shopId: Int = -1
    private var buyerId: Int = -1


    /**
     * Only chatRoomType and conversationId are checked, so buyerId and shopId may still be -1. For
     * example, type 1 with conversationId 0 gives false.
     */
    private fun isReady(): Boolean {
        return chatRoomType != -1 && conversationId > 0
    }


    /**
     * 回复议价
     */
    fun sendOffer(offer: OfferHistoryItem) {
        if (!isReady()) {
            return
        }
        // This value is all that separates the reply from sendOfferCounter, which passes 3 to the
        // same interactor.
        val offerNegotiationRecordType = 2
        // Runs only after the readiness check passes and before the interactor is called, the same
        // order as in the other guarded sends.
        onSendStart()
        replyOfferChatInteractor.replyOffer(chatRoomType, conversationId, offer, offerNegotiationRecordType, buyerId, shopId)
    }

    /**
     * 发送图片
     */

    fun sendImage(path: String, intention: ChatIntention, msgReqId: String) {
        if (!isReady()) {
            return
        }
        onSendStart()
        // The argument order differs between interactors. Here buyerId comes before msgReqId and
        // shopId, while sendVideoChat takes shopId before buyerId, so check each signature when
        // editing.
        sendImageChatInteractor.sendImage(chatRoomType, conversationId, path, intention, buyerId, msgReqId, shopId)
    }


    /**
     * 发送视频
     */

    fun sendVideo(videoPath: String?, thumbnailPath: String?, intention: ChatIntention, duration: Long, msgReqId: String) {
        if (!isReady()) {
            return
        }
        onSendStart()
        sendVideoChatInteractor.sendVideoChat(chatRoomType, conversationId, intention, videoPath, thumbnailPath, duration, msgReqId, shopId, buyerId)
    }

    /**
     * 回复议价(还价)
     */
    fun sendOfferCounter(offer: OfferHistoryItem) {
        if (!isReady()) {
            return
        }
        val offerNegotiationRecordType = 3
        onSendStart()
        replyOfferChatInteractor.replyOffer(chatRoomType, conversationId, offer, offerNegotiationRecordType, buyerId, shopId)
    }


    /**
     * 重发消息
     */
    fun resendMessage(requestId: String) {
        // Identifies the message by requestId alone. It uses no conversationId, does no readiness
        // check and does not call onSendStart.
        resendChatMessageInteractor.resend(chatRoomType, requestId, shopId)
    }


    /**
     * 发送评价
     */

    fun sendEvaluation(intention: ChatIntention) {
        // Sends even before setRoomContext, in which case all four context values passed are -1.
        sendEvaluationChatInteractor.sendEvaluation(chatRoomType, conversationId, intention, buyerId, shopId)
    }

    /**
     * 发送多张图片
     */
    fun sendImages(path: List<String>, intention: ChatIntention) {
        if (!isReady()) {
            return
        }
        onSendStart()
        // Unlike sendImage, this sends no msgReqId.
        sendImageChatInteractor.sendImages(chatRoomType, conversationId, path, intention, buyerId, shopId);
    }

    /**
     * 发送订单
     * */
    fun sendOrder(order: OrderDetail) {
        if (!isReady()) {
            return
        }
        onSendStart()
        sendOrderChatInteractor.sendOrder(chatRoomType, conversationId, order, buyerId, shopId)
    }


    /**
     * 发送商品
     */
    fun sendProducts(products: List<ItemDetail>) {
        if (!isReady()) {
            return
        }
        onSendStart()

        sendProductChatInteractor.send(chatRoomType, conversationId, products, buyerId, shopId)

    }

    /**
     * 发送文本消息
     */
    fun sendText(text: String, intention: ChatIntention) {
        if (!isReady()) {
            return
        }
        onSendStart()

        sendTextChatInteractor.send(chatRoomType, conversationId, text, intention, buyerId, shopId)
    }


    /**
     * 额外设置的参数
     */
    fun setRoomContext(chatRoomType: Int, conversationId: Long, buyerId: Int, shopId: Int) {
        this.chatRoomType = chatRoomType
        this.conversationId = conversationId
        this.buyerId = buyerId
        this.shopId = shopId
    }


    private fun onSendStart() {


    }


}
