/*
 * Sets whether the phone is public. setPhonePublic stores the flag and submits; buildPacket writes
 * it directly on a SetUserInfo packet of type 67 rather than in the ext info.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.SetUserInfo;

public class SetPhonePublicRequest extends NetworkRequest {

  private boolean phonePublic;

  @Override
  protected Packet buildPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(getRequestId().getId())
        .country("CO")
        .phone_public(phonePublic);

    return new Packet(67, builder.build().toByteArray());
  }

  public void setPhonePublic(boolean phonePublic) {
    this.phonePublic = phonePublic;
    submit();
  }
}
