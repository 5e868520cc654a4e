/*
 * Requests a shop's recent items. update stores shop and type, forces ids-only and submits.
 * buildPacket caches the request in TransientCache and sends a GetRecentItems packet of type 205
 * that excludes banned items. The getters expose the stored query.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetRecentItems;

public class GetRecentItemsRequest extends NetworkRequest {

  private int shopId;

  private boolean idOnly;

  private int type;

  @Override
  protected Packet buildPacket() {
    TransientCache.getInstance().putRequest(this);

    GetRecentItems.Builder builder = new GetRecentItems.Builder();
    builder
        .requestid(getRequestId().getId())
        .id_only(idOnly)
        .type(this.type)
        .no_banned(true)
        .shopid(shopId)
        .build();

    return new Packet(205,
        builder.build().toByteArray());
  }

  public int getShopId() {
    return shopId;
  }

  public int getType() {
    return this.type;
  }

  public boolean isIdOnly() {
    return idOnly;
  }

  public void update(int shopId, int type) {
    this.shopId = shopId;
    // Ids-only is set to true on every update, and nothing here sets it to false.
    this.idOnly = true;
    this.type = type;

    submit();
  }
}
