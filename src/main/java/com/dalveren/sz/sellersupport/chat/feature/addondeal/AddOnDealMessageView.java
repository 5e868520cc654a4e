/*
 * Chat message view for add-on deals that inflates a sender or receiver layout, chosen by the
 * constructor flag, into itself. It then hands the decoded message to the embedded
 * SZAddOnDealView. The empty placeholder is shown whenever the data is not a ChatMsgAddOnDeal with
 * at least one item.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.util.CrmLog;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;
import com.squareup.wire.Message;

public class AddOnDealMessageView extends BaseProductActionDialog<Message> {

    private SZAddOnDealView addOnDealView;

    public AddOnDealMessageView(Context context, boolean isSender) {
        super(context, isSender);

        // The flag only picks which of the two layouts is inflated; both must contain the
        // add_on_deal_view id.
        int layout = isSender ? LayoutIds.add_on_deal_message_sender
                : LayoutIds.add_on_deal_message_receiver;

        LayoutInflater.from(context).inflate(layout, this);
        addOnDealView = findViewById(ViewIds.add_on_deal_view);
    }

    @Override
    public void renderContent(MessageEntity messageEntity, Message data, Object clickSource) {
        ChatMsgAddOnDeal addOnDeal = null;
        // A message of another type throws ClassCastException here; it is logged and leaves
        // addOnDeal null, so the empty state is shown instead of crashing.
        try {
            addOnDeal = (ChatMsgAddOnDeal) data;
        } catch (ClassCastException e) {
            CrmLog.logError(e, "SZGenericMessageAddOnDealView get wrong message data");
        }
        // The empty-list check matters because SZAddOnDealView.bind only rejects a null list and
        // would otherwise show an empty container.
        if (addOnDeal == null || addOnDeal.add_on_deal_item_list == null
                || addOnDeal.add_on_deal_item_list.isEmpty()) {
            addOnDealView.showEmpty();
            return;
        }
        addOnDealView.bind(messageEntity, addOnDeal);
    }
}
