/*
 * Builds the chat ready packet. It reports the in-app timestamp and the last received message id
 * from a badge store chosen by the business ids. setBizIds stores the ids and submits.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.ChatBizID;
import com.dalveren.protocol.action.ChatReady;

import java.util.List;

public class ChatReadyRequest extends NetworkRequest {

    private List<Integer> bizIds;

    public ChatReadyRequest() {
    }

    @Override
    protected Packet buildPacket() {
        ChatReady.Builder builder = new ChatReady.Builder()
                .inapp_timestamp(ShopeeApplication.get().getComponent().uiStatusStore().getInAppTimestamp())
                .requestid(getRequestInfo().getId());

        // A null or empty list uses the main chat badge store and sets no_need_chat. Otherwise
        // only the first id is checked: food chat uses the business chat badge store with
        // no_need_chat false, and any other id uses the sub-account badge store with no_need_chat
        // true.
        if (!ListUtils.isNullOrEmpty(bizIds)) {

            if (bizIds.get(0) == ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.getValue()) {
                builder.last_msgid(ShopeeApplication.get().getComponent().bizChatBadgeStore().getMaxLastReceivedMsgId())
                        .biz_ids(bizIds)
                        .no_need_chat(Boolean.FALSE);
            } else {

                builder.last_msgid(ShopeeApplication.get().getComponent().saChatBadgeHelperStore().getLastReceivedMsgId())
                        .biz_ids(bizIds)
                        .no_need_chat(Boolean.TRUE);
            }

        } else {
            builder.last_msgid(ShopeeApplication.get().getComponent().chatBadgeStore().getMaxLastReceived())
                    .no_need_chat(Boolean.TRUE);
        }
        return new Packet(74, builder.build().toByteArray());
    }

    public void setBizIds(List<Integer> bizIds) {
        this.bizIds = bizIds;
        submit();
    }

}
