/*
 * Requests a shop's item list. setShopId stores the shop and submits; buildPacket caches the
 * request in TransientCache, then sends a GetItemList packet of type 5. Only the shop id varies:
 * the query is always list type 7, offset 0, limit -1, ids only, banned items excluded and not
 * reversed.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetItemList;

public class GetItemListRequest extends NetworkRequest {

  private int shopId;
  private boolean reverse = false;
  /**
   * No method here changes type or reverse, so every packet carries these values; getListType
   * reports the type.
   */
  private int type = 7;

  @Override
  protected Packet buildPacket() {
    TransientCache.getInstance().putRequest(this);

    GetItemList.Builder builder = new GetItemList.Builder()
        .requestid(getRequestId().getId())
        .country("CO")
        .type(type)
        .shopid(shopId)
        .limit(-1)
        .no_banned(true)
        .offset(0)
        .id_only(true)
        .reverse(reverse);

    return new Packet(5, builder.build().toByteArray());
  }

  public int getListType() {
    return type;
  }

  public int getShopId() {
    return shopId;
  }

  public void setShopId(int shopId) {
    this.shopId = shopId;
    submit();
  }
}
