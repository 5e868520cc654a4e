/*
 * Handles item-list chat messages of type 1011, which carry a shop ID, an optional label and a
 * list of product infos. JSON input is mapped field by field, and each product element goes
 * through a shared Gson instance; byte input goes through Wire. The preview pairs a localized
 * label with the first product's thumbnail. Both view factories initialize emoji support before
 * building a ProductMessageView.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.view.product.ProductMessageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemListMessageHandler implements MessageTypeHandler<ChatMsgItemList>,
        MessageAttributeMapper<ChatMsgItemList> {

    /**
     * One Gson instance is reused for every product element across all parseJson calls on this
     * handler.
     */
    private Gson gson = new Gson();

    @Override
    public StringPair toPair(ChatMsgItemList content) {
        String labelStr;
        // Only "new_arrival", "top_sale" and "discount" get their own text. Any other value, such
        // as "flash_sale", and an empty or null label all fall back to the default label.
        if (!TextUtils.isEmpty(content.item_label)) {
            switch (content.item_label) {
                case "new_arrival":
                    labelStr = ResourceHelper.getString(ChatStrings.chat_item_label_new_arrival);
                    break;
                case "top_sale":
                    labelStr = ResourceHelper.getString(ChatStrings.chat_item_label_top_sale);
                    break;
                case "discount":
                    labelStr = ResourceHelper.getString(ChatStrings.chat_item_label_discount);
                    break;
                default:
                    labelStr = ResourceHelper.getString(ChatStrings.chat_item_label_default);
                    break;
            }
        } else {
            labelStr = ResourceHelper.getString(ChatStrings.chat_item_label_default);
        }
        String thumbnailUrl = null;
        // Only the first product supplies the thumbnail; with no products, null is passed to
        // ChatUrls.getThumbnailUrl.
        if (content.chat_product_infos != null && content.chat_product_infos.size() > 0) {
            ChatProductInfo info = content.chat_product_infos.get(0);
            thumbnailUrl = info.thumbUrl;
        }
        return new StringPair(ResourceHelper.getFormattedString(ChatStrings.chat_preview_format, labelStr), ChatUrls.getThumbnailUrl(thumbnailUrl));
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
    public ChatMessageView<ChatMsgItemList> createContentView(Context context) {
        // Emoji support is initialized with the application context right before the view is
        // built, on every view creation.
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new ProductMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgItemList> createBubbleView(Context context) {
        SellerSupportHelper.initEmojiCompat(context.getApplicationContext());
        return new ProductMessageView(context,false);
    }

    @Override
    public String buildSummary(ChatMsgItemList content, boolean includeIcon) {
        return ResourceHelper.getString(ChatStrings.chat_summary_item_list);
    }

    @Override
    public ChatMsgItemList parseJson(JsonObject jsonObject) throws JsonParseException {
        JsonElement listJsonElement = jsonObject.get("chat_product_infos");
        // A missing key or a JSON null leaves an empty list rather than null. A value that is not
        // an array makes getAsJsonArray throw IllegalStateException.
        JsonArray jsonElementsList = listJsonElement == null || listJsonElement.isJsonNull() ? null : listJsonElement.getAsJsonArray();
        List<ChatProductInfo> info_list = new ArrayList<>();
        if (jsonElementsList != null ) {
            for (int i = 0; i < jsonElementsList.size(); i++) {
                JsonElement jsonElement = jsonElementsList.get(i);
                // Each element is turned back into JSON text and parsed by Gson into a
                // ChatProductInfo; a JSON null element yields a null entry.
                ChatProductInfo productInfo = gson.fromJson(jsonElement.toString(), ChatProductInfo.class);

                info_list.add(productInfo);
            }
        }
        JsonElement labelElement = jsonObject.get("item_label");
        // shop_id is required and read as an int here, unlike the long reads in the other
        // handlers. item_label is optional and becomes null when absent or JSON null.
        return new ChatMsgItemList.Builder()
                .shop_id(jsonObject.get("shop_id").getAsInt())
                .chat_product_infos(info_list)
                .item_label(labelElement != null && !labelElement.isJsonNull() ? labelElement.getAsString() : null)
                .build();
    }

    @Override
    public ChatMsgItemList parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgItemList.class);
    }


    @Override
    public boolean isDisplayable(ChatMsgItemList content) {
        return true;
    }

    @Override
    public int getType() {
        return 1011;
    }
}
