/*
 * Edits the user profile. update stores portrait, user name, nickname, gender and an optional
 * birth timestamp, while setPortrait changes only the portrait. Both put the request in
 * TransientCache before submitting. buildPacket sends a SetUserInfo packet of type 67 with
 * portrait and user name at top level and the rest in serialized AccountExtInfo.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class SetUserProfileRequest extends NetworkRequest {

  private String portrait;
  private String userName;
  private String nickname;
  private int gender;
  private Integer birthTimestamp = null;

  @Override
  protected Packet buildPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(getRequestId().getId())
        .country("CO");
    // Null or empty strings are left out of the message.
    if (!TextUtils.isEmpty(portrait)) {
      builder.portrait(portrait);
    }
    if (!TextUtils.isEmpty(userName)) {
      builder.user_name(userName);
    }

    AccountExtInfo.Builder ext = new AccountExtInfo.Builder();
    // Gender is always written, so after setPortrait alone it sends the stored value, which is 0
    // if update never ran.
    ext.gender(gender);
    if (!TextUtils.isEmpty(nickname)) {
      ext.nickname(nickname);
    }

    // Null leaves birth_timestamp out, while 0 is still sent.
    if (birthTimestamp != null) {
      ext.birth_timestamp(birthTimestamp);
    }

    builder.extinfo(ByteString.of(ext.build().toByteArray()));

    return new Packet(67, builder.build().toByteArray());
  }

  public void setPortrait(String portrait) {
    this.portrait = portrait;
    // Cached before submit, so the request is in TransientCache before its packet is built.
    TransientCache.getInstance().putRequest(this);
    submit();
  }

  public void update(String portrait, String userName, String nickname, int gender, Integer birthTimestamp) {
    this.portrait = portrait;
    this.userName = userName;
    this.nickname = nickname;
    this.gender = gender;
    this.birthTimestamp = birthTimestamp;
    TransientCache.getInstance().putRequest(this);
    submit();
  }
}
