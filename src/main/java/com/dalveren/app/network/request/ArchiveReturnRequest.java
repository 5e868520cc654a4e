/*
 * Packs the stored return id, archive value and seller flag into an ArchiveReturn packet of type
 * 135, tagged with this request's id. getReturnId returns the same id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.ArchiveReturn;

public class ArchiveReturnRequest extends NetworkRequest {

  private long returnId;
  private int archive;
  private boolean isSeller;

  public long getReturnId() {
    return returnId;
  }

  @Override
  protected Packet buildPacket() {
    ArchiveReturn.Builder builder = new ArchiveReturn.Builder();
    builder.requestid(getRequestId().getId()).return_id(returnId)
        .is_seller(isSeller)
        .archive(archive);

    return new Packet(135, builder.build().toByteArray());
  }

}
