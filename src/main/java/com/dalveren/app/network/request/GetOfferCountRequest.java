/*
 * Asks for offer counts. update stores an offer status and a user id list, then submits;
 * buildPacket sends both in a GetOfferCount packet of type 204. The list is kept as the same
 * object, so changes made to it before the packet is built are sent.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetOfferCount;

import java.util.List;

public class GetOfferCountRequest extends NetworkRequest {
  private int offerStatus;
  private List<Integer> userIds;

  public void update(int offerStatus, List<Integer> userIds) {
    this.offerStatus = offerStatus;
    this.userIds = userIds;

    submit();
  }

  @Override
  protected Packet buildPacket() {
    GetOfferCount.Builder getOfferCount = new GetOfferCount.Builder();
    getOfferCount.requestid(getRequestId().getId())
        .offer_status(offerStatus)
        .userid(userIds)
        .build();
    return new Packet(204, getOfferCount.build().toByteArray());
  }

}
