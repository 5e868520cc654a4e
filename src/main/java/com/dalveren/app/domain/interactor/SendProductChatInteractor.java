package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatProductInfo;
import com.path.android.jobqueue.JobManager;

import java.util.List;

/**
 * The main chat room's product send: each picked product goes out as its own product message
 * (type 4, as the agent room's product send) through the chat's send path, about that product.
 */
public class SendProductChatInteractor {
    static final int TYPE_PRODUCT = 4;

    private final NetworkEventBus dataEventBus;
    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final UserInfo user;
    private final JobManager jobManager;

    public SendProductChatInteractor(NetworkEventBus dataEventBus, ChatStore chatStore, PChatStore pChatStore,
            UserInfo user, JobManager jobManager) {
        this.dataEventBus = dataEventBus;
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.user = user;
        this.jobManager = jobManager;
    }

    public void sendProducts(long pchatId, int toUserId, List<ItemDetail> products, int entryPoint) {
        for (ItemDetail item : products) {
            ChatProductInfo info = new ChatProductInfo.Builder()
                    .itemid(item.getId())
                    .shopid(item.getShopId())
                    .name(item.getItemName())
                    .thumbUrl(item.getThumbUrl())
                    .price(item.getVariationNoOOSPriceString())
                    .quantity(item.getStock())
                    .price_before_discount(item.getVariationNoOOSBeforeDiscountPriceString())
                    .is_price_mask(item.isPriceMask())
                    .build();
            new SendChatInteractor(dataEventBus, chatStore, pChatStore, user, jobManager).send(pchatId, toUserId,
                    new ChatIntention(item.getId(), item.getShopId(), 0L), TYPE_PRODUCT, info, entryPoint);
        }
    }
}
