package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * How far (ms) the played content lags behind the live edge, with the fps and bitrates at that time.
 */
public final class StreamContentDelayEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String video_url;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String server_ip;
  @ProtoField(tag = 5, type = Message.Datatype.UINT64) public final Long content_delay;
  @ProtoField(tag = 6, type = Message.Datatype.STRING) public final String fps;
  @ProtoField(tag = 7, type = Message.Datatype.STRING) public final String audio_rate;
  @ProtoField(tag = 8, type = Message.Datatype.STRING) public final String video_rate;

  private StreamContentDelayEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.video_url = builder.video_url;
    this.room_id = builder.room_id;
    this.server_ip = builder.server_ip;
    this.content_delay = builder.content_delay;
    this.fps = builder.fps;
    this.audio_rate = builder.audio_rate;
    this.video_rate = builder.video_rate;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamContentDelayEvent)) return false;
    StreamContentDelayEvent o = (StreamContentDelayEvent) other;
    return equals(session_id, o.session_id)
        && equals(video_url, o.video_url)
        && equals(room_id, o.room_id)
        && equals(server_ip, o.server_ip)
        && equals(content_delay, o.content_delay)
        && equals(fps, o.fps)
        && equals(audio_rate, o.audio_rate)
        && equals(video_rate, o.video_rate);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
      result = result * 37 + (content_delay != null ? content_delay.hashCode() : 0);
      result = result * 37 + (fps != null ? fps.hashCode() : 0);
      result = result * 37 + (audio_rate != null ? audio_rate.hashCode() : 0);
      result = result * 37 + (video_rate != null ? video_rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StreamContentDelayEvent> {
    public String session_id;
    public String video_url;
    public String room_id;
    public String server_ip;
    public Long content_delay;
    public String fps;
    public String audio_rate;
    public String video_rate;

    public Builder() {
    }

    public Builder(StreamContentDelayEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.video_url = message.video_url;
      this.room_id = message.room_id;
      this.server_ip = message.server_ip;
      this.content_delay = message.content_delay;
      this.fps = message.fps;
      this.audio_rate = message.audio_rate;
      this.video_rate = message.video_rate;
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

    public Builder server_ip(String server_ip) {
      this.server_ip = server_ip;
      return this;
    }

    public Builder content_delay(Long content_delay) {
      this.content_delay = content_delay;
      return this;
    }

    public Builder fps(String fps) {
      this.fps = fps;
      return this;
    }

    public Builder audio_rate(String audio_rate) {
      this.audio_rate = audio_rate;
      return this;
    }

    public Builder video_rate(String video_rate) {
      this.video_rate = video_rate;
      return this;
    }

    @Override
    public StreamContentDelayEvent build() {
      return new StreamContentDelayEvent(this);
    }
  }
}
