/*
 * Builds the chat send packet from one of four message sources: a regular chat message, a business
 * chat message, a sub-account agent message or a sub-account buyer message. Each setter stores its
 * source, then calls register and submit, and buildPacket fills a single ChatMsg builder from
 * whichever source is set. The public static fill methods can also be used on their own with any
 * builder. Regular and buyer messages carry seller, shop, item and order fields and get a
 * signature, while business and agent messages carry a business id and conversation id instead.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.data.utils.ChatProtocolParser;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage;
import com.dalveren.protocol.action.ChatEntryPoint;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ChatReferer;

import okio.ByteString;

public class ChatMsgRequest extends NetworkRequest {

    private DBChatMessage chatMessage;
    private DBBizChatMessage bizChatMessage;
    private AgentChatMessage subaccountMessage;
    private BuyerChatMessage subaccountItem;
    private String convExtId;
    private int sellerUserId;

    public ChatMsgRequest() {

    }

    public ChatMsgRequest(RequestId requestId) {
        super(requestId);
    }

    /**
     * Writes the fields of the regular message path but no request id or signature. An entry point
     * of 0 or below is replaced by the NA entry point, and the model id is written only when
     * positive.
     */
    public static void fillChatMessage(ChatMsg.Builder builder, DBChatMessage chatMessage) {
        ChatReferer.Builder referer = new ChatReferer.Builder();
        referer.entry_point(chatMessage.getEntryPoint() > 0 ? chatMessage.getEntryPoint() : ChatEntryPoint.ENTRY_POINT_NA.getValue());

        builder.msgid(chatMessage.getMsgId())
                .content(ByteString.of(chatMessage.getContent()))
                .from_userid(chatMessage.getFromUserId())
                .to_userid(chatMessage.getToUserId())
                .timestamp(chatMessage.getTimestamp())
                .type(chatMessage.getType())
                .support_faq(Boolean.TRUE)
                .shopid(chatMessage.getShopId())
                .itemid(chatMessage.getItemId())
                .orderid(chatMessage.getOrderId())
                .chatid(chatMessage.getChatId())
                .referer(referer.build())
                .send_options(DBChatMessage.buildSendOptions(chatMessage));

        if (chatMessage.getModelId() > 0) {
            builder.modelid(chatMessage.getModelId());
        }
    }

    /**
     * fillChatMessage runs first so that from, to and type are already on the builder when
     * addSignature reads them; signing earlier would sign unset values.
     */
    public static void fillChatMessageWithSeller(ChatMsg.Builder builder, RequestId requestId, DBChatMessage chatMessage, int sellerUserId) {
        fillChatMessage(builder, chatMessage);
        builder.requestid(requestId.getId())
                .opt(4)
                .seller_userid(sellerUserId);

        // Setup possible referencing message
        ChatMsg quoted = ChatProtocolParser.parseChatMsg(chatMessage);
        // A null result from the parser leaves quoted_msg unset.
        if (quoted != null) {
            builder.quoted_msg(quoted);
        }
        ChatSignatureUtil.addSignature(builder);
    }

    /**
     * Sets no to user, referer or signature; the stored message id is written as msgid.
     */
    public static void fillBizChatMessage(ChatMsg.Builder builder, RequestId requestId, DBBizChatMessage chatMessage) {
        builder.requestid(requestId.getId())
                .msgid(chatMessage.getMessageId())
                .content(ByteString.of(chatMessage.getContent()))
                .biz_id(chatMessage.getBizId())
                .conversation_id(chatMessage.getConversationId())
                .from_userid(chatMessage.getFromUserId())
                .timestamp(chatMessage.getTimestamp())
                .opt(4)
                .type(chatMessage.getType());
    }

    public static void fillSubaccountMessage(ChatMsg.Builder builder, RequestId requestId, AgentChatMessage message) {
        ChatReferer.Builder referer = new ChatReferer.Builder();
        referer.entry_point(message.getEntryPoint() > 0 ? message.getEntryPoint() : ChatEntryPoint.ENTRY_POINT_NA.getValue());

        // A null content array is skipped rather than wrapped, which leaves the content field
        // unset.
        byte[] content = message.getContent();
        if (content != null)
            builder.content(ByteString.of(content));

        builder.requestid(requestId.getId())
                .biz_id(message.getBizId())
                .conversation_id(message.getConvId())
                .from_userid(message.getFromUser())
                .timestamp(message.getTimestamp())
                .opt(4)
                .type(message.getType())
                .referer(referer.build());
    }

    /**
     * Send options are converted from the stored option value by ChatProtocolParser. The signature
     * is added last, after from, to and type are set.
     */
    public static void fillSubaccountItem(ChatMsg.Builder builder, RequestId requestId, BuyerChatMessage message, String convExtId, int sellerUserId) {
        ChatReferer.Builder referer = new ChatReferer.Builder();
        referer.entry_point(message.getEntryPoint() > 0 ? message.getEntryPoint() : ChatEntryPoint.ENTRY_POINT_NA.getValue());

        byte[] content = message.getContent();
        if (content != null)
            builder.content(ByteString.of(content));

        builder.requestid(requestId.getId())
                .biz_id(message.getBizId())
                .from_userid(message.getFromUser())
                .to_userid(message.getToUser())
                .conv_ext_id(convExtId)
                .timestamp(message.getTimestamp())
                .opt(4)
                .type(message.getType())
                .seller_userid(sellerUserId)
                .support_faq(Boolean.TRUE)
                .shopid(message.getShopId())
                .itemid(message.getItemId())
                .orderid(message.getOrderId())
                .send_options(ChatProtocolParser.parseChatSendOption(message.getChatSendOption()))
                .referer(referer.build());

        if (message.getModelId() > 0) {
            builder.modelid(message.getModelId());
        }

        ChatSignatureUtil.addSignature(builder);
    }

    @Override
    protected Packet buildPacket() {
        ChatMsg.Builder builder = new ChatMsg.Builder();

        // Sources are checked in a fixed order, and only the first non-null one is used. For
        // example, if both setChatMessage and setBizChatMessage ran on the same object, the
        // regular message wins.
        if (chatMessage != null) {
            fillChatMessageWithSeller(builder, getRequestInfo(), chatMessage, sellerUserId);
        } else if (bizChatMessage != null) {
            fillBizChatMessage(builder, getRequestInfo(), bizChatMessage);
        } else if (subaccountMessage != null) {
            fillSubaccountMessage(builder, getRequestInfo(), subaccountMessage);
        } else if (subaccountItem != null) {
            fillSubaccountItem(builder, getRequestInfo(), subaccountItem, convExtId, sellerUserId);
        }

        return new Packet(59, builder.build().toByteArray());
    }

    public boolean hasBizChatMessage() {
        return bizChatMessage != null;
    }

    public boolean hasSubaccountMessage() {
        return subaccountMessage != null;
    }

    public boolean hasSubaccountItem() {
        return subaccountItem != null;
    }

    /**
     * sellerUserId is stored before the message so it is in place when buildPacket passes it to
     * fillChatMessageWithSeller.
     */
    public void setChatMessage(DBChatMessage chatMessage, int sellerId) {
        this.sellerUserId = sellerId;
        this.chatMessage = chatMessage;
        register();
        submit();
    }

    public void setBizChatMessage(DBBizChatMessage chatMessage) {
        this.bizChatMessage = chatMessage;
        register();
        submit();
    }

    public void setSubaccountMessage(AgentChatMessage chatMessage) {
        this.subaccountMessage = chatMessage;
        register();
        submit();
    }

    /**
     * The buyer path also reads sellerUserId, which only setChatMessage assigns, so it is 0 unless
     * that setter ran earlier on the same object.
     */
    public void setSubaccountItem(BuyerChatMessage buyerChatMessage, String convExtId) {
        this.subaccountItem = buyerChatMessage;
        this.convExtId = convExtId;
        register();
        submit();
    }
}
