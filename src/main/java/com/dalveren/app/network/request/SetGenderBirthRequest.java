/*
 * Sets gender and birth date. update stores both and submits; buildPacket serializes them into
 * AccountExtInfo bytes inside a SetUserInfo packet of type 67. Both fields are always written, so
 * a value never set goes out as 0.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetGenderBirthRequest extends NetworkRequest {

  private int gender;
  private int birthTimestamp;

  @Override
  protected Packet buildPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(getRequestId().getId())
        .country("CO");

    AccountExtInfo.Builder ext = new AccountExtInfo.Builder();
    ext.gender(gender);
    ext.birth_timestamp(birthTimestamp);

    builder.extinfo(ByteString.of(ext.build().toByteArray()));

    return new Packet(67, builder.build().toByteArray());
  }

  public void update(int gender, int birthTimestamp) {
    this.gender = gender;
    this.birthTimestamp = birthTimestamp;
    submit();
  }
}
