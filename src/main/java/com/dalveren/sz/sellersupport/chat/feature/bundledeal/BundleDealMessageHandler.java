/*
 * Plugs the bundle-deal chat message kind into the chat SDK. It decodes the message into a
 * ChatMsgBundleDeal, either from Wire protobuf bytes or from a JSON object. It also supplies the
 * list preview text and thumbnail, the summary string and the bubble view config, and creates
 * BundleDealMessageView in a content variant and a bubble variant. JSON decoding fills defaults
 * for absent fields before building the message. The first item's image becomes the preview
 * thumbnail.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BundleDealMessageHandler implements MessageTypeHandler<Message>, MessageAttributeMapper<ChatMsgBundleDeal> {

    /**
     * Single Gson instance that parseJson reuses to map each rule object and each item object onto
     * the protocol classes by field name.
     */
    private Gson gson = new Gson();

    /**
     * The first string of the pair is the generic preview format filled with the bundle-deal
     * title. The second is the image URL of the first item in the list. With a missing or empty
     * list, or a first item without an image, url stays null and is passed to ChatUrls.getImageUrl
     * as is.
     */
    @Override
    public StringPair toPair(ChatMsgBundleDeal message) {
        List<ChatMsgBundleDealItem> itemList = message.bundle_deal_item_list;
        ChatMsgBundleDealItem item = itemList != null && itemList.size() > 0 ? message.bundle_deal_item_list.get(0) : null;
        String url = null;
        if(item != null && item.image != null) {
            url = item.image;
        }
        return new StringPair(
                ResourceHelper.formatString(ChatStrings.chat_preview_format, ResourceHelper.getString(ChatStrings.bundle_deal_preview_title)),
                ChatUrls.getImageUrl(url));
    }

    /**
     * Bubbles of this type hide the sender name and avatar and show only the timestamp.
     */
    @Override
    public ChatViewConfig getViewConfig() {
        ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
        builder.setShowName(false);
        builder.setShowTimestamp(true);
        builder.setShowAvatar(false);
        return builder.build();
    }

    /**
     * Only a missing key falls back to a default: 0 for numbers and an empty string for name. A
     * key that is present must hold a value its getAs call can convert, otherwise Gson throws.
     * Nested objects are handed to Gson, so their keys must match the protocol field names.
     */
    @Override
    public Message parseJson(JsonObject rootObject) throws JsonParseException {
        JsonElement shopIdElement = rootObject.get("shop_id");
        JsonElement bundleDealIdElement = rootObject.get("bundle_deal_id");
        JsonElement startTimeElement = rootObject.get("start_time");
        JsonElement endTimeElement = rootObject.get("end_time");
        JsonElement nameElement = rootObject.get("name");
        JsonElement typeElement = rootObject.get("type");
        JsonElement countElement = rootObject.get("count");
        int shopId = shopIdElement == null ? 0 : shopIdElement.getAsInt();
        long bundleDealId = bundleDealIdElement == null ? 0 : bundleDealIdElement.getAsLong();
        int startTime = startTimeElement == null ? 0 : startTimeElement.getAsInt();
        int endTime = endTimeElement == null ? 0 : endTimeElement.getAsInt();
        String name = nameElement == null ? "" : nameElement.getAsString();
        int type = typeElement == null ? 0 : typeElement.getAsInt();
        int count = countElement == null ? 0 : countElement.getAsInt();
        ChatMsgBundleDealRule rule;
        JsonElement ruleElement = rootObject.get("bundle_deal_rule");
        // Without a rule object, a rule with rule_type 0 and zero amounts is built.
        // SZBundleDealView treats rule type 0 through its default branch and hides the discount
        // text.
        if(ruleElement == null) {
            rule = new ChatMsgBundleDealRule.Builder()
                    .rule_type(0)
                    .min_amount(0)
                    .fix_price(Long.valueOf(0))
                    .discount_percentage(Long.valueOf(0))
                    .discount_value(Long.valueOf(0))
                    .build();
        } else {
            rule = gson.fromJson(ruleElement.getAsJsonObject(), ChatMsgBundleDealRule.class);
        }

        JsonElement itemListElement = rootObject.get("bundle_deal_item_list");
        // A missing key gives an empty list rather than null, and BundleDealMessageView renders an
        // empty list as the empty state.
        JsonArray itemListArray = itemListElement == null ? null : itemListElement.getAsJsonArray();
        List<ChatMsgBundleDealItem> itemList = new ArrayList<>();
        JsonElement itemObj;

        if(itemListArray != null) {
            for(int i=0;i<itemListArray.size();i++) {
                itemObj = itemListArray.get(i);
                if(itemObj != null) {
                    // Each element must be a JSON object for getAsJsonObject. Array order is kept,
                    // which matters because toPair takes the preview image from the first item.
                    itemList.add(gson.fromJson(itemObj.getAsJsonObject(), ChatMsgBundleDealItem.class));
                }
            }
        }

        return new ChatMsgBundleDeal.Builder()
                .shop_id(shopId)
                .bundle_deal_id(bundleDealId)
                .start_time(startTime)
                .end_time(endTime)
                .name(name)
                .type(type)
                .count(count)
                .bundle_deal_rule(rule)
                .bundle_deal_item_list(itemList)
                .build();
    }

    /**
     * Passes isShelf true, which selects the content layout; createBubbleView passes false for the
     * bubble layout.
     */
    @Override
    public ChatMessageView<Message> createContentView(Context context) {
        return new BundleDealMessageView(context, true);
    }

    /**
     * Returns the same fixed string whatever the message or the preview flag.
     */
    @Override
    public String buildSummary(Message message, boolean forPreview) {
        return ResourceHelper.getString(ChatStrings.bundle_deal_summary);
    }

    @Override
    public ChatMessageView<Message> createBubbleView(Context context) {
        return new BundleDealMessageView(context, false);
    }

    /**
     * Decodes the whole byte array with the shared Wire instance; parse failures propagate to the
     * caller.
     */
    @Override
    public Message parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgBundleDeal.class);
    }

    @Override
    public int getType() {
        return 1016;
    }

    /**
     * Every bundle-deal message counts as displayable; the attribute is not inspected.
     */
    @Override
    public boolean isDisplayable(ChatMsgBundleDeal attr) {
        return true;
    }
}
