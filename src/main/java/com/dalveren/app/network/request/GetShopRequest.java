/*
 * Fetches one shop by id. setShopId, or its alias send, stores the id and submits; buildMessage
 * returns a GetShop message that the compat path sends as packet type 8.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.protocol.action.GetShop;
import com.squareup.wire.Message;

public class GetShopRequest extends NetworkRequest implements
                                                   CompatRequest {

  private int shopId;

  @Override
  public Message buildMessage() {
    GetShop.Builder builder = new GetShop.Builder();
    builder.requestid(getRequestId().getId()).shopid(shopId);
    return builder.build();
  }

  public void setShopId(int shopId) {
    this.shopId = shopId;
    submit();
  }

  /** The income list's name for {@link #setShopId}: asks for the shop at once. */
  public void send(int shopId) {
    setShopId(shopId);
  }

  @Override
  public int getPacketType() {
    return 8;
  }

}
