/*
 * Handles exclusive-voucher chat messages of type 1019. It decodes them from JSON or Wire bytes
 * into ChatMsgExclusiveVoucher and supplies the preview, summary, display settings and views. It
 * matches VoucherMessageHandler except that its bubble view does not touch the shared voucher
 * store.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.view.voucher.ExclusiveVoucherMessageView;

import java.io.IOException;

public class ExclusiveVoucherMessageHandler implements MessageTypeHandler<ChatMsgExclusiveVoucher>,
        MessageAttributeMapper<ChatMsgExclusiveVoucher> {

    @Override
    public StringPair toPair(ChatMsgExclusiveVoucher message) {
        // The preview text is the generic voucher label inside chat_preview_format. The second
        // element, which ItemListMessageHandler fills with a thumbnail URL, is null here.
        return new StringPair(ResourceHelper.getFormattedString(ChatStrings.chat_preview_format, ResourceHelper.getString(ChatStrings.chat_preview_voucher)), null);
    }

    @Override
    public ChatViewConfig getViewConfig() {
        ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
        builder.setShowName(false);
        builder.setShowTimestamp(true);
        builder.setShowAvatar(false);
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgExclusiveVoucher> createContentView(Context context) {
        // The boolean is the only difference between the content view and the bubble view: true
        // here, false in createBubbleView.
        return new ExclusiveVoucherMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgExclusiveVoucher> createBubbleView(Context context) {
        return new ExclusiveVoucherMessageView(context,false);
    }

    @Override
    public String buildSummary(ChatMsgExclusiveVoucher content, boolean includeIcon) {
        return ResourceHelper.getString(ChatStrings.chat_summary_voucher);
    }

    @Override
    public ChatMsgExclusiveVoucher parseJson(JsonObject jsonObject) throws JsonParseException {
        // All three keys are required. A missing key makes get return null, and the chained getter
        // then throws NullPointerException, which is not a JsonParseException.
        return new ChatMsgExclusiveVoucher.Builder()
                .shop_id(jsonObject.get("shop_id").getAsLong())
                .promotion_id(jsonObject.get("promotion_id").getAsLong())
                .voucher_code(jsonObject.get("voucher_code").getAsString())
                .build();
    }

    @Override
    public ChatMsgExclusiveVoucher parseBytes(byte[] bytes) throws IOException {
        // Decodes the entire array as one Wire message.
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgExclusiveVoucher.class);
    }

    @Override
    public boolean isDisplayable(ChatMsgExclusiveVoucher content) {
        return true;
    }

    @Override
    public int getType() {
        return 1019;
    }

}
