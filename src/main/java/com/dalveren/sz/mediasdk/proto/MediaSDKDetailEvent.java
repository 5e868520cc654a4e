package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The media SDK's job detail (event 10051): the job, then the magic effects, stickers and music used and each input and output media.
 */
public final class MediaSDKDetailEvent extends Message {
  private static final long serialVersionUID = 0L;

  public static final List<MediaSDKMagic> DEFAULT_MAGICS = Collections.emptyList();
  public static final List<MediaSDKSticker> DEFAULT_STICKERS = Collections.emptyList();
  public static final List<MediaSDKMusic> DEFAULT_MUSICS = Collections.emptyList();
  public static final List<MediaSDKInputMedia> DEFAULT_INPUT_MEDIAS = Collections.emptyList();
  public static final List<MediaSDKOutputMedia> DEFAULT_OUTOUT_MEDIAS = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String business_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String job_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String sdk_version;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String cpu_arch;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String source;
  @ProtoField(tag = 6, type = Message.Datatype.STRING) public final String template_id;
  @ProtoField(tag = 7, type = Message.Datatype.INT64) public final Long start_time;
  @ProtoField(tag = 8, label = Message.Label.REPEATED, messageType = MediaSDKMagic.class) public final List<MediaSDKMagic> magics;
  @ProtoField(tag = 9, label = Message.Label.REPEATED, messageType = MediaSDKSticker.class) public final List<MediaSDKSticker> stickers;
  @ProtoField(tag = 10, label = Message.Label.REPEATED, messageType = MediaSDKMusic.class) public final List<MediaSDKMusic> musics;
  @ProtoField(tag = 11, label = Message.Label.REPEATED, messageType = MediaSDKInputMedia.class) public final List<MediaSDKInputMedia> input_medias;
  @ProtoField(tag = 12, label = Message.Label.REPEATED, messageType = MediaSDKOutputMedia.class) public final List<MediaSDKOutputMedia> outout_medias;

  private MediaSDKDetailEvent(Builder builder) {
    this.business_id = builder.business_id;
    this.job_id = builder.job_id;
    this.sdk_version = builder.sdk_version;
    this.cpu_arch = builder.cpu_arch;
    this.source = builder.source;
    this.template_id = builder.template_id;
    this.start_time = builder.start_time;
    this.magics = immutableCopyOf(builder.magics);
    this.stickers = immutableCopyOf(builder.stickers);
    this.musics = immutableCopyOf(builder.musics);
    this.input_medias = immutableCopyOf(builder.input_medias);
    this.outout_medias = immutableCopyOf(builder.outout_medias);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaSDKDetailEvent)) return false;
    MediaSDKDetailEvent o = (MediaSDKDetailEvent) other;
    return equals(business_id, o.business_id)
        && equals(job_id, o.job_id)
        && equals(sdk_version, o.sdk_version)
        && equals(cpu_arch, o.cpu_arch)
        && equals(source, o.source)
        && equals(template_id, o.template_id)
        && equals(start_time, o.start_time)
        && equals(magics, o.magics)
        && equals(stickers, o.stickers)
        && equals(musics, o.musics)
        && equals(input_medias, o.input_medias)
        && equals(outout_medias, o.outout_medias);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (business_id != null ? business_id.hashCode() : 0);
      result = result * 37 + (job_id != null ? job_id.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (cpu_arch != null ? cpu_arch.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (template_id != null ? template_id.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (magics != null ? magics.hashCode() : 1);
      result = result * 37 + (stickers != null ? stickers.hashCode() : 1);
      result = result * 37 + (musics != null ? musics.hashCode() : 1);
      result = result * 37 + (input_medias != null ? input_medias.hashCode() : 1);
      result = result * 37 + (outout_medias != null ? outout_medias.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MediaSDKDetailEvent> {
    public String business_id;
    public String job_id;
    public String sdk_version;
    public String cpu_arch;
    public String source;
    public String template_id;
    public Long start_time;
    public List<MediaSDKMagic> magics;
    public List<MediaSDKSticker> stickers;
    public List<MediaSDKMusic> musics;
    public List<MediaSDKInputMedia> input_medias;
    public List<MediaSDKOutputMedia> outout_medias;

    public Builder() {
    }

    public Builder(MediaSDKDetailEvent message) {
      super(message);
      if (message == null) return;
      this.business_id = message.business_id;
      this.job_id = message.job_id;
      this.sdk_version = message.sdk_version;
      this.cpu_arch = message.cpu_arch;
      this.source = message.source;
      this.template_id = message.template_id;
      this.start_time = message.start_time;
      this.magics = copyOf(message.magics);
      this.stickers = copyOf(message.stickers);
      this.musics = copyOf(message.musics);
      this.input_medias = copyOf(message.input_medias);
      this.outout_medias = copyOf(message.outout_medias);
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

    public Builder cpu_arch(String cpu_arch) {
      this.cpu_arch = cpu_arch;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    public Builder template_id(String template_id) {
      this.template_id = template_id;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder magics(List<MediaSDKMagic> magics) {
      this.magics = checkForNulls(magics);
      return this;
    }

    public Builder stickers(List<MediaSDKSticker> stickers) {
      this.stickers = checkForNulls(stickers);
      return this;
    }

    public Builder musics(List<MediaSDKMusic> musics) {
      this.musics = checkForNulls(musics);
      return this;
    }

    public Builder input_medias(List<MediaSDKInputMedia> input_medias) {
      this.input_medias = checkForNulls(input_medias);
      return this;
    }

    public Builder outout_medias(List<MediaSDKOutputMedia> outout_medias) {
      this.outout_medias = checkForNulls(outout_medias);
      return this;
    }

    @Override
    public MediaSDKDetailEvent build() {
      return new MediaSDKDetailEvent(this);
    }
  }
}
