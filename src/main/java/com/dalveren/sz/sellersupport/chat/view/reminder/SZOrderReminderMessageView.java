/*
 * Shows an unrated-order reminder in chat, choosing between a loading, order-card, retry or
 * expired display. The choice comes from a per-message refresh state and cached order info, both
 * kept in SZChatMsgCache and keyed by the message timestamp. renderContent reads the cache and, in
 * state 0, starts GetOrderInfoTask. The callback writes the result with state 3, or state 2 on
 * failure, then calls refreshItem so the new values are read on the next render. Messages whose
 * shop or order id is missing or not positive are fixed at state 4. The last rendered message is
 * kept so onSessionAttached can redraw it; detaching clears it and cancels the request.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.task.GetOrderInfoTask;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;

public class SZOrderReminderMessageView
        extends BaseProductActionDialog<ChatMsgUnratedOrderReminder> {

    /**
     * Card view from the inflated layout; every display change in this class goes through it.
     */
    private SZOrderReminderView orderView;
    /**
     * One request runner reused for every fetch; it is cancelled at the start of each render and
     * on detach.
     */
    private GetOrderInfoTask taskRunner;

    /**
     * Last rendered message pair, kept only so onSessionAttached can redraw it; null after detach
     * means there is nothing to redraw.
     */
    private MessageEntity messageEntity;
    private ChatMsgUnratedOrderReminder unratedOrderMessage;

    /**
     * forOrderIssue picks which layout to inflate; both must contain order_reminder_view, or
     * findViewById leaves orderView null.
     */
    public SZOrderReminderMessageView(Context context, boolean forOrderIssue) {
        super(context, forOrderIssue);
        int layout =
                forOrderIssue
                        ? LayoutIds.order_reminder_message_order_issue
                        : LayoutIds.order_reminder_message;
        LayoutInflater.from(context).inflate(layout, this);
        orderView =
                (SZOrderReminderView) findViewById(ViewIds.order_reminder_view);
        taskRunner = new GetOrderInfoTask();
    }

    private void onRetryClick(
            MessageEntity messageEntity, ChatMsgUnratedOrderReminder unratedOrderMessage, View v) {
        fetchOrderInfo(messageEntity, unratedOrderMessage);
    }

    private void fetchOrderInfo(
            final MessageEntity messageEntity,
            ChatMsgUnratedOrderReminder unratedOrderMessage) {
        // Fetches start only from renderContent after the ids were checked positive, so the 0
        // fallback only avoids unboxing a null.
        int shopId = unratedOrderMessage.shop_id == null ? 0 : unratedOrderMessage.shop_id;
        long orderId = unratedOrderMessage.order_id == null ? 0 : unratedOrderMessage.order_id;
        taskRunner.execute(
                new GetOrderInfoTask.OrderInfoRequest(
                        shopId, orderId, messageEntity.isPinned()),
                new ResultCallback<OrderInfoEntity>() {
                    @Override
                    public void onSuccess(OrderInfoEntity result) {
                        // On success, both the entity (which may be null) and state 3 are written
                        // before refreshItem, since bindData reads them back. A null entity in
                        // state 3 shows retry.
                        SZChatMsgCache.orderReminderEntityCache().put(messageEntity.getTimestamp(), result);
                        SZChatMsgCache.orderReminderRefreshCache().put(messageEntity.getTimestamp(), 3);
                        refreshItem(messageEntity);
                        if (result != null) {
                            Logger2.log(
                                    "SZGenericMessageUnratedOrderReminderView- getOrderInfo: "
                                            + result.toJson());
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // Only the state is written on failure, so a previously cached entity
                        // stays cached, but state 2 still shows retry.
                        SZChatMsgCache.orderReminderRefreshCache().put(messageEntity.getTimestamp(), 2);
                        refreshItem(messageEntity);
                        Logger2.log("SZGenericMessageUnratedOrderReminderView- getOrderInfo: failed " + code);
                    }
                });
    }

    private void showExpired() {
        orderView.showExpired();
    }

    private void showLoading() {
        orderView.showLoading();
    }

    private void showContent() {
        orderView.showContent();
    }

    private void showRetry(MessageEntity messageEntity, ChatMsgUnratedOrderReminder unratedOrderMessage) {
        orderView.showRetry(
                v -> {
                    onRetryClick(messageEntity, unratedOrderMessage, v);
                });
    }

    @Override
    public void onSessionAttached() {
        // View.isAttachedToWindow exists only from API 19 (KITKAT), so older devices skip the
        // redraw; uiData is passed as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && isAttachedToWindow()
                && messageEntity != null
                && unratedOrderMessage != null) {
            renderContent(messageEntity, unratedOrderMessage, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clean up the variables
        messageEntity = null;
        unratedOrderMessage = null;
        // Clearing the stored message means a later onSessionAttached does nothing until
        // renderContent runs again.
        taskRunner.cancel();
    }

    @Override
    public void renderContent(
            MessageEntity messageEntity,
            ChatMsgUnratedOrderReminder message,
            Object uiData) {
        // A message without an item list is ignored, and the stored message and request stay as
        // they were.
        if (message == null || message.item_list == null) {
            return;
        }

        // In grid mode the rate button and its placeholder are hidden through
        // setActionVisible(false).
        if (gridMode) {
            orderView.setActionVisible(false);
        }

        this.unratedOrderMessage = message;
        this.messageEntity = messageEntity;
        // Any request from an earlier render is cancelled before the state is read; state 0 below
        // starts a fresh one.
        taskRunner.cancel();

        OrderInfoEntity entity =
                SZChatMsgCache.orderReminderEntityCache().get(messageEntity.getTimestamp());
        int refreshState =
                SZChatMsgCache.getOrderReminderRefreshState(messageEntity.getTimestamp());
        int shopId = message.shop_id == null ? 0 : message.shop_id;
        long orderId = message.order_id == null ? 0 : message.order_id;
        // A null id counts as 0 here, so, for example, shop_id null with order_id 123 gives shopId
        // 0 and stores state 4, which shows expired.
        if (shopId <= 0 || orderId <= 0) {
            SZChatMsgCache.orderReminderRefreshCache().put(messageEntity.getTimestamp(), 4);
            refreshState = 4;
        }

        Logger2.log(
                "SZGenericMessageUnratedOrderReminderView- "
                        + messageEntity.getTimestamp()
                        + ", refreshState -- "
                        + refreshState);
        // State 0 shows cached content when there is any, otherwise loading, and fetches again in
        // both cases.
        if (refreshState == 0) {
            if (entity == null) {
                showLoading();
            } else {
                showContent();
                orderView.bindData(messageEntity, message, entity);
            }
            fetchOrderInfo(messageEntity, message);
        } else if (refreshState == 1) {
            if (entity == null) {
                showLoading();
            }
        } else if (refreshState == 2) {
            showRetry(messageEntity, message);
        } else if (refreshState == 3) {
            // State 3 with an entity binds it and resets the state to 0, so the next render shows
            // the same content and refetches.
            if (entity != null) {
                showContent();
                orderView.bindData(messageEntity, message, entity);
                SZChatMsgCache.orderReminderRefreshCache().put(messageEntity.getTimestamp(), 0);
            } else {
                showRetry(messageEntity, message);
            }
        } else if (refreshState == 4) {
            showExpired();
        }
    }
}
