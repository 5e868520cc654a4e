/*
 * Builds the add-item action from an item and its model list given at construction. Unlike the
 * packet-based requests, it returns a message and leaves the packing to the compat path. Every
 * message carries a fixed AdditionalDetail naming the app version and the Android source.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.protocol.action.AddItem;
import com.dalveren.protocol.action.AdditionalDetail;
import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemModel;
import com.squareup.wire.Message;

import java.util.List;

/**
 * Add-item request sent through the compat path: buildMessage returns the message and getPacketType
 * supplies command 1.
 */
public class AddItemRequest extends NetworkRequest implements
                                                   CompatRequest {

  /**
   * When true, the message asks for only_check; otherwise that field is left unset rather than
   * sent as false.
   */
  private boolean onlyCheck = false;

  private boolean itemLevelShipping = false;

  private boolean unlistItem = false;

  private Item item;

  private List<ItemModel> models;

  public boolean isOnlyCheck() {
    return onlyCheck;
  }

  /**
   * The request id comes from the caller and is passed to the base class, so none is made here.
   */
  public AddItemRequest(RequestId requestId,
      Item item,
      List<ItemModel> models,
      boolean itemLevelShipping, boolean unlistItem) {
    super(requestId);
    this.item = item;
    this.models = models;
    this.itemLevelShipping = itemLevelShipping;
    this.unlistItem = unlistItem;
  }

  @Override
  public Message buildMessage() {

    AdditionalDetail additionalDetail = new AdditionalDetail.Builder()
        .app_version("2.82.21")
        .source("Android").build();

    AddItem.Builder builder = new AddItem.Builder();

    builder.requestid(getRequestId().getId())
        .item(item)
        .item_level_shipping(itemLevelShipping)
        .unlist_item(unlistItem)
        .model(models)
        .additional_detail(additionalDetail);

    // Only a true value is written; false leaves the field absent.
    if (onlyCheck)
      builder.only_check(true);

    return builder.build();
  }

  @Override
  public int getPacketType() {
    return 1;
  }

}
