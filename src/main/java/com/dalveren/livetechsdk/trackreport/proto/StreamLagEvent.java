package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A stall of the live stream and how long it lasted, in ms.
 */
public final class StreamLagEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String video_url;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 4, type = Message.Datatype.UINT64) public final Long duration;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String server_ip;

  private StreamLagEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.video_url = builder.video_url;
    this.room_id = builder.room_id;
    this.duration = builder.duration;
    this.server_ip = builder.server_ip;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamLagEvent)) return false;
    StreamLagEvent o = (StreamLagEvent) other;
    return equals(session_id, o.session_id)
        && equals(video_url, o.video_url)
        && equals(room_id, o.room_id)
        && equals(duration, o.duration)
        && equals(server_ip, o.server_ip);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StreamLagEvent> {
    public String session_id;
    public String video_url;
    public String room_id;
    public Long duration;
    public String server_ip;

    public Builder() {
    }

    public Builder(StreamLagEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.video_url = message.video_url;
      this.room_id = message.room_id;
      this.duration = message.duration;
      this.server_ip = message.server_ip;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    public Builder video_url(String video_url) {
      this.video_url = video_url;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    public Builder server_ip(String server_ip) {
      this.server_ip = server_ip;
      return this;
    }

    @Override
    public StreamLagEvent build() {
      return new StreamLagEvent(this);
    }
  }
}
