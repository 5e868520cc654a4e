/*
 * Chat message view for bundle deals. The constructor inflates one of two layouts into itself
 * depending on isShelf. renderContent casts the incoming attribute to ChatMsgBundleDeal and hands
 * it to the embedded SZBundleDealView, or switches that view to its empty state.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.util.CrmLog;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;
import com.squareup.wire.Message;

public class BundleDealMessageView extends BaseProductActionDialog<Message> {
    private SZBundleDealView bundleDealView;

    public BundleDealMessageView(Context context, boolean isShelf) {
        super(context, isShelf);
        // Both layouts must contain a view with id bundle_deal_view, because renderContent uses
        // bundleDealView without a null check.
        int layoutResId = isShelf ? LayoutIds.bundle_deal_message_content : LayoutIds.bundle_deal_message_bubble;
        LayoutInflater.from(context).inflate(layoutResId, this);
        bundleDealView = findViewById(ViewIds.bundle_deal_view);
    }

    @Override
    public void renderContent(MessageEntity message, Message attribute, Object extraData) {
        ChatMsgBundleDeal data = null;
        // A wrong attribute type is logged instead of thrown, which leaves data null so the empty
        // state is shown.
        try {
            data = (ChatMsgBundleDeal) attribute;
        } catch (ClassCastException e) {
            CrmLog.logError(e, "SZGenericMessageBundleDealView get wrong message data");
        }

        // An empty item list also counts as empty here, while bindDeal itself rejects only a null
        // list.
        if(data == null || data.bundle_deal_item_list == null || data.bundle_deal_item_list.isEmpty()) {
            bundleDealView.showEmpty();
            return;
        }

        bundleDealView.bindDeal(message, data);
    }
}
