package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The transcoding settings (JSON) applied to the channel.
 */
public final class RTCSettingParamsEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String rtc_uid;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String rtc_channel;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String setting_params;

  private RTCSettingParamsEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.room_id = builder.room_id;
    this.rtc_uid = builder.rtc_uid;
    this.rtc_channel = builder.rtc_channel;
    this.setting_params = builder.setting_params;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCSettingParamsEvent)) return false;
    RTCSettingParamsEvent o = (RTCSettingParamsEvent) other;
    return equals(session_id, o.session_id)
        && equals(room_id, o.room_id)
        && equals(rtc_uid, o.rtc_uid)
        && equals(rtc_channel, o.rtc_channel)
        && equals(setting_params, o.setting_params);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      result = result * 37 + (rtc_channel != null ? rtc_channel.hashCode() : 0);
      result = result * 37 + (setting_params != null ? setting_params.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RTCSettingParamsEvent> {
    public String session_id;
    public String room_id;
    public String rtc_uid;
    public String rtc_channel;
    public String setting_params;

    public Builder() {
    }

    public Builder(RTCSettingParamsEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.room_id = message.room_id;
      this.rtc_uid = message.rtc_uid;
      this.rtc_channel = message.rtc_channel;
      this.setting_params = message.setting_params;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder rtc_uid(String rtc_uid) {
      this.rtc_uid = rtc_uid;
      return this;
    }

    public Builder rtc_channel(String rtc_channel) {
      this.rtc_channel = rtc_channel;
      return this;
    }

    public Builder setting_params(String setting_params) {
      this.setting_params = setting_params;
      return this;
    }

    @Override
    public RTCSettingParamsEvent build() {
      return new RTCSettingParamsEvent(this);
    }
  }
}
