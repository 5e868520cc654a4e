package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatOrderInfo;
import com.path.android.jobqueue.JobManager;

/**
 * The main chat room's order send: the picked order goes out as an order message (type 5) with the
 * order's card (as the agent room's order send builds it) through the chat's send path.
 */
public class SendOrderChatInteractor {
    static final int TYPE_ORDER = 5;

    private final NetworkEventBus dataEventBus;
    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final UserInfo user;
    private final JobManager jobManager;

    public SendOrderChatInteractor(NetworkEventBus dataEventBus, ChatStore chatStore, PChatStore pChatStore,
            UserInfo user, JobManager jobManager) {
        this.dataEventBus = dataEventBus;
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.user = user;
        this.jobManager = jobManager;
    }

    public void sendOrder(long pchatId, int toUserId, OrderDetail order, int entryPoint) {
        ChatOrderInfo info = new ChatOrderInfo.Builder()
                .orderid(order.getOrderId())
                .checkoutid(order.getCheckoutId())
                .shopid(order.getShopId())
                .ordersn(order.getSerialNumber())
                .total_price(order.getPriceBeforeDiscount())
                .currency(order.getCurrency())
                .order_status(OrderStatusMapper.getStatusText(order.getListType(), order.returnRequested()))
                .item_image(order.getImages())
                .list_type(order.getListType())
                .has_request_refund(order.returnRequested())
                .seller_estimated_escrow(order.getSellerEstimatedEscrow())
                .buyer_pay_amount(order.getBuyerPayAmount())
                .build();
        new SendChatInteractor(dataEventBus, chatStore, pChatStore, user, jobManager).send(pchatId, toUserId,
                new ChatIntention(0L, order.getShopId(), order.getOrderId()), TYPE_ORDER, info, entryPoint);
    }
}
