/*
 * Handles unrated-order reminder chat messages of type 1015, which carry shop, user and order IDs
 * plus a list of item IDs. For JSON input, absent IDs become zero and item IDs are parsed one by
 * one with a shared Gson; a malformed entry is logged, not propagated. Byte input goes through
 * Wire. Previews show a fixed reminder label with no image. Both view factories initialize emoji
 * support before building SZOrderReminderMessageView.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatIntegers;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.view.reminder.SZOrderReminderMessageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnratedOrderReminderMessageHandler implements MessageTypeHandler<ChatMsgUnratedOrderReminder>,
        MessageAttributeMapper<ChatMsgUnratedOrderReminder> {

    /**
     * Reused by parseJson to convert each item ID element into a Long.
     */
    private Gson gson = new Gson();

    @Override
    public StringPair toPair(ChatMsgUnratedOrderReminder content) {
        return new StringPair(ResourceHelper.getFormattedString(ChatStrings.chat_preview_format,ResourceHelper.getString(ChatStrings.chat_preview_unrated_order_reminder)), null);
    }

    @Override
    public ChatViewConfig getViewConfig() {
        ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
        builder.setShowName(false);
        builder.setShowTimestamp(true);
        builder.setShowAvatar(true);
        builder.setMaxLines(ResourceHelper.getInteger(ChatIntegers.chat_message_max_lines));
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgUnratedOrderReminder> createContentView(Context context) {
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new SZOrderReminderMessageView(context,true);
    }

    @Override
    public ChatMessageView<ChatMsgUnratedOrderReminder> createBubbleView(Context context) {
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new SZOrderReminderMessageView(context,false);
    }

    @Override
    public String buildSummary(ChatMsgUnratedOrderReminder content, boolean includeImage) {
        return ResourceHelper.getString(ChatStrings.chat_summary_unrated_order_reminder);
    }

    @Override
    public ChatMsgUnratedOrderReminder parseJson(JsonObject jsonObject) throws JsonParseException {

        JsonElement shopJsonElement = jsonObject.get("shop_id");
        JsonElement userJsonElement = jsonObject.get("user_id");
        JsonElement orderJsonElement = jsonObject.get("order_id");

        JsonElement listJsonElement = jsonObject.get("item_list");
        // A missing key or a JSON null leaves item_list empty.
        JsonArray jsonElementsList = listJsonElement == null || listJsonElement.isJsonNull() ? null : listJsonElement.getAsJsonArray();
        List<Long> item_list = new ArrayList<>();

        if (jsonElementsList != null) {
            // The try wraps the whole loop, so the first malformed element ends parsing and only
            // earlier IDs are kept. For example, [1, 2, "x", 4] yields [1, 2], and the exception
            // is logged through Logger2.
            try {
                for (int i = 0; i < jsonElementsList.size(); i++) {
                    JsonElement jsonElement = jsonElementsList.get(i);
                    if (jsonElement != null) {
                        // Gson reparses the element's JSON text as a Long; a JSON null element
                        // yields a null entry.
                        Long item_id = gson.fromJson(jsonElement.toString(), Long.class);
                        item_list.add(item_id);
                    }
                }
            } catch (JsonSyntaxException exception) {
                Logger2.logException(exception);
            }
        }

        // Only absent keys become 0; a key holding JSON null still reaches getAsLong.
        long shop_id = shopJsonElement == null ? 0L : shopJsonElement.getAsLong();
        long user_id = userJsonElement == null ? 0L : userJsonElement.getAsLong();
        long order_id = orderJsonElement == null ? 0L : orderJsonElement.getAsLong();

        return new ChatMsgUnratedOrderReminder.Builder()
                .shop_id((int) shop_id)
                .user_id((int) user_id)
                .order_id(order_id)
                .item_list(item_list)
                .build();
    }

    @Override
    public ChatMsgUnratedOrderReminder parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgUnratedOrderReminder.class);
    }

    @Override
    public boolean isDisplayable(ChatMsgUnratedOrderReminder content) {
        return true;
    }

    @Override
    public int getType() {
        return 1015;
    }
}
