package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Stream health: one net status sample, or several joined with ';'.
 */
public final class StreamExceptionEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String video_url;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 4, type = Message.Datatype.UINT64) public final Long start_time;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String server_ip;
  @ProtoField(tag = 6, type = Message.Datatype.BOOL) public final Boolean is_host;
  @ProtoField(tag = 7, type = Message.Datatype.STRING) public final String stream_evt;
  @ProtoField(tag = 8, type = Message.Datatype.BOOL) public final Boolean multi_cdn;
  @ProtoField(tag = 9, type = Message.Datatype.STRING) public final String tx_sdk_version;
  @ProtoField(tag = 10, type = Message.Datatype.STRING) public final String cpu;
  @ProtoField(tag = 11, type = Message.Datatype.STRING) public final String cache_size;
  @ProtoField(tag = 12, type = Message.Datatype.STRING) public final String resolution;
  @ProtoField(tag = 13, type = Message.Datatype.STRING) public final String battery;
  @ProtoField(tag = 14, type = Message.Datatype.STRING) public final String speed;
  @ProtoField(tag = 15, type = Message.Datatype.STRING) public final String fps;
  @ProtoField(tag = 16, type = Message.Datatype.STRING) public final String gop;
  @ProtoField(tag = 17, type = Message.Datatype.STRING) public final String audio_rate;
  @ProtoField(tag = 18, type = Message.Datatype.STRING) public final String video_rate;
  @ProtoField(tag = 19, type = Message.Datatype.STRING) public final String drop_cnt;
  @ProtoField(tag = 20, type = Message.Datatype.STRING) public final String drop_size;
  @ProtoField(tag = 21, type = Message.Datatype.STRING) public final String jitter;
  @ProtoField(tag = 22, type = Message.Datatype.STRING) public final String net_time;
  @ProtoField(tag = 23, type = Message.Datatype.STRING) public final String video_cache;
  @ProtoField(tag = 24, type = Message.Datatype.STRING) public final String audio_cache;
  @ProtoField(tag = 25, type = Message.Datatype.STRING) public final String video_drop;
  @ProtoField(tag = 26, type = Message.Datatype.STRING) public final String audio_drop;

  private StreamExceptionEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.video_url = builder.video_url;
    this.room_id = builder.room_id;
    this.start_time = builder.start_time;
    this.server_ip = builder.server_ip;
    this.is_host = builder.is_host;
    this.stream_evt = builder.stream_evt;
    this.multi_cdn = builder.multi_cdn;
    this.tx_sdk_version = builder.tx_sdk_version;
    this.cpu = builder.cpu;
    this.cache_size = builder.cache_size;
    this.resolution = builder.resolution;
    this.battery = builder.battery;
    this.speed = builder.speed;
    this.fps = builder.fps;
    this.gop = builder.gop;
    this.audio_rate = builder.audio_rate;
    this.video_rate = builder.video_rate;
    this.drop_cnt = builder.drop_cnt;
    this.drop_size = builder.drop_size;
    this.jitter = builder.jitter;
    this.net_time = builder.net_time;
    this.video_cache = builder.video_cache;
    this.audio_cache = builder.audio_cache;
    this.video_drop = builder.video_drop;
    this.audio_drop = builder.audio_drop;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamExceptionEvent)) return false;
    StreamExceptionEvent o = (StreamExceptionEvent) other;
    return equals(session_id, o.session_id)
        && equals(video_url, o.video_url)
        && equals(room_id, o.room_id)
        && equals(start_time, o.start_time)
        && equals(server_ip, o.server_ip)
        && equals(is_host, o.is_host)
        && equals(stream_evt, o.stream_evt)
        && equals(multi_cdn, o.multi_cdn)
        && equals(tx_sdk_version, o.tx_sdk_version)
        && equals(cpu, o.cpu)
        && equals(cache_size, o.cache_size)
        && equals(resolution, o.resolution)
        && equals(battery, o.battery)
        && equals(speed, o.speed)
        && equals(fps, o.fps)
        && equals(gop, o.gop)
        && equals(audio_rate, o.audio_rate)
        && equals(video_rate, o.video_rate)
        && equals(drop_cnt, o.drop_cnt)
        && equals(drop_size, o.drop_size)
        && equals(jitter, o.jitter)
        && equals(net_time, o.net_time)
        && equals(video_cache, o.video_cache)
        && equals(audio_cache, o.audio_cache)
        && equals(video_drop, o.video_drop)
        && equals(audio_drop, o.audio_drop);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      result = result * 37 + (stream_evt != null ? stream_evt.hashCode() : 0);
      result = result * 37 + (multi_cdn != null ? multi_cdn.hashCode() : 0);
      result = result * 37 + (tx_sdk_version != null ? tx_sdk_version.hashCode() : 0);
      result = result * 37 + (cpu != null ? cpu.hashCode() : 0);
      result = result * 37 + (cache_size != null ? cache_size.hashCode() : 0);
      result = result * 37 + (resolution != null ? resolution.hashCode() : 0);
      result = result * 37 + (battery != null ? battery.hashCode() : 0);
      result = result * 37 + (speed != null ? speed.hashCode() : 0);
      result = result * 37 + (fps != null ? fps.hashCode() : 0);
      result = result * 37 + (gop != null ? gop.hashCode() : 0);
      result = result * 37 + (audio_rate != null ? audio_rate.hashCode() : 0);
      result = result * 37 + (video_rate != null ? video_rate.hashCode() : 0);
      result = result * 37 + (drop_cnt != null ? drop_cnt.hashCode() : 0);
      result = result * 37 + (drop_size != null ? drop_size.hashCode() : 0);
      result = result * 37 + (jitter != null ? jitter.hashCode() : 0);
      result = result * 37 + (net_time != null ? net_time.hashCode() : 0);
      result = result * 37 + (video_cache != null ? video_cache.hashCode() : 0);
      result = result * 37 + (audio_cache != null ? audio_cache.hashCode() : 0);
      result = result * 37 + (video_drop != null ? video_drop.hashCode() : 0);
      result = result * 37 + (audio_drop != null ? audio_drop.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StreamExceptionEvent> {
    public String session_id;
    public String video_url;
    public String room_id;
    public Long start_time;
    public String server_ip;
    public Boolean is_host;
    public String stream_evt;
    public Boolean multi_cdn;
    public String tx_sdk_version;
    public String cpu;
    public String cache_size;
    public String resolution;
    public String battery;
    public String speed;
    public String fps;
    public String gop;
    public String audio_rate;
    public String video_rate;
    public String drop_cnt;
    public String drop_size;
    public String jitter;
    public String net_time;
    public String video_cache;
    public String audio_cache;
    public String video_drop;
    public String audio_drop;

    public Builder() {
    }

    public Builder(StreamExceptionEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.video_url = message.video_url;
      this.room_id = message.room_id;
      this.start_time = message.start_time;
      this.server_ip = message.server_ip;
      this.is_host = message.is_host;
      this.stream_evt = message.stream_evt;
      this.multi_cdn = message.multi_cdn;
      this.tx_sdk_version = message.tx_sdk_version;
      this.cpu = message.cpu;
      this.cache_size = message.cache_size;
      this.resolution = message.resolution;
      this.battery = message.battery;
      this.speed = message.speed;
      this.fps = message.fps;
      this.gop = message.gop;
      this.audio_rate = message.audio_rate;
      this.video_rate = message.video_rate;
      this.drop_cnt = message.drop_cnt;
      this.drop_size = message.drop_size;
      this.jitter = message.jitter;
      this.net_time = message.net_time;
      this.video_cache = message.video_cache;
      this.audio_cache = message.audio_cache;
      this.video_drop = message.video_drop;
      this.audio_drop = message.audio_drop;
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

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder server_ip(String server_ip) {
      this.server_ip = server_ip;
      return this;
    }

    public Builder is_host(Boolean is_host) {
      this.is_host = is_host;
      return this;
    }

    public Builder stream_evt(String stream_evt) {
      this.stream_evt = stream_evt;
      return this;
    }

    public Builder multi_cdn(Boolean multi_cdn) {
      this.multi_cdn = multi_cdn;
      return this;
    }

    public Builder tx_sdk_version(String tx_sdk_version) {
      this.tx_sdk_version = tx_sdk_version;
      return this;
    }

    public Builder cpu(String cpu) {
      this.cpu = cpu;
      return this;
    }

    public Builder cache_size(String cache_size) {
      this.cache_size = cache_size;
      return this;
    }

    public Builder resolution(String resolution) {
      this.resolution = resolution;
      return this;
    }

    public Builder battery(String battery) {
      this.battery = battery;
      return this;
    }

    public Builder speed(String speed) {
      this.speed = speed;
      return this;
    }

    public Builder fps(String fps) {
      this.fps = fps;
      return this;
    }

    public Builder gop(String gop) {
      this.gop = gop;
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

    public Builder drop_cnt(String drop_cnt) {
      this.drop_cnt = drop_cnt;
      return this;
    }

    public Builder drop_size(String drop_size) {
      this.drop_size = drop_size;
      return this;
    }

    public Builder jitter(String jitter) {
      this.jitter = jitter;
      return this;
    }

    public Builder net_time(String net_time) {
      this.net_time = net_time;
      return this;
    }

    public Builder video_cache(String video_cache) {
      this.video_cache = video_cache;
      return this;
    }

    public Builder audio_cache(String audio_cache) {
      this.audio_cache = audio_cache;
      return this;
    }

    public Builder video_drop(String video_drop) {
      this.video_drop = video_drop;
      return this;
    }

    public Builder audio_drop(String audio_drop) {
      this.audio_drop = audio_drop;
      return this;
    }

    @Override
    public StreamExceptionEvent build() {
      return new StreamExceptionEvent(this);
    }
  }
}
