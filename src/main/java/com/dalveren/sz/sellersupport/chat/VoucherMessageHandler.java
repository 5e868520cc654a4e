/*
 * Handles voucher chat messages of type 1013, decoding them from JSON or Wire bytes into
 * ChatMsgVoucher and building VoucherMessageView instances. Its bubble view factory first makes
 * sure the shared voucher store from SellerSupportHelper exists, which also prunes old stored data
 * the first time.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.view.voucher.VoucherMessageView;

import java.io.IOException;

public class VoucherMessageHandler implements MessageTypeHandler<ChatMsgVoucher>,
        MessageAttributeMapper<ChatMsgVoucher> {

    @Override
    public StringPair toPair(ChatMsgVoucher message) {
        // Same preview text as exclusive vouchers: the voucher label inside chat_preview_format,
        // with no image URL.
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
    public ChatMessageView<ChatMsgVoucher> createContentView(Context context) {
        // Unlike createBubbleView, this does not touch the voucher store.
        return new VoucherMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgVoucher> createBubbleView(Context context) {
        // The return value is discarded; the call only forces the shared store to be created, so
        // deleteOldData runs before the first bubble view is built.
        SellerSupportHelper.getVoucherStore(context);
        return new VoucherMessageView(context, false);
    }

    @Override
    public String buildSummary(ChatMsgVoucher content, boolean includeIcon) {
        return ResourceHelper.getString(ChatStrings.chat_summary_voucher);
    }

    @Override
    public ChatMsgVoucher parseJson(JsonObject jsonObject) throws JsonParseException {
        // All three keys are required. A missing one makes get return null, and the chained getter
        // then throws NullPointerException rather than JsonParseException.
        return new ChatMsgVoucher.Builder()
                .shop_id(jsonObject.get("shop_id").getAsLong())
                .promotion_id(jsonObject.get("promotion_id").getAsLong())
                .voucher_code(jsonObject.get("voucher_code").getAsString())
                .build();
    }

    @Override
    public ChatMsgVoucher parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgVoucher.class);
    }

    @Override
    public boolean isDisplayable(ChatMsgVoucher content) {
        return true;
    }

    @Override
    public int getType() {
        return 1013;
    }

}
