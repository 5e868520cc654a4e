package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.request.offer.MakeOfferRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatOfferInfo;

/**
 * The offer interactor the chat graph makes for the offer and product-select presenters, from the
 * user's event bus, chat store, a badge store of its own and the user. {@link #makeOffer} sends an
 * offer as a chat message to the shop's owner.
 */
public class ChatOfferTracker {
    /** A chat message carrying an offer. */
    private static final int TYPE_OFFER = 3;
    /** An offer waiting for the seller's answer. */
    private static final int OFFER_PENDING = 1;
    /** A stored message still being sent. */
    private static final int STATUS_SENDING = 1;

    private final NetworkEventBus eventBus;
    private final ChatStore chatStore;
    private final ChatBadgeStore2 badgeStore;
    private final UserInfo userInfo;

    public ChatOfferTracker(NetworkEventBus eventBus, ChatStore chatStore, ChatBadgeStore2 badgeStore,
            UserInfo userInfo) {
        this.eventBus = eventBus;
        this.chatStore = chatStore;
        this.badgeStore = badgeStore;
        this.userInfo = userInfo;
    }

    /**
     * Offers {@code price} for {@code quantity} of the shop's item (its model when above 0), or
     * changes the offer {@code offerId} when that is above 0: the offer message to the shop's owner
     * is stored as sending, sent with the offer, and posted as a sent chat message. Returns the
     * stored message's id.
     */
    public long makeOffer(int shopId, long itemId, long modelId, int quantity, long price, long offerId) {
        DBShopInfo shop = badgeStore.getShopInfo(shopId);
        ChatOfferInfo.Builder offer = new ChatOfferInfo.Builder()
                .offerStatus(OFFER_PENDING)
                .price(price)
                .quantity(quantity)
                .itemid(itemId)
                .shopid(shopId);
        if (modelId > 0) {
            offer.modelid(modelId);
        }
        if (offerId > 0) {
            offer.offerid(offerId);
        }

        DBChatMessage message = new DBChatMessage();
        message.setUserId(userInfo.getUserId());
        message.setFromUserId(userInfo.getUserId());
        message.setToUserId(shop != null ? shop.getUserId() : 0);
        message.setShopId(shopId);
        message.setItemId(itemId);
        message.setModelId(modelId);
        message.setType(TYPE_OFFER);
        message.setContent(offer.build().toByteArray());
        message.setTimestamp(BBTimeHelper.getCurrentTime());
        message.setRequestId(new RequestId().getId());
        message.setStatus(STATUS_SENDING);
        chatStore.insert(message);

        new MakeOfferRequest().setOfferParams(message, quantity, price, offerId);

        eventBus.getNetworkBus().chatMessageSent.send(
                ChatMessageMapper.toChatMessage(message, userInfo.isMyShop(shopId)));
        return message.getGeneratedId();
    }
}
