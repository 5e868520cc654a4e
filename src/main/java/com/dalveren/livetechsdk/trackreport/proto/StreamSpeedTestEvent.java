package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Result of a push speed test.
 */
public final class StreamSpeedTestEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String video_url;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String fps;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String audio_rate;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String test_video_rate;
  @ProtoField(tag = 6, type = Message.Datatype.STRING) public final String test_video_speed;
  @ProtoField(tag = 7, type = Message.Datatype.STRING) public final String video_rate;
  @ProtoField(tag = 8, type = Message.Datatype.STRING) public final String uid;
  @ProtoField(tag = 9, type = Message.Datatype.STRING) public final String server_ip;

  private StreamSpeedTestEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.video_url = builder.video_url;
    this.fps = builder.fps;
    this.audio_rate = builder.audio_rate;
    this.test_video_rate = builder.test_video_rate;
    this.test_video_speed = builder.test_video_speed;
    this.video_rate = builder.video_rate;
    this.uid = builder.uid;
    this.server_ip = builder.server_ip;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamSpeedTestEvent)) return false;
    StreamSpeedTestEvent o = (StreamSpeedTestEvent) other;
    return equals(session_id, o.session_id)
        && equals(video_url, o.video_url)
        && equals(fps, o.fps)
        && equals(audio_rate, o.audio_rate)
        && equals(test_video_rate, o.test_video_rate)
        && equals(test_video_speed, o.test_video_speed)
        && equals(video_rate, o.video_rate)
        && equals(uid, o.uid)
        && equals(server_ip, o.server_ip);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (fps != null ? fps.hashCode() : 0);
      result = result * 37 + (audio_rate != null ? audio_rate.hashCode() : 0);
      result = result * 37 + (test_video_rate != null ? test_video_rate.hashCode() : 0);
      result = result * 37 + (test_video_speed != null ? test_video_speed.hashCode() : 0);
      result = result * 37 + (video_rate != null ? video_rate.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StreamSpeedTestEvent> {
    public String session_id;
    public String video_url;
    public String fps;
    public String audio_rate;
    public String test_video_rate;
    public String test_video_speed;
    public String video_rate;
    public String uid;
    public String server_ip;

    public Builder() {
    }

    public Builder(StreamSpeedTestEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.video_url = message.video_url;
      this.fps = message.fps;
      this.audio_rate = message.audio_rate;
      this.test_video_rate = message.test_video_rate;
      this.test_video_speed = message.test_video_speed;
      this.video_rate = message.video_rate;
      this.uid = message.uid;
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

    public Builder fps(String fps) {
      this.fps = fps;
      return this;
    }

    public Builder audio_rate(String audio_rate) {
      this.audio_rate = audio_rate;
      return this;
    }

    public Builder test_video_rate(String test_video_rate) {
      this.test_video_rate = test_video_rate;
      return this;
    }

    public Builder test_video_speed(String test_video_speed) {
      this.test_video_speed = test_video_speed;
      return this;
    }

    public Builder video_rate(String video_rate) {
      this.video_rate = video_rate;
      return this;
    }

    public Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder server_ip(String server_ip) {
      this.server_ip = server_ip;
      return this;
    }

    @Override
    public StreamSpeedTestEvent build() {
      return new StreamSpeedTestEvent(this);
    }
  }
}
