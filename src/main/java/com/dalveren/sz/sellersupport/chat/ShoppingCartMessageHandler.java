/*
 * Handles shopping-cart chat messages of type 1014, which carry shop and user IDs, a count and a
 * list of cart items. For JSON input, absent scalar keys become zero and each cart item is parsed
 * with a shared Gson instance; byte input goes through Wire. Previews show a fixed cart label with
 * no thumbnail. Both view factories initialize emoji support before building
 * SZShoppingCartMessageView.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatIntegers;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.view.cart.SZShoppingCartMessageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartMessageHandler implements MessageTypeHandler<ChatMsgShoppingCart>,
        MessageAttributeMapper<ChatMsgShoppingCart> {

    /**
     * Reused across all parseJson calls to convert cart item elements.
     */
    private Gson gson = new Gson();

    @Override
    public StringPair toPair(ChatMsgShoppingCart content) {
        // The second element is null, so no image URL accompanies the preview.
        return new StringPair(ResourceHelper.getFormattedString(ChatStrings.chat_preview_format, ResourceHelper.getString(ChatStrings.chat_preview_shopping_cart)), null);
    }

    @Override
    public ChatViewConfig getViewConfig() {
        ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
        builder.setShowName(false);
        builder.setShowTimestamp(true);
        builder.setShowAvatar(true);
        // The line cap is read from the chat_message_max_lines resource each time a config is
        // built.
        builder.setMaxLines(ResourceHelper.getInteger(ChatIntegers.chat_message_max_lines));
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgShoppingCart> createContentView(Context context) {
        // Emoji support is initialized with the application context before each view is created.
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new SZShoppingCartMessageView(context,true);
    }

    @Override
    public ChatMessageView<ChatMsgShoppingCart> createBubbleView(Context context) {
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new SZShoppingCartMessageView(context,false);
    }

    @Override
    public String buildSummary(ChatMsgShoppingCart content, boolean includeImage) {
        return ResourceHelper.getString(ChatStrings.chat_summary_shopping_cart);
    }

    @Override
    public ChatMsgShoppingCart parseJson(JsonObject jsonObject) throws JsonParseException {
        JsonElement listJsonElement = jsonObject.get("chat_cart_item_list");
        // The list key here is "chat_cart_item_list"; when it is absent or JSON null, the message
        // gets an empty list.
        JsonArray jsonElementsList = listJsonElement == null || listJsonElement.isJsonNull() ? null : listJsonElement.getAsJsonArray();
        List<ChatCartItemInfo> info_list = new ArrayList<>();
        if (jsonElementsList != null ) {
            for (int i = 0; i < jsonElementsList.size(); i++) {
                JsonElement jsonElement = jsonElementsList.get(i);
                // Each element is reserialized to text and parsed by Gson into a ChatCartItemInfo.
                ChatCartItemInfo cart_info = gson.fromJson(jsonElement.toString(), ChatCartItemInfo.class);

                info_list.add(cart_info);
            }
        }

        JsonElement shopJsonElement = jsonObject.get("shop_id");
        JsonElement userJsonElement = jsonObject.get("user_id");
        JsonElement countJsonElement = jsonObject.get("count");

        // Only an absent key becomes 0; a key present with JSON null still reaches getAsLong,
        // which JsonNull does not support. For {"shop_id":5} the result is shop 5, user 0, count 0
        // and an empty item list.
        long shop_id = shopJsonElement == null ? 0L : shopJsonElement.getAsLong();
        long user_id = userJsonElement == null ? 0L : userJsonElement.getAsLong();
        long count = countJsonElement == null ? 0L : countJsonElement.getAsLong();

        return new ChatMsgShoppingCart.Builder()
                .shop_id(shop_id)
                .user_id(user_id)
                .count(count)
                .chat_cart_item_list(info_list)
                .build();
    }


    @Override
    public ChatMsgShoppingCart parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgShoppingCart.class);
    }

    @Override
    public boolean isDisplayable(ChatMsgShoppingCart content) {
        return true;
    }

    @Override
    public int getType() {
        return 1014;
    }
}
