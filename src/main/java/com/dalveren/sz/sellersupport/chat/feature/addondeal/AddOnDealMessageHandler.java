/*
 * Handles the add-on deal chat message type. It decodes the message either from Wire bytes or from
 * a forwarded JSON object into a ChatMsgAddOnDeal. It also supplies the preview pair (title plus
 * thumbnail of the first item's first image), a fixed summary string and a view config without
 * bubble or status. Content and bubble views are both AddOnDealMessageView, created with the flag
 * true and false respectively.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealRule;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddOnDealMessageHandler implements MessageTypeHandler<Message>,
        MessageAttributeMapper<ChatMsgAddOnDeal> {

    /**
     * Used to map the nested rule object and each item object straight onto their protocol
     * classes.
     */
    private Gson gson = new Gson();

    @Override
    public StringPair toPair(ChatMsgAddOnDeal addOnDeal) {
        // A type that is null or 0 gets the add-on deal label; any other value, such as 1, gets
        // the spend-get-free label.
        String title = addOnDeal.type == null || addOnDeal.type == 0 ? ResourceHelper.getString(ChatStrings.add_on_deal_label)
                : ResourceHelper.getString(ChatStrings.spend_get_free_label);
        // Only the first item's first image is used. imageUrl stays null when either list is
        // missing or empty and is passed to getThumbnailUrl as is.
        ChatMsgAddOnDealItem item = null;
        if (addOnDeal.add_on_deal_item_list != null && addOnDeal.add_on_deal_item_list.size() > 0) {
            item = addOnDeal.add_on_deal_item_list.get(0);
        }
        String imageUrl = null;
        if (item != null
                && item.image != null
                && item.image.size() > 0) {
            imageUrl = item.image.get(0);
        }
        return new StringPair(
                ResourceHelper.getFormattedString(ChatStrings.preview_format, title),
                ChatUrls.getThumbnailUrl(imageUrl));
    }

    @Override
    public ChatViewConfig getViewConfig() {
        ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
        builder.setShowBubble(false);
        builder.setFullWidth(true);
        builder.setShowStatus(false);
        return builder.build();
    }

    @Override
    public Message parseJson(JsonObject forwardEntity) throws JsonParseException {
        // Every top-level field is optional; an absent key falls back to 0 or an empty string.
        // shop_id, start_time, end_time and type are read as int, and add_on_deal_id as long.
        JsonElement shopIdElement = forwardEntity.get("shop_id");
        JsonElement addOnDealIdElement = forwardEntity.get("add_on_deal_id");
        JsonElement startTimeElement = forwardEntity.get("start_time");
        JsonElement endTimeElement = forwardEntity.get("end_time");
        JsonElement nameElement = forwardEntity.get("name");
        JsonElement typeElement = forwardEntity.get("type");
        JsonElement userNameElement = forwardEntity.get("user_name");
        int shopId = shopIdElement == null ? 0 : shopIdElement.getAsInt();
        long addOnDealId = addOnDealIdElement == null ? 0 : addOnDealIdElement.getAsLong();
        int startTime = startTimeElement == null ? 0 : startTimeElement.getAsInt();
        int endTime = endTimeElement == null ? 0 : endTimeElement.getAsInt();
        String name = nameElement == null ? "" : nameElement.getAsString();
        int type = typeElement == null ? 0 : typeElement.getAsInt();
        String userName = userNameElement == null ? "" : userNameElement.getAsString();


        // When the rule is absent, a rule with amount_spent 0 and free_item_num 0 is built, so the
        // result always carries a rule in that case.
        JsonElement addOnDealRuleElement = forwardEntity.get("add_on_deal_rule");
        ChatMsgAddOnDealRule addOnDealRule = null;
        if (addOnDealRuleElement == null) {
            addOnDealRule = new ChatMsgAddOnDealRule
                    .Builder()
                    .amount_spent(0L)
                    .free_item_num(0).build();
        } else {
            addOnDealRule = gson.fromJson(addOnDealRuleElement.getAsJsonObject(),
                    ChatMsgAddOnDealRule.class);
        }

        // The item list in the result is never null: an absent key gives an empty list. Elements
        // that come back null are skipped.
        JsonArray itemsElement = forwardEntity.has("add_on_deal_item_list")
                ? forwardEntity.get("add_on_deal_item_list").getAsJsonArray() : null;
        List<ChatMsgAddOnDealItem> addOnDealItems = new ArrayList<>();
        if (itemsElement != null) {
            for (int i = 0; i < itemsElement.size(); i++) {
                JsonElement itemElement = itemsElement.get(i);
                if (itemElement == null) {
                    continue;
                }
                addOnDealItems.add(gson.fromJson(itemElement.getAsJsonObject(), ChatMsgAddOnDealItem.class));
            }

        }
        // Missing landing URL becomes an empty string; the view hides its button for an empty URL.
        JsonElement landingUrlElement = forwardEntity.get("landing_page_url");
        String landingUrl = landingUrlElement == null ? "" : landingUrlElement.getAsString();

        return new ChatMsgAddOnDeal.Builder()
                .shop_id(shopId)
                .add_on_deal_id(addOnDealId)
                .start_time(startTime)
                .end_time(endTime)
                .name(name)
                .type(type)
                .user_name(userName)
                .add_on_deal_rule(addOnDealRule)
                .add_on_deal_item_list(addOnDealItems)
                .landing_page_url(landingUrl)
                .build();
    }

    @Override
    public ChatMessageView<Message> createContentView(Context context) {
        return new AddOnDealMessageView(context, true);
    }

    /**
     * The summary is the same fixed string whatever the message holds or whether truncation is
     * asked for.
     */
    @Override
    public String buildSummary(Message addOnDeal, boolean truncate) {
        return ResourceHelper.getString(ChatStrings.message_summary);
    }

    @Override
    public int getType() {
        return 1018;
    }

    @Override
    public ChatMessageView<Message> createBubbleView(Context context) {
        return new AddOnDealMessageView(context, false);
    }

    /**
     * Every add-on deal is displayable, even one with no items; the view then shows its empty
     * placeholder.
     */
    @Override
    public boolean isDisplayable(ChatMsgAddOnDeal addOnDeal) {
        return true;
    }

    /**
     * Decodes the whole array as a ChatMsgAddOnDeal with the shared Wire instance; malformed bytes
     * surface as the declared IOException.
     */
    @Override
    public Message parseBytes(byte[] bytes) throws IOException {
        return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgAddOnDeal.class);
    }
}
