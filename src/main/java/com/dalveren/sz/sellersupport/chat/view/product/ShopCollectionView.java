/*
 * Shows a shop-collection chat message as a product list card whose "see all" footer opens the
 * shop's search for that collection. It inflates the same incoming or outgoing layout as the
 * product message view but always stays in list mode. renderContent fills the list, sets the
 * footer handler and passes the collection context, so product taps are tracked as category clicks
 * with the collection id.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.log.LegacyLog;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;

public class ShopCollectionView extends BaseProductActionDialog<ChatMsgShopCollection> {
    private SZProductSingleBigView singleView;
    private SZProductItemsView itemsView;

    public ShopCollectionView(Context context, boolean outGoing) {
        super(context, outGoing);
        int layoutId;
        if (outGoing) {
            layoutId = LayoutIds.product_message_outgoing;
        } else {
            layoutId = LayoutIds.product_message_incoming;
        }
        LayoutInflater.from(context).inflate(layoutId, this);
        itemsView = findViewById(ViewIds.product_items_view);
        singleView = findViewById(ViewIds.product_single_big_view);
        // The footer is turned on before any data arrives; setProducts later resets it by product
        // count, showing it only for more than three products.
        itemsView.setFooterVisible(true);
        setSingleMode(false);
    }

    private void onCollectionClicked(MessageEntity msg, ChatMsgShopCollection data, View view) {
        // Pinned messages skip opening the shop search, but the see-all click is tracked either
        // way, with the direction flag inverted from gridMode.
        if (!msg.isPinned()) {
            NavigationUtil.openShopSearch((Activity) getContext(), data.shop_id, data.collection_id);
        }
        ChatTracker.trackSeeAllClick(msg.getTimestamp(),!gridMode,
                data.shop_id, msg.getTitle() + "");
    }

    private void setSingleMode(boolean isSingle) {
        singleView.setVisibility(isSingle ? VISIBLE : GONE);
        itemsView.setVisibility(isSingle ? GONE: VISIBLE);
    }

    @Override
    public void renderContent(MessageEntity msg, ChatMsgShopCollection data, Object options) {
        // Only a null list returns early. An empty list passes this check, but the block below is
        // skipped, so the card keeps its earlier content.
        if (data == null || data.chat_product_infos == null) {
            return;
        }

        LegacyLog.debug("SZProductSingleBigView: data-" + data.collection_title);
        if (data.chat_product_infos.size() > 0) {
            setSingleMode(false);
            itemsView.setTitle(data.collection_title);
            itemsView.setProducts(data.chat_product_infos);
            // This replaces any earlier footer listener with one that captures the current msg and
            // data.
            itemsView.setFooterClickListener(v -> onCollectionClicked(msg, data, v));
            itemsView.setOutGoing(gridMode);
            // Marks product taps as category clicks so that they carry the collection id set just
            // below.
            itemsView.setIsCategory(true);
            itemsView.setMessageId(msg.getTimestamp());
            itemsView.setShopCollectionId(data.collection_id);
            itemsView.setCrmActivityId(msg.getTitle() + "");
        }
    }


}
