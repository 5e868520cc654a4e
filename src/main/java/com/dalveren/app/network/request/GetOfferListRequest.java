/*
 * Requests a page of offers for a user, optionally narrowed to a shop. update stores user, offset,
 * limit and seller flag, then submits. updateWithShopId sets the shop id first and then calls
 * update. buildPacket puts the request in TransientCache and sends a GetOfferList packet of type
 * 209.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetOfferList;

public class GetOfferListRequest extends NetworkRequest {

  private int userId;
  private int offset;
  private int limit;
  private boolean isSeller;
  /**
   * Null means no shop filter; hasShopId tests for this.
   */
  private Integer shopId = null;

  public Integer getShopId() {
    return shopId;
  }

  public int getUserId() {
    return userId;
  }

  public boolean hasShopId() {
    return shopId != null;
  }

  public boolean isSeller() {
    return isSeller;
  }

  public void updateWithShopId(int shopId, int userId, int offset, int limit, boolean isSeller) {

    // The shop id stays set on this instance, so a later plain update call still sends it.
    this.shopId = shopId;
    update(userId, offset, limit, isSeller);
  }

  public void update(int userId, int offset, int limit, boolean isSeller) {

    this.userId = userId;
    this.offset = offset;
    this.limit = limit;
    this.isSeller = isSeller;

    submit();
  }



  @Override
  protected Packet buildPacket() {

    TransientCache.getInstance().putRequest(this);
    GetOfferList.Builder getOfferList = new GetOfferList.Builder();

    // A null shopId leaves shop_id unset in the message.
    getOfferList.requestid(getRequestId().getId())
        .userid(userId)
        .offset(offset)
        .limit(limit)
        .is_seller(isSeller)
        .shop_id(shopId)
        .build();

    return new Packet(209, getOfferList.build().toByteArray());
  }
}
