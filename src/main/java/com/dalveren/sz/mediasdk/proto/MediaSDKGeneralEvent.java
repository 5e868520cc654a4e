package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The media SDK's compress result (event 10050): the job and the output's video and audio settings.
 */
public final class MediaSDKGeneralEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String business_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String job_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String sdk_version;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String media_type;
  @ProtoField(tag = 5, type = Message.Datatype.INT64) public final Long start_time;
  @ProtoField(tag = 6, type = Message.Datatype.INT32) public final Integer result_code;
  @ProtoField(tag = 7, type = Message.Datatype.INT32) public final Integer result_sub_code;
  @ProtoField(tag = 8, type = Message.Datatype.INT64) public final Long compress_duration;
  @ProtoField(tag = 9, type = Message.Datatype.INT64) public final Long out_video_duration;
  @ProtoField(tag = 10, type = Message.Datatype.INT32) public final Integer out_video_w;
  @ProtoField(tag = 11, type = Message.Datatype.INT32) public final Integer out_video_h;
  @ProtoField(tag = 12, type = Message.Datatype.INT32) public final Integer out_video_fps;
  @ProtoField(tag = 13, type = Message.Datatype.INT32) public final Integer out_video_bitrate;
  @ProtoField(tag = 14, type = Message.Datatype.STRING) public final String video_encode_datatype;
  @ProtoField(tag = 15, type = Message.Datatype.STRING) public final String video_decode_type;
  @ProtoField(tag = 16, type = Message.Datatype.STRING) public final String video_encode_type;
  @ProtoField(tag = 17, type = Message.Datatype.BOOL) public final Boolean is_switch_encode;
  @ProtoField(tag = 18, type = Message.Datatype.INT32) public final Integer audio_sample_rate;
  @ProtoField(tag = 19, type = Message.Datatype.INT32) public final Integer audio_bitrate;
  @ProtoField(tag = 20, type = Message.Datatype.INT32) public final Integer audio_channel;

  private MediaSDKGeneralEvent(Builder builder) {
    this.business_id = builder.business_id;
    this.job_id = builder.job_id;
    this.sdk_version = builder.sdk_version;
    this.media_type = builder.media_type;
    this.start_time = builder.start_time;
    this.result_code = builder.result_code;
    this.result_sub_code = builder.result_sub_code;
    this.compress_duration = builder.compress_duration;
    this.out_video_duration = builder.out_video_duration;
    this.out_video_w = builder.out_video_w;
    this.out_video_h = builder.out_video_h;
    this.out_video_fps = builder.out_video_fps;
    this.out_video_bitrate = builder.out_video_bitrate;
    this.video_encode_datatype = builder.video_encode_datatype;
    this.video_decode_type = builder.video_decode_type;
    this.video_encode_type = builder.video_encode_type;
    this.is_switch_encode = builder.is_switch_encode;
    this.audio_sample_rate = builder.audio_sample_rate;
    this.audio_bitrate = builder.audio_bitrate;
    this.audio_channel = builder.audio_channel;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaSDKGeneralEvent)) return false;
    MediaSDKGeneralEvent o = (MediaSDKGeneralEvent) other;
    return equals(business_id, o.business_id)
        && equals(job_id, o.job_id)
        && equals(sdk_version, o.sdk_version)
        && equals(media_type, o.media_type)
        && equals(start_time, o.start_time)
        && equals(result_code, o.result_code)
        && equals(result_sub_code, o.result_sub_code)
        && equals(compress_duration, o.compress_duration)
        && equals(out_video_duration, o.out_video_duration)
        && equals(out_video_w, o.out_video_w)
        && equals(out_video_h, o.out_video_h)
        && equals(out_video_fps, o.out_video_fps)
        && equals(out_video_bitrate, o.out_video_bitrate)
        && equals(video_encode_datatype, o.video_encode_datatype)
        && equals(video_decode_type, o.video_decode_type)
        && equals(video_encode_type, o.video_encode_type)
        && equals(is_switch_encode, o.is_switch_encode)
        && equals(audio_sample_rate, o.audio_sample_rate)
        && equals(audio_bitrate, o.audio_bitrate)
        && equals(audio_channel, o.audio_channel);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (business_id != null ? business_id.hashCode() : 0);
      result = result * 37 + (job_id != null ? job_id.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_sub_code != null ? result_sub_code.hashCode() : 0);
      result = result * 37 + (compress_duration != null ? compress_duration.hashCode() : 0);
      result = result * 37 + (out_video_duration != null ? out_video_duration.hashCode() : 0);
      result = result * 37 + (out_video_w != null ? out_video_w.hashCode() : 0);
      result = result * 37 + (out_video_h != null ? out_video_h.hashCode() : 0);
      result = result * 37 + (out_video_fps != null ? out_video_fps.hashCode() : 0);
      result = result * 37 + (out_video_bitrate != null ? out_video_bitrate.hashCode() : 0);
      result = result * 37 + (video_encode_datatype != null ? video_encode_datatype.hashCode() : 0);
      result = result * 37 + (video_decode_type != null ? video_decode_type.hashCode() : 0);
      result = result * 37 + (video_encode_type != null ? video_encode_type.hashCode() : 0);
      result = result * 37 + (is_switch_encode != null ? is_switch_encode.hashCode() : 0);
      result = result * 37 + (audio_sample_rate != null ? audio_sample_rate.hashCode() : 0);
      result = result * 37 + (audio_bitrate != null ? audio_bitrate.hashCode() : 0);
      result = result * 37 + (audio_channel != null ? audio_channel.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MediaSDKGeneralEvent> {
    public String business_id;
    public String job_id;
    public String sdk_version;
    public String media_type;
    public Long start_time;
    public Integer result_code;
    public Integer result_sub_code;
    public Long compress_duration;
    public Long out_video_duration;
    public Integer out_video_w;
    public Integer out_video_h;
    public Integer out_video_fps;
    public Integer out_video_bitrate;
    public String video_encode_datatype;
    public String video_decode_type;
    public String video_encode_type;
    public Boolean is_switch_encode;
    public Integer audio_sample_rate;
    public Integer audio_bitrate;
    public Integer audio_channel;

    public Builder() {
    }

    public Builder(MediaSDKGeneralEvent message) {
      super(message);
      if (message == null) return;
      this.business_id = message.business_id;
      this.job_id = message.job_id;
      this.sdk_version = message.sdk_version;
      this.media_type = message.media_type;
      this.start_time = message.start_time;
      this.result_code = message.result_code;
      this.result_sub_code = message.result_sub_code;
      this.compress_duration = message.compress_duration;
      this.out_video_duration = message.out_video_duration;
      this.out_video_w = message.out_video_w;
      this.out_video_h = message.out_video_h;
      this.out_video_fps = message.out_video_fps;
      this.out_video_bitrate = message.out_video_bitrate;
      this.video_encode_datatype = message.video_encode_datatype;
      this.video_decode_type = message.video_decode_type;
      this.video_encode_type = message.video_encode_type;
      this.is_switch_encode = message.is_switch_encode;
      this.audio_sample_rate = message.audio_sample_rate;
      this.audio_bitrate = message.audio_bitrate;
      this.audio_channel = message.audio_channel;
    }

    public Builder business_id(String business_id) {
      this.business_id = business_id;
      return this;
    }

    public Builder job_id(String job_id) {
      this.job_id = job_id;
      return this;
    }

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder media_type(String media_type) {
      this.media_type = media_type;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_sub_code(Integer result_sub_code) {
      this.result_sub_code = result_sub_code;
      return this;
    }

    public Builder compress_duration(Long compress_duration) {
      this.compress_duration = compress_duration;
      return this;
    }

    public Builder out_video_duration(Long out_video_duration) {
      this.out_video_duration = out_video_duration;
      return this;
    }

    public Builder out_video_w(Integer out_video_w) {
      this.out_video_w = out_video_w;
      return this;
    }

    public Builder out_video_h(Integer out_video_h) {
      this.out_video_h = out_video_h;
      return this;
    }

    public Builder out_video_fps(Integer out_video_fps) {
      this.out_video_fps = out_video_fps;
      return this;
    }

    public Builder out_video_bitrate(Integer out_video_bitrate) {
      this.out_video_bitrate = out_video_bitrate;
      return this;
    }

    public Builder video_encode_datatype(String video_encode_datatype) {
      this.video_encode_datatype = video_encode_datatype;
      return this;
    }

    public Builder video_decode_type(String video_decode_type) {
      this.video_decode_type = video_decode_type;
      return this;
    }

    public Builder video_encode_type(String video_encode_type) {
      this.video_encode_type = video_encode_type;
      return this;
    }

    public Builder is_switch_encode(Boolean is_switch_encode) {
      this.is_switch_encode = is_switch_encode;
      return this;
    }

    public Builder audio_sample_rate(Integer audio_sample_rate) {
      this.audio_sample_rate = audio_sample_rate;
      return this;
    }

    public Builder audio_bitrate(Integer audio_bitrate) {
      this.audio_bitrate = audio_bitrate;
      return this;
    }

    public Builder audio_channel(Integer audio_channel) {
      this.audio_channel = audio_channel;
      return this;
    }

    @Override
    public MediaSDKGeneralEvent build() {
      return new MediaSDKGeneralEvent(this);
    }
  }
}
