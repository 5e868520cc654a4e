/*
 * Renders a chat message that carries products, as either one large product card or a
 * multi-product card, with both child views coming from the same inflated layout. The constructor
 * picks the outgoing or incoming layout, finds both children and starts in single mode with the
 * list footer hidden. renderContent picks the mode from the number of products and resolves a
 * title from the item label. It then copies message fields (timestamp, title, pinned flag) into
 * whichever child is shown, and that child reads them later when a product is tapped.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;

public class ProductMessageView extends BaseProductActionDialog<ChatMsgItemList> {
    private SZProductSingleBigView singleView;
    private SZProductItemsView itemsView;
    /**
     * Recomputed on every render from data.abtest. It is true only when abtest equals 1, and it is
     * then passed to the single view to turn on its grid layout.
     */
    private boolean abTestEnabled;

    public ProductMessageView(Context context, boolean outGoing) {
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
        itemsView.setFooterVisible(false);
        setSingleMode(true);
    }

    /**
     * Exactly one of the two children is visible at a time; the other is GONE so it takes up no
     * space.
     */
    private void setSingleMode(boolean isSingle) {
        singleView.setVisibility(isSingle ? VISIBLE : GONE);
        itemsView.setVisibility(isSingle ? GONE: VISIBLE);
    }

    @Override
    public void renderContent(MessageEntity msg, ChatMsgItemList data, Object options) {
        // Null data, a null list or an empty list returns before anything is touched, so the view
        // keeps whatever it last rendered.
        if (data == null || data.chat_product_infos == null || data.chat_product_infos.isEmpty()) {
            return;
        }

        if (data.abtest != null && data.abtest == 1) {
            abTestEnabled = true;
        } else {
            abTestEnabled = false;
        }

        String title;
        // The three known labels each map to their own string. Any other non-empty label falls
        // back to the default title, as does an empty or null label. For example, "top_sale" gives
        // product_label_top_sale, while "flash" gives product_label_default.
        if (!TextUtils.isEmpty(data.item_label)) {
            switch (data.item_label) {
                case "new_arrival":
                    title = getResources().getString(ChatStrings.product_label_new_arrival);
                    break;
                case "top_sale":
                    title = getResources().getString(ChatStrings.product_label_top_sale);
                    break;
                case "discount":
                    title = getResources().getString(ChatStrings.product_label_discount);
                    break;
                default:
                    title = getResources().getString(ChatStrings.product_label_default);
                    break;
            }
        } else {
            title = getResources().getString(ChatStrings.product_label_default);
        }

        // 数组个数
        if (data.chat_product_infos.size() > 1) {
            // Two or more products use the list view. Exactly one product uses the big single
            // card, which reads only element 0.
            setSingleMode(false);
            itemsView.setFooterVisible(false);
            itemsView.bindProducts(data.chat_product_infos, data.landing_page_url, data.item_label);

            itemsView.setTitle(title);
            itemsView.setOutGoing(gridMode);
            itemsView.setIsCategory(false);
            itemsView.setMessageId(msg.getTimestamp());
            itemsView.setCrmActivityId(msg.getTitle() + "");
            itemsView.setShopid(msg.getPriority());
            // Taps on pinned messages do not navigate, but both child views still send their click
            // tracking.
            itemsView.setCanJumpPage(!msg.isPinned());
        } else {
            setSingleMode(true);
            singleView.setShowGridLayout(abTestEnabled);
            singleView.setProduct(data.chat_product_infos.get(0), data.item_label);

            singleView.setTitle(title);
            singleView.setOutGoing(gridMode);
            singleView.setMessageId(msg.getTimestamp());
            singleView.setCrmActivityId(msg.getTitle() + "");
            singleView.setCanJumpPage(!msg.isPinned());
        }
    }
}
