/*
 * Sets the hide-from-contact flag. setHideFromContact stores the boolean and submits; buildPacket
 * wraps it in serialized AccountExtInfo bytes inside a SetUserInfo packet of type 67. The flag is
 * always written, so false is sent explicitly.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetHideFromContactRequest2 extends NetworkRequest {

  private boolean hideFromContact;

  @Override
  protected Packet buildPacket() {

    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(getRequestId().getId())
        .country("CO");

    AccountExtInfo.Builder ext = new AccountExtInfo.Builder();
    ext.hide_from_contact(hideFromContact);

    builder.extinfo(ByteString.of(ext.build().toByteArray()));

    return new Packet(67, builder.build().toByteArray());
  }

  public void setHideFromContact(boolean hideFromContact) {
    this.hideFromContact = hideFromContact;
    submit();
  }
}
