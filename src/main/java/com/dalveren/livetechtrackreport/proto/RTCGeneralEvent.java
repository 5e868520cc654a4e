package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A channel action (join, leave, remote user left), its start time, cost in ms and error code.
 */
public final class RTCGeneralEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.ENUM) public final RTCGeneralAction action;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String rtc_uid;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String rtc_channel;
  @ProtoField(tag = 6, type = Message.Datatype.BOOL) public final Boolean is_streamer;
  @ProtoField(tag = 7, type = Message.Datatype.STRING) public final String rtc_remote_uid;
  @ProtoField(tag = 8, type = Message.Datatype.INT64) public final Long start_time;
  @ProtoField(tag = 9, type = Message.Datatype.INT32) public final Integer cost;
  @ProtoField(tag = 10, type = Message.Datatype.INT32) public final Integer err_code;

  private RTCGeneralEvent(Builder builder) {
    this.action = builder.action;
    this.session_id = builder.session_id;
    this.room_id = builder.room_id;
    this.rtc_uid = builder.rtc_uid;
    this.rtc_channel = builder.rtc_channel;
    this.is_streamer = builder.is_streamer;
    this.rtc_remote_uid = builder.rtc_remote_uid;
    this.start_time = builder.start_time;
    this.cost = builder.cost;
    this.err_code = builder.err_code;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCGeneralEvent)) return false;
    RTCGeneralEvent o = (RTCGeneralEvent) other;
    return equals(action, o.action)
        && equals(session_id, o.session_id)
        && equals(room_id, o.room_id)
        && equals(rtc_uid, o.rtc_uid)
        && equals(rtc_channel, o.rtc_channel)
        && equals(is_streamer, o.is_streamer)
        && equals(rtc_remote_uid, o.rtc_remote_uid)
        && equals(start_time, o.start_time)
        && equals(cost, o.cost)
        && equals(err_code, o.err_code);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (action != null ? action.hashCode() : 0);
      result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      result = result * 37 + (rtc_channel != null ? rtc_channel.hashCode() : 0);
      result = result * 37 + (is_streamer != null ? is_streamer.hashCode() : 0);
      result = result * 37 + (rtc_remote_uid != null ? rtc_remote_uid.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RTCGeneralEvent> {
    public RTCGeneralAction action;
    public String session_id;
    public String room_id;
    public String rtc_uid;
    public String rtc_channel;
    public Boolean is_streamer;
    public String rtc_remote_uid;
    public Long start_time;
    public Integer cost;
    public Integer err_code;

    public Builder() {
    }

    public Builder(RTCGeneralEvent message) {
      super(message);
      if (message == null) return;
      this.action = message.action;
      this.session_id = message.session_id;
      this.room_id = message.room_id;
      this.rtc_uid = message.rtc_uid;
      this.rtc_channel = message.rtc_channel;
      this.is_streamer = message.is_streamer;
      this.rtc_remote_uid = message.rtc_remote_uid;
      this.start_time = message.start_time;
      this.cost = message.cost;
      this.err_code = message.err_code;
    }

    public Builder action(RTCGeneralAction action) {
      this.action = action;
      return this;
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

    public Builder is_streamer(Boolean is_streamer) {
      this.is_streamer = is_streamer;
      return this;
    }

    public Builder rtc_remote_uid(String rtc_remote_uid) {
      this.rtc_remote_uid = rtc_remote_uid;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public Builder err_code(Integer err_code) {
      this.err_code = err_code;
      return this;
    }

    @Override
    public RTCGeneralEvent build() {
      return new RTCGeneralEvent(this);
    }
  }
}
