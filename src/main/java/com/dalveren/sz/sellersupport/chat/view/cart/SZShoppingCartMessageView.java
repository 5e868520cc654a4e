/*
 * Renders a shopping-cart chat message as either a single full-width product (one cart entry) or a
 * multi-item card, plus a footer with a view-cart button and an item-count label. renderContent
 * drives a per-message state kept in SZChatMsgCache under the message timestamp: 0 not yet loaded,
 * 1 loading, 2 failed, 3 loaded, with the fetched product entities cached under the same key.
 * State 0 shows cached items or placeholders and starts loadCartItems. The fetch callback records
 * 3 or 2 and calls the inherited refreshItem for the message. The payload's abtest flag selects
 * grid styling and removes the footer when several items are shown.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.SafeLong;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;

import java.util.ArrayList;
import java.util.List;

public class SZShoppingCartMessageView
    extends BaseProductActionDialog<ChatMsgShoppingCart> {

    private SZShoppingCartItemsView itemsView;
    private SZShoppingCartSingleBigView singleView;
    private LinearLayout footerView;
    private TextView countView;
    private TextView actionButton;
    /**
     * Single request object reused across binds; renderContent and onDetachedFromWindow cancel it
     * before the view is rebound or once it leaves the window.
     */
    private PostItemsGetTask itemsTask = new PostItemsGetTask();
    /**
     * True only when the payload's abtest is exactly 1; it decides grid styling, footer hiding and
     * the layout code sent with view-cart clicks.
     */
    private boolean abTestEnabled;

    public SZShoppingCartMessageView(Context context, boolean showAsCard) {
        super(context, showAsCard);

        // Both the card layout and the inline message layout must contain every view id looked up
        // below.
        int resId = showAsCard? LayoutIds.shoppingCartCard : LayoutIds.shoppingCartMessage;
        LayoutInflater.from(context).inflate(resId, this);
        itemsView = findViewById(ViewIds.cartItemsView);
        singleView = findViewById(ViewIds.cartSingleView);
        footerView = findViewById(ViewIds.cartFooter);
        countView = findViewById(ViewIds.cartItemCount);
        actionButton = findViewById(ViewIds.cartActionButton);
        // Starts in single mode with the footer gone until renderContent knows the item count.
        setSingleMode(true);
        actionButton.setText(ResourceHelper.getString(ChatStrings.cartFooterAction));
        setFooterVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any fetch still running for this message once the view is off screen.
        itemsTask.cancel();
    }

    @Override
    public void renderContent(MessageEntity message, ChatMsgShoppingCart content, Object extraData) {
        // A missing payload or an empty cart draws nothing, so the view keeps whatever it showed
        // before.
        if (content == null) {
            return;
        }
        if (content.chat_cart_item_list == null || content.chat_cart_item_list.size() <= 0) {
            return;
        }

        // Cancels a fetch left from an earlier bind before configuring the child views for this
        // message.
        itemsTask.cancel();
        Long abTest = content.abtest;
        abTestEnabled = abTest != null && abTest == 1;
        itemsView.setShowGridLayout(abTestEnabled);
        // Pinned messages still show products but never open product pages.
        itemsView.setCanJumpPage(!message.isPinned());
        singleView.setShowGridLayout(abTestEnabled);
        singleView.setCanJumpPage(!message.isPinned());
        // The mode follows the payload's entry count, not the fetched list.
        setSingleMode(content.chat_cart_item_list.size() == 1);
        updateCountText(content.chat_cart_item_list.size());

        // Cached entities and state are keyed by message timestamp, so they carry over when the
        // same message is bound again.
        List<ProductItemEntity> items = SZChatMsgCache.shoppingCartEntityCache().get(
            message.getTimestamp());
        int refreshState = SZChatMsgCache.getShoppingCartRefreshState(message.getTimestamp());
        Logger2.debug(
            "SZGenericMessageShoppingCartView- " + message.getTimestamp() + ", refreshState -- "
                + refreshState);

        // Not loaded yet: cached items, if any, are shown at once while a fresh fetch starts;
        // otherwise placeholders stand in.
        if (refreshState == 0) { // 未刷新
            if (items != null && items.size() > 0) {
                showLoadedState();
                renderItems(message, content, items);
            } else {
                showLoadingState();
                showPlaceholders(content.chat_cart_item_list.size());
            }
            loadCartItems(message, content);
        } else if (refreshState == 1) { // 更新中
            // Loading: with cached items the current content is left untouched; without them the
            // loading state is shown.
            if (items == null || items.size() <= 0) {
                showLoadingState();
            }
        } else if (refreshState == 3 && items != null && items.size() > 0) { // 更新成功
            showLoadedState();
            renderItems(message, content, items);
        } else if (refreshState == 2 // 更新失败
            || (items == null || items.size() <= 0)) {
            showErrorState(message, content);
            showPlaceholders(content.chat_cart_item_list.size());
        }
    }

    private void showPlaceholders(int itemCount) {
        // Placeholders go only to the multi-item view; the single view has none.
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.showPlaceholders(itemCount);
        }
    }

    /**
     * The footer is kept as invisible space, except in grid multi-item mode where it is removed.
     */
    private void showLoadingState() {
        if (singleView.getVisibility() == View.VISIBLE) {
            singleView.showArrow();
            singleView.clearItem();
        }
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.showLoadFailed();
            itemsView.clearItems();
        }

        // a、 网格样式开启且有多个商品时，底部栏隐藏
        if (abTestEnabled && itemsView.getVisibility() == View.VISIBLE) {
            setFooterVisibility(View.GONE);
        }
        // b、 其他：隐藏底部栏（保留占位）
        else {
            setFooterVisibility(View.INVISIBLE);
        }
    }

    private void showLoadedState() {
        if (singleView.getVisibility() == View.VISIBLE) {
            singleView.showContent();
        }
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.showContent();
        }

        // a、 网格样式开启且有多个商品时，底部栏隐藏
        if (abTestEnabled && itemsView.getVisibility() == View.VISIBLE) {
            setFooterVisibility(View.GONE);
        }
        // b、 其他：展示底部栏
        else {
            setFooterVisibility(View.VISIBLE);
        }
    }

    /**
     * Both children's retry controls call onRetryClick, and the footer button loses its listener
     * so it cannot open the cart while items are missing.
     */
    private void showErrorState(MessageEntity message, ChatMsgShoppingCart content) {
        OnClickListener listener = v -> onRetryClick(message, content, v);

        if (singleView.getVisibility() == View.VISIBLE) {
            singleView.showViewAllButton(listener);
            singleView.clearItem();
        }
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.showLoadMore(listener);
            itemsView.clearItems();
        }
        actionButton.setOnClickListener(null);

        // a、 网格样式开启且有多个商品时，底部栏隐藏
        if (abTestEnabled && itemsView.getVisibility() == View.VISIBLE) {
            setFooterVisibility(View.GONE);
        }
        // b、 其他：隐藏底部栏（保留占位）
        else {
            setFooterVisibility(View.INVISIBLE);
        }
    }

    /**
     * Exactly one of the two children is visible; the state methods use that visibility to pick
     * which child to update.
     */
    private void setSingleMode(boolean isSingle) {
        singleView.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        itemsView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    private void loadCartItems(MessageEntity message, ChatMsgShoppingCart content) {
        // Marks loading before building the request, so a rebind during the fetch takes the
        // loading branch instead of starting a second fetch.
        SZChatMsgCache.shoppingCartRefreshCache().put(message.getTimestamp(), 1);
        List<ChatCartItemInfo> chatCartItems = content.chat_cart_item_list;
        if (chatCartItems == null) {
            return;
        }

        List<PostItemsGetTask.Item> items = new ArrayList<>();
        // Requests at most the first four entries, matching the four products the card can show;
        // null entries are skipped, so fewer may be sent.
        int size = Math.min(chatCartItems.size(), 4);
        for (int i = 0; i < size; i++) {
            ChatCartItemInfo chatCartItem = chatCartItems.get(i);
            if (chatCartItem != null) {
                long itemId = SafeLong.toLongOrZero(chatCartItem.item_id);
                long modelId = SafeLong.toLongOrZero(chatCartItem.model_id);
                items.add(new PostItemsGetTask.Item(itemId, modelId));
            }
        }

        PostItemsGetTask.ItemsRequest req =
            new PostItemsGetTask.ItemsRequest(items, message.isPinned());
        itemsTask.execute(req, new ResultCallback<List<ProductItemEntity>>() {

            @Override
            public void onSuccess(List<ProductItemEntity> result) {
                // The result is cached before the state turns to 3, so the next render sees both;
                // a null result is stored as is and later drawn as the error state.
                SZChatMsgCache.shoppingCartEntityCache().put(message.getTimestamp(), result);
                SZChatMsgCache.shoppingCartRefreshCache().put(message.getTimestamp(), 3);
                refreshItem(message);

                if (result != null) {
                    Logger2.debug("SZGenericMessageShoppingCartView- getCartItems: " + result.size());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // Only the state changes; previously cached entities stay, but state 2 shows the
                // error UI regardless of them.
                SZChatMsgCache.shoppingCartRefreshCache().put(message.getTimestamp(), 2);
                refreshItem(message);
                Logger2.debug("SZGenericMessageShoppingCartView- getCartItems failed.");
            }
        });
    }

    private void renderItems(
        MessageEntity message,
        ChatMsgShoppingCart content,
        List<ProductItemEntity> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        // a、 网格样式开启且有多个商品时，底部栏隐藏
        if (abTestEnabled && items.size() > 1) {
            setFooterVisibility(View.GONE);
        }
        // b、 其他：展示底部栏
        else {
            setFooterVisibility(View.VISIBLE);
        }

        boolean isGrid = isGridMode();
        // The view-cart action starts disabled in grid mode and is further disabled when the shown
        // products are all invalid.
        boolean enableAction = !isGrid;

        Logger2.debug("SZGenericMessageShoppingCartView- refreshItems "
            + content.chat_cart_item_list.size());
        if (items.size() == 1) { // single view
            ProductItemEntity itemEntity = items.get(0);
            singleView.setItem(itemEntity);
            enableAction = enableAction && !itemEntity.isInvalid();
            singleView.setMessageId(message.getTimestamp());
            singleView.setCrmActivityId("" + message.getTitle());
        } else { // items view
            // Only the first four entities are checked, e.g. four invalid items followed by a
            // valid fifth still disable the action.
            int max = Math.min(items.size(), 4);
            boolean isInvalid = true;
            for (int i = 0; i < max; i++) {
                ProductItemEntity itemEntity = items.get(i);
                if (itemEntity != null && !itemEntity.isInvalid()) {
                    isInvalid = false;
                    break;
                }
            }
            enableAction = enableAction && !isInvalid;
            itemsView.setCartItems(items, enableAction, content);
            itemsView.setMessageId(message.getTimestamp());
            itemsView.setCrmActivityId("" + message.getTitle());
        }

        // Pinned messages never get an active view-cart button.
        if (enableAction && !message.isPinned()) {
            actionButton.setEnabled(true);
            actionButton.setClickable(true);
            actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.actionTextEnabled));
            actionButton.setOnClickListener(v -> onViewCartClick(content, message, v));
        } else {
            actionButton.setEnabled(false);
            actionButton.setClickable(false);
            actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.actionTextDisabled));
        }
    }

    /**
     * Grid mode always removes the footer. Otherwise the requested visibility is applied and the
     * footer is enabled only when VISIBLE. The items view's bottom spacer shows only when the
     * footer ends up GONE; INVISIBLE keeps the footer's space and hides the spacer.
     */
    private void setFooterVisibility(int visibility) {
        boolean active = true;
        if (isGridMode()) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(visibility);
            footerView.setEnabled(visibility == View.VISIBLE);
            if (visibility != View.GONE) {
                active = false;
            }
        }
        if (itemsView.getVisibility() == View.VISIBLE) {
            itemsView.setBottomMarginVisible(active);
        }
    }

    private void updateCountText(int count) {
        // Up to four entries need no label; seven entries show the prefix followed by 7.
        if (count <= 4) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(ResourceHelper.getString(ChatStrings.cartItemCountPrefix) + count);
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the state to 0, which loadCartItems immediately overwrites with 1, then fetches
     * again; the error UI stays until the callback records the outcome.
     */
    private void onRetryClick(MessageEntity message, ChatMsgShoppingCart content, View view) {
        // 清空状态，重新加载
        SZChatMsgCache.shoppingCartRefreshCache().put(message.getTimestamp(), 0);
        loadCartItems(message, content);
    }

    private void onViewCartClick(
        ChatMsgShoppingCart content, MessageEntity message, View view) {
        NavigationUtil.openCart((Activity) getContext(), content.shop_id, content);
        JsonArray itemIds = new JsonArray();
        for (ChatCartItemInfo itemInfo : content.chat_cart_item_list) {
            if (itemInfo != null) {
                itemIds.add(itemInfo.item_id);
            }
        }
        // Layout code is 1 when abtest styling is on and 2 otherwise.
        String layoutTrackerCode = abTestEnabled ? "1" : "2";
        ChatTracker.trackCartButtonClick(
            message.getTimestamp(), content.shop_id, "" + message.getTitle(), itemIds,
            layoutTrackerCode);
    }
}
