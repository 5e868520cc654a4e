/*
 * Fetches one page of the custom list. setPaging stores offset and limit, registers and submits;
 * buildPacket puts both into a GetCustomList packet of type 30. getOffset returns the offset of
 * the page asked for.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetCustomList;

public class GetCustomListRequest extends NetworkRequest {

  private int limit;
  private int offset;

  @Override
  protected Packet buildPacket() {
    GetCustomList.Builder builder =
        new GetCustomList.Builder().requestid(getRequestId().getId()).offset(offset).limit(limit);
    return new Packet(30, builder.build().toByteArray());
  }

  public int getOffset() {
    return offset;
  }

  public void setPaging(int offset, int limit) {
    this.offset = offset;
    this.limit = limit;
    // registered so that its processor reads the page's offset back
    register();
    submit();
  }
}
