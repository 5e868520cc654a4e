package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.offer.AcceptOffer;
import com.dalveren.app.network.request.offer.CancelOfferRequest;
import com.dalveren.app.network.request.offer.RejectOffer;
import com.dalveren.app.ui.chat2.popup.OfferPopupData;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatOfferInfo;

/**
 * The offer reply interactor the chat graph makes for the offer presenters (the sub-account
 * `OfferChatPresenter`'s `mReplyOfferChatInteractor`, the offer popup's accept, cancel and
 * reject), from the user's event bus, chat store and the user. {@link #updateOffer} answers an
 * offer with a chat message to the other party, as {@link ChatOfferTracker#makeOffer} makes one.
 */
public class ChatPopupInteractor {
    /** A chat message carrying an offer. */
    private static final int TYPE_OFFER = 3;
    /** A stored message still being sent. */
    private static final int STATUS_SENDING = 1;

    private final NetworkEventBus eventBus;
    private final ChatStore chatStore;
    private final UserInfo userInfo;

    public ChatPopupInteractor(NetworkEventBus eventBus, ChatStore chatStore, UserInfo userInfo) {
        this.eventBus = eventBus;
        this.chatStore = chatStore;
        this.userInfo = userInfo;
    }

    /**
     * Gives the offer of {@code data} the status {@code offerStatus} (2 accepted, 3 rejected,
     * 4 cancelled) with a chat message to {@code toUserId} about the shop's item: the message is
     * stored as sending under the reply's request id, the reply ({@link AcceptOffer},
     * {@link RejectOffer} or {@link CancelOfferRequest}) is sent with it, and the message is posted
     * as a sent chat message. {@code messageId} above 0 names the offer message answered.
     */
    public void updateOffer(long messageId, long itemId, int shopId, int toUserId, int offerStatus,
            OfferPopupData data, NetworkRequest reply) {
        ChatOfferInfo.Builder offer = new ChatOfferInfo.Builder()
                .offerStatus(offerStatus)
                .price(data.getPrice())
                .quantity(data.getQuantity())
                .itemid(itemId)
                .shopid(shopId)
                .offerid(data.getOfferId());
        if (data.getModelId() > 0) {
            offer.modelid(data.getModelId());
        }

        DBChatMessage message = new DBChatMessage();
        if (messageId > 0) {
            message.setMessageId(messageId);
        }
        message.setUserId(userInfo.getUserId());
        message.setFromUserId(userInfo.getUserId());
        message.setToUserId(toUserId);
        message.setShopId(shopId);
        message.setItemId(itemId);
        message.setModelId(data.getModelId());
        message.setType(TYPE_OFFER);
        message.setContent(offer.build().toByteArray());
        message.setTimestamp(BBTimeHelper.getCurrentTime());
        message.setRequestId(reply.getRequestInfo().getId());
        message.setStatus(STATUS_SENDING);
        chatStore.insert(message);

        if (reply instanceof AcceptOffer) {
            ((AcceptOffer) reply).setChatMessage(message, data.getOfferId(), data.getPrice(), data.getQuantity());
        } else if (reply instanceof RejectOffer) {
            ((RejectOffer) reply).setChatMessage(message, data.getOfferId(), data.getPrice(), data.getQuantity());
        } else if (reply instanceof CancelOfferRequest) {
            ((CancelOfferRequest) reply).setCancelParams(message, data.getOfferId());
        }

        eventBus.getNetworkBus().chatMessageSent.send(
                ChatMessageMapper.toChatMessage(message, userInfo.isMyShop(shopId)));
    }
}
