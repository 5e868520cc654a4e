/*
 * Handles shop-collection chat messages of type 1012, decoding them from JSON or Wire bytes into
 * ChatMsgShopCollection and building ShopCollectionView instances. Unlike the other handlers in
 * this package, it implements only MessageTypeHandler, so it offers no preview pair and no
 * displayability check. Its display settings show the avatar and cap the message at a line count
 * taken from a resource.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatIntegers;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.view.product.ShopCollectionView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopCollectionMessageHandler implements MessageTypeHandler<ChatMsgShopCollection> {

    /**
     * Shared Gson used by parseJson to convert each product element.
     */
    private Gson gson = new Gson();

    @Override
    public String buildSummary(ChatMsgShopCollection content, boolean includeImage) {
        return ResourceHelper.getString(ChatStrings.chat_summary_shop_collection);
    }

    @Override
    public ChatViewConfig getViewConfig() {
        ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
        builder.setShowName(false);
        builder.setShowTimestamp(true);
        builder.setShowAvatar(true);
        // The cap comes from the chat_message_max_lines integer resource and is read each time a
        // config is built.
        builder.setMaxLines(ResourceHelper.getInteger(ChatIntegers.chat_message_max_lines));
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgShopCollection> createContentView(Context context) {
        // Emoji support is initialized with the application context before each view is created.
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new ShopCollectionView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgShopCollection> createBubbleView(Context context) {
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new ShopCollectionView(context,false);
    }

    @Override
    public ChatMsgShopCollection parseJson(JsonObject jsonObject) throws JsonParseException {
        JsonElement listJsonElement = jsonObject.get("chat_product_infos");
        // A missing or JSON-null product list gives an empty list; a value that is not an array
        // makes getAsJsonArray throw IllegalStateException.
        JsonArray jsonElementsList = listJsonElement == null || listJsonElement.isJsonNull() ? null : listJsonElement.getAsJsonArray();
        List<ChatProductInfo> info_list = new ArrayList<>();
        if (jsonElementsList != null ) {
            for (int i = 0; i < jsonElementsList.size(); i++) {
                JsonElement jsonElement = jsonElementsList.get(i);
                // Each element is reserialized to text and parsed by Gson into a ChatProductInfo.
                ChatProductInfo productInfo = gson.fromJson(jsonElement.toString(), ChatProductInfo.class);

                info_list.add(productInfo);
            }
        }

        // The four scalar keys are required: a missing one makes get return null and the chained
        // getter throw NullPointerException. The product list is optional.
        return new ChatMsgShopCollection.Builder()
                .shop_id(jsonObject.get("shop_id").getAsLong())
                .collection_id(jsonObject.get("collection_id").getAsLong())
                .collection_image_url(jsonObject.get("collection_image_url").getAsString())
                .collection_title(jsonObject.get("collection_title").getAsString())
                .chat_product_infos(info_list)
                .build();
    }

    @Override
    public ChatMsgShopCollection parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgShopCollection.class);
    }

    @Override
    public int getType() {
        return 1012;
    }
}
