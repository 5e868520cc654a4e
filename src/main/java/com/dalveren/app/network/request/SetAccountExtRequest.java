/*
 * Updates account privacy settings. update stores two nullable flags and submits; buildPacket
 * sends them as serialized AccountExtInfo bytes in a SetUserInfo packet of type 67. A flag left
 * null is left out of the message, so one can be sent without the other.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountAccessConfig;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetAccountExtRequest extends NetworkRequest {

  private Boolean feedPrivate;
  private Boolean hideLikes;

  @Override
  protected Packet buildPacket() {

    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(getRequestId().getId())
        .country("CO");

    AccountExtInfo.Builder extInfoBuilder = new AccountExtInfo.Builder();
    if (feedPrivate != null) {
      extInfoBuilder.feed_private(feedPrivate);
    }

    AccountAccessConfig.Builder accessConfigBuilder = new AccountAccessConfig.Builder();
    if (hideLikes != null) {
      // The access config takes an int, so true becomes 1 and false 0.
      accessConfigBuilder.hide_likes(hideLikes ? 1 : 0);
    }
    // The access config is attached even when hideLikes is null, as an empty message.
    extInfoBuilder.access(accessConfigBuilder.build());

    // extinfo holds the serialized AccountExtInfo bytes rather than a nested message.
    builder.extinfo(ByteString.of(extInfoBuilder.build().toByteArray()));

    return new Packet(67, builder.build().toByteArray());
  }

  public void update(Boolean feedPrivate, Boolean hideLikes) {
    this.feedPrivate = feedPrivate;
    this.hideLikes = hideLikes;

    submit();
  }
}
