package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.path.android.jobqueue.JobManager;

/**
 * The chat graph's offer-history sender: an offer picked from the history goes to the chat partner
 * as an offer message (with the item as the offer's snapshot shows it), stored as sending, sent by
 * the chat send job and posted as a sent chat message.
 */
public class ChatListInteractor {
    /** A chat message carrying an offer. */
    private static final int TYPE_OFFER = 3;
    /** A stored message still being sent. */
    private static final int STATUS_SENDING = 1;

    private final NetworkEventBus eventBus;
    private final ChatStore chatStore;
    private final UserInfo userInfo;
    private final JobManager jobManager;

    public ChatListInteractor(NetworkEventBus eventBus, ChatStore chatStore, UserInfo userInfo, JobManager jobManager) {
        this.eventBus = eventBus;
        this.chatStore = chatStore;
        this.userInfo = userInfo;
        this.jobManager = jobManager;
    }

    /**
     * Sends {@code offer} to {@code toUserId} as an offer message ({@code messageId} 0 for a new
     * one), from the page it was picked on ({@code entryPoint}).
     */
    public void sendOfferMessage(long messageId, int toUserId, VMOffer offer, ItemSnapshotInfo snapshot,
            int entryPoint) {
        ChatOfferInfo.Builder info = new ChatOfferInfo.Builder()
                .offerStatus(offer.getOfferStatus())
                .price(offer.getOfferPrice())
                .quantity(offer.getBuyCount())
                .itemid(offer.getItemid())
                .shopid(offer.getShopid())
                .offerid(offer.getOfferid());
        if (offer.getModelid() > 0) {
            info.modelid(offer.getModelid());
        }
        if (snapshot != null) {
            info.item_name(snapshot.getItemName())
                    .model_name(snapshot.getModelName())
                    .currency(snapshot.getCurrency())
                    .original_price(snapshot.getPrice())
                    .price_before_discount(snapshot.getPriceBeforeDiscount());
        }

        DBChatMessage message = new DBChatMessage();
        message.setMessageId(messageId);
        message.setUserId(userInfo.getUserId());
        message.setFromUserId(userInfo.getUserId());
        message.setToUserId(toUserId);
        message.setShopId(offer.getShopid());
        message.setItemId(offer.getItemid());
        message.setModelId(offer.getModelid());
        message.setType(TYPE_OFFER);
        message.setContent(info.build().toByteArray());
        message.setTimestamp(BBTimeHelper.getCurrentTime());
        message.setRequestId(new RequestId().getId());
        message.setStatus(STATUS_SENDING);
        message.setEntryPoint(entryPoint);
        chatStore.saveMessage(message);

        jobManager.addJobInBackground(new SendChatJob(message.getRequestId()));
        eventBus.getNetworkBus().chatMessageSent.send(
                ChatMessageMapper.toChatMessage(message, userInfo.isMyShop(offer.getShopid())));
    }
}
