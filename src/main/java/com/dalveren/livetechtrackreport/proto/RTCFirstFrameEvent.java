package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * When pulling the remote stream started and when its first frame arrived.
 */
public final class RTCFirstFrameEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String rtc_uid;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String rtc_channel;
  @ProtoField(tag = 5, type = Message.Datatype.BOOL) public final Boolean is_streamer;
  @ProtoField(tag = 6, type = Message.Datatype.STRING) public final String rtc_remote_uid;
  @ProtoField(tag = 7, type = Message.Datatype.INT64) public final Long start_pull_time;
  @ProtoField(tag = 8, type = Message.Datatype.INT64) public final Long first_frame_time;

  private RTCFirstFrameEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.room_id = builder.room_id;
    this.rtc_uid = builder.rtc_uid;
    this.rtc_channel = builder.rtc_channel;
    this.is_streamer = builder.is_streamer;
    this.rtc_remote_uid = builder.rtc_remote_uid;
    this.start_pull_time = builder.start_pull_time;
    this.first_frame_time = builder.first_frame_time;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCFirstFrameEvent)) return false;
    RTCFirstFrameEvent o = (RTCFirstFrameEvent) other;
    return equals(session_id, o.session_id)
        && equals(room_id, o.room_id)
        && equals(rtc_uid, o.rtc_uid)
        && equals(rtc_channel, o.rtc_channel)
        && equals(is_streamer, o.is_streamer)
        && equals(rtc_remote_uid, o.rtc_remote_uid)
        && equals(start_pull_time, o.start_pull_time)
        && equals(first_frame_time, o.first_frame_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      result = result * 37 + (rtc_channel != null ? rtc_channel.hashCode() : 0);
      result = result * 37 + (is_streamer != null ? is_streamer.hashCode() : 0);
      result = result * 37 + (rtc_remote_uid != null ? rtc_remote_uid.hashCode() : 0);
      result = result * 37 + (start_pull_time != null ? start_pull_time.hashCode() : 0);
      result = result * 37 + (first_frame_time != null ? first_frame_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RTCFirstFrameEvent> {
    public String session_id;
    public String room_id;
    public String rtc_uid;
    public String rtc_channel;
    public Boolean is_streamer;
    public String rtc_remote_uid;
    public Long start_pull_time;
    public Long first_frame_time;

    public Builder() {
    }

    public Builder(RTCFirstFrameEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.room_id = message.room_id;
      this.rtc_uid = message.rtc_uid;
      this.rtc_channel = message.rtc_channel;
      this.is_streamer = message.is_streamer;
      this.rtc_remote_uid = message.rtc_remote_uid;
      this.start_pull_time = message.start_pull_time;
      this.first_frame_time = message.first_frame_time;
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

    public Builder start_pull_time(Long start_pull_time) {
      this.start_pull_time = start_pull_time;
      return this;
    }

    public Builder first_frame_time(Long first_frame_time) {
      this.first_frame_time = first_frame_time;
      return this;
    }

    @Override
    public RTCFirstFrameEvent build() {
      return new RTCFirstFrameEvent(this);
    }
  }
}
