package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Stream health of an RTC session: one net status sample, or in batch mode every cached sample joined with ';'.
 */
public final class RTCExceptionEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String rtc_uid;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String rtc_channel;
  @ProtoField(tag = 5, type = Message.Datatype.BOOL) public final Boolean is_streamer;
  @ProtoField(tag = 6, type = Message.Datatype.STRING) public final String rtc_remote_uid;
  @ProtoField(tag = 7, type = Message.Datatype.BOOL) public final Boolean is_pull;
  @ProtoField(tag = 8, type = Message.Datatype.STRING) public final String stream_evt;
  @ProtoField(tag = 9, type = Message.Datatype.STRING) public final String cpu;
  @ProtoField(tag = 10, type = Message.Datatype.STRING) public final String cache_size;
  @ProtoField(tag = 11, type = Message.Datatype.STRING) public final String resolution;
  @ProtoField(tag = 12, type = Message.Datatype.STRING) public final String battery;
  @ProtoField(tag = 13, type = Message.Datatype.STRING) public final String speed;
  @ProtoField(tag = 14, type = Message.Datatype.STRING) public final String fps;
  @ProtoField(tag = 15, type = Message.Datatype.STRING) public final String gop;
  @ProtoField(tag = 16, type = Message.Datatype.STRING) public final String audio_rate;
  @ProtoField(tag = 17, type = Message.Datatype.STRING) public final String video_rate;
  @ProtoField(tag = 18, type = Message.Datatype.STRING) public final String drop_cnt;
  @ProtoField(tag = 19, type = Message.Datatype.STRING) public final String drop_size;
  @ProtoField(tag = 20, type = Message.Datatype.STRING) public final String jitter;
  @ProtoField(tag = 21, type = Message.Datatype.STRING) public final String net_time;
  @ProtoField(tag = 22, type = Message.Datatype.STRING) public final String video_cache;
  @ProtoField(tag = 23, type = Message.Datatype.STRING) public final String audio_cache;
  @ProtoField(tag = 24, type = Message.Datatype.STRING) public final String video_drop;
  @ProtoField(tag = 25, type = Message.Datatype.STRING) public final String audio_drop;
  @ProtoField(tag = 26, type = Message.Datatype.STRING) public final String send_loss_rate;
  @ProtoField(tag = 27, type = Message.Datatype.STRING) public final String recv_loss_rate;
  @ProtoField(tag = 28, type = Message.Datatype.STRING) public final String gateway_rtt;
  @ProtoField(tag = 29, type = Message.Datatype.STRING) public final String last_mile_delay;
  @ProtoField(tag = 30, type = Message.Datatype.STRING) public final String rtc_delay;

  private RTCExceptionEvent(Builder builder) {
    this.session_id = builder.session_id;
    this.room_id = builder.room_id;
    this.rtc_uid = builder.rtc_uid;
    this.rtc_channel = builder.rtc_channel;
    this.is_streamer = builder.is_streamer;
    this.rtc_remote_uid = builder.rtc_remote_uid;
    this.is_pull = builder.is_pull;
    this.stream_evt = builder.stream_evt;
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
    this.send_loss_rate = builder.send_loss_rate;
    this.recv_loss_rate = builder.recv_loss_rate;
    this.gateway_rtt = builder.gateway_rtt;
    this.last_mile_delay = builder.last_mile_delay;
    this.rtc_delay = builder.rtc_delay;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCExceptionEvent)) return false;
    RTCExceptionEvent o = (RTCExceptionEvent) other;
    return equals(session_id, o.session_id)
        && equals(room_id, o.room_id)
        && equals(rtc_uid, o.rtc_uid)
        && equals(rtc_channel, o.rtc_channel)
        && equals(is_streamer, o.is_streamer)
        && equals(rtc_remote_uid, o.rtc_remote_uid)
        && equals(is_pull, o.is_pull)
        && equals(stream_evt, o.stream_evt)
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
        && equals(audio_drop, o.audio_drop)
        && equals(send_loss_rate, o.send_loss_rate)
        && equals(recv_loss_rate, o.recv_loss_rate)
        && equals(gateway_rtt, o.gateway_rtt)
        && equals(last_mile_delay, o.last_mile_delay)
        && equals(rtc_delay, o.rtc_delay);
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
      result = result * 37 + (is_pull != null ? is_pull.hashCode() : 0);
      result = result * 37 + (stream_evt != null ? stream_evt.hashCode() : 0);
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
      result = result * 37 + (send_loss_rate != null ? send_loss_rate.hashCode() : 0);
      result = result * 37 + (recv_loss_rate != null ? recv_loss_rate.hashCode() : 0);
      result = result * 37 + (gateway_rtt != null ? gateway_rtt.hashCode() : 0);
      result = result * 37 + (last_mile_delay != null ? last_mile_delay.hashCode() : 0);
      result = result * 37 + (rtc_delay != null ? rtc_delay.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RTCExceptionEvent> {
    public String session_id;
    public String room_id;
    public String rtc_uid;
    public String rtc_channel;
    public Boolean is_streamer;
    public String rtc_remote_uid;
    public Boolean is_pull;
    public String stream_evt;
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
    public String send_loss_rate;
    public String recv_loss_rate;
    public String gateway_rtt;
    public String last_mile_delay;
    public String rtc_delay;

    public Builder() {
    }

    public Builder(RTCExceptionEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.room_id = message.room_id;
      this.rtc_uid = message.rtc_uid;
      this.rtc_channel = message.rtc_channel;
      this.is_streamer = message.is_streamer;
      this.rtc_remote_uid = message.rtc_remote_uid;
      this.is_pull = message.is_pull;
      this.stream_evt = message.stream_evt;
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
      this.send_loss_rate = message.send_loss_rate;
      this.recv_loss_rate = message.recv_loss_rate;
      this.gateway_rtt = message.gateway_rtt;
      this.last_mile_delay = message.last_mile_delay;
      this.rtc_delay = message.rtc_delay;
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

    public Builder is_pull(Boolean is_pull) {
      this.is_pull = is_pull;
      return this;
    }

    public Builder stream_evt(String stream_evt) {
      this.stream_evt = stream_evt;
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

    public Builder send_loss_rate(String send_loss_rate) {
      this.send_loss_rate = send_loss_rate;
      return this;
    }

    public Builder recv_loss_rate(String recv_loss_rate) {
      this.recv_loss_rate = recv_loss_rate;
      return this;
    }

    public Builder gateway_rtt(String gateway_rtt) {
      this.gateway_rtt = gateway_rtt;
      return this;
    }

    public Builder last_mile_delay(String last_mile_delay) {
      this.last_mile_delay = last_mile_delay;
      return this;
    }

    public Builder rtc_delay(String rtc_delay) {
      this.rtc_delay = rtc_delay;
      return this;
    }

    @Override
    public RTCExceptionEvent build() {
      return new RTCExceptionEvent(this);
    }
  }
}
