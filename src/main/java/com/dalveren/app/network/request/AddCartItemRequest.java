/*
 * Sends an add-to-cart action. update or updateWithoutModel stores the item, quantity, shop and
 * model, records the chosen model on the AddCartMessage, and submits. buildPacket then places this
 * request in TransientCache and turns the stored fields into a CartAddItem packet of type 84.
 * Optional fields are left unset when they hold their "absent" value: a model id not above zero,
 * an empty or null source, or a shop id of zero.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.protocol.action.CartAddItem;
import com.dalveren.protocol.action.CartItemInfo;

public class AddCartItemRequest extends NetworkRequest {

  private int shopId;
  private int quantity;
  private long itemId;
  private long modelId;
  private AddCartMessage addCartMessage;

  public int getQuantity() {
    return quantity;
  }

  public AddCartMessage getAddCartMessage() {
    return addCartMessage;
  }

  public void update(long itemId,
      int quantity,
      int shopId,
      long modelId,
      AddCartMessage addCartMessage) {
    this.itemId = itemId;
    this.quantity = quantity;
    this.shopId = shopId;
    this.modelId = modelId;
    this.addCartMessage = addCartMessage;

    // The message keeps the same model id that buildPacket later sends.
    this.addCartMessage.setSelectedModelId(modelId);

    submit();
  }

  public void updateWithoutModel(long itemId,
      int quantity,
      int shopId,
      AddCartMessage addCartMessage) {
    this.itemId = itemId;
    this.quantity = quantity;
    this.shopId = shopId;
    // -1 marks "no model"; buildPacket skips modelid for any value not above zero.
    this.modelId = -1;
    this.addCartMessage = addCartMessage;

    this.addCartMessage.setSelectedModelId(-1L);
    submit();
  }

  @Override
  protected Packet buildPacket() {
    TransientCache.getInstance().putRequest(this);

    CartItemInfo.Builder itemInfoBuilder = new CartItemInfo.Builder();
    itemInfoBuilder.itemid(itemId).quantity(quantity);
    // Only a positive id is sent; the -1 set by updateWithoutModel falls through, so the item goes
    // without a model.
    if (modelId > 0) {
      itemInfoBuilder.modelid(modelId);
    }
    if (!TextUtils.isEmpty(addCartMessage.getSource())) {
      itemInfoBuilder.source(addCartMessage.getSource());
    }

    CartAddItem.Builder builder = new CartAddItem.Builder();
    builder
        .requestid(getRequestId().getId())
        .iteminfo(itemInfoBuilder.build());

    // Zero means no shop, so the shopid field is left out.
    if (shopId != 0) {
      builder.shopid(shopId);
    }

    return new Packet(84, builder.build().toByteArray());
  }
}
