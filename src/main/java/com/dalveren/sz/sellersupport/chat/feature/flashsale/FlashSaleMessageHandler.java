/*
 * Adapts flash sale chat messages to the chat SDK's message-type contract. Messages arrive either
 * as Wire protobuf bytes or as a JSON object, and both paths produce a ChatMsgFlashSale. The same
 * message type also feeds a conversation preview pair, a fixed summary string and a frameless
 * full-width layout. Rendering goes to FlashSaleMessageView, created with true for the content
 * view and false for the bubble view.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.StringPair;
import com.dalveren.sdk.modules.chat.MessageAttributeMapper;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.util.WireUtils;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleMessageHandler
    implements MessageTypeHandler<Message>, MessageAttributeMapper<ChatMsgFlashSale> {
  /**
   * Single Gson instance reused for every item that parseJson converts.
   */
  private Gson gson = new Gson();

  @Override
  public StringPair toPair(ChatMsgFlashSale message) {
    ChatMsgFlashSaleItem saleItem = null;
    if (message.flash_sale_item_list != null && message.flash_sale_item_list.size() > 0) {
      saleItem = message.flash_sale_item_list.get(0);
    }

    String imageUrl = null;
    if (saleItem != null) {
      if (saleItem.image != null && saleItem.image.size() > 0) {
        imageUrl = saleItem.image.get(0);
      }
    }

    StringPair pair =
        new StringPair(
            ResourceHelper.formatString(
                ChatStrings.message_preview_format,
                ResourceHelper.getString(ChatStrings.flash_sale_label)),
            ChatUrls.getImageUrl(imageUrl));
    return pair;
  }

  @Override
  public ChatViewConfig getViewConfig() {
    // No bubble, no timestamp and full width; SZFlashSaleView sets its own background drawable
    // inside the card.
    ChatViewConfig.Builder builder = new ChatViewConfig.Builder();
    builder.setShowBubble(false);
    builder.setFullWidth(true);
    builder.setShowTimestamp(false);

    return builder.build();
  }

  @Override
  public Message parseJson(JsonObject object) throws JsonParseException {
    JsonElement shopId = object.get("shop_id");
    JsonElement flashSaleId = object.get("flash_sale_id");
    JsonElement startTime = object.get("start_time");
    JsonElement endTime = object.get("end_time");
    JsonElement name = object.get("name");
    JsonElement type = object.get("type");
    JsonElement minPrice = object.get("min_price");
    JsonElement maxPrice = object.get("max_price");

    // Each scalar field falls back to 0, or the name to an empty string, when its key is absent or
    // explicitly null, so a partial JSON object still builds a message.
    int shopIdValue = shopId == null || shopId.isJsonNull() ? 0 : shopId.getAsInt();
    long flashSaleIdValue =
        flashSaleId == null || flashSaleId.isJsonNull() ? 0 : flashSaleId.getAsLong();
    int startTimeValue = startTime == null || startTime.isJsonNull() ? 0 : startTime.getAsInt();
    int endTimeValue = endTime == null || endTime.isJsonNull() ? 0 : endTime.getAsInt();
    String nameValue = name == null || name.isJsonNull() ? "" : name.getAsString();
    int typeValue = type == null || type.isJsonNull() ? 0 : type.getAsInt();
    long minPriceValue = minPrice == null || minPrice.isJsonNull() ? 0 : minPrice.getAsLong();
    long maxPriceValue = maxPrice == null || maxPrice.isJsonNull() ? 0 : maxPrice.getAsLong();

    JsonElement flashSaleItemListJson = object.get("flash_sale_item_list");
    // An absent item list yields an empty list, never null; FlashSaleMessageView treats empty and
    // null alike and shows the unavailable state.
    JsonArray array = flashSaleItemListJson == null ? null : flashSaleItemListJson.getAsJsonArray();
    List<ChatMsgFlashSaleItem> flashSaleItemList = new ArrayList<>();
    if (array != null) {
      for (int i = 0; i < array.size(); i++) {
        JsonElement item = array.get(i);
        if (item == null) {
          continue;
        }

        // Each element is round-tripped through its JSON text so that Gson maps its fields onto
        // ChatMsgFlashSaleItem by name.
        ChatMsgFlashSaleItem itemModel = gson.fromJson(item.toString(), ChatMsgFlashSaleItem.class);
        flashSaleItemList.add(itemModel);
      }
    }

    return new ChatMsgFlashSale.Builder()
        .shop_id(shopIdValue)
        .flash_sale_id(flashSaleIdValue)
        .start_time(startTimeValue)
        .end_time(endTimeValue)
        .name(nameValue)
        .type(typeValue)
        .min_price(minPriceValue)
        .max_price(maxPriceValue)
        .flash_sale_item_list(flashSaleItemList)
        .build();
  }

  @Override
  public ChatMessageView<Message> createContentView(Context context) {
    return new FlashSaleMessageView(context, true);
  }

  @Override
  public String buildSummary(Message message, boolean sent) {
    // The summary ignores both the message and the sent flag, so every flash sale message reads
    // the same.
    return ResourceHelper.getString(ChatStrings.flash_sale_message_summary);
  }

  @Override
  public ChatMessageView<Message> createBubbleView(Context context) {
    return new FlashSaleMessageView(context, false);
  }

  @Override
  public Message parseBytes(byte[] bytes) throws IOException {
    // Decodes the whole array as a ChatMsgFlashSale with Wire; the return type is the generic
    // Message to match the handler's type parameter.
    return WireUtils.WIRE.parseFrom(bytes, 0, bytes.length, ChatMsgFlashSale.class);
  }

  @Override
  public int getType() {
    return 1017;
  }

  @Override
  public boolean isDisplayable(ChatMsgFlashSale message) {
    // Every flash sale message counts as displayable; a message without items still renders, as
    // the unavailable state in FlashSaleMessageView.
    return true;
  }
}
