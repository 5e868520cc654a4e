/*
 * Packs the stored return id and shop id into a CancelReturn packet of type 107, tagged with this
 * request's id. getReturnId returns the same return id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.CancelReturn;

public class CancelReturnRequest extends NetworkRequest {

  private long returnId;
  private int shopId;

  public long getReturnId() {
    return returnId;
  }

  @Override
  protected Packet buildPacket() {
    CancelReturn.Builder builder = new CancelReturn.Builder();
    builder.requestid(getRequestId().getId()).return_id(returnId)
        .shopid(shopId);

    return new Packet(107, builder.build().toByteArray());
  }

}
