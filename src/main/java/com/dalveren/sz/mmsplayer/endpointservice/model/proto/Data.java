package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message: the playback endpoints per media type ("vod" …), how often to ask again
 * (interval, ms) and how long the answer stays valid (ttl, ms). It is kept in memory by
 * EndpointCache and on disk by PbFileUtils.
 */
public final class Data extends Message {
  private static final long serialVersionUID = 0L;
  public static final Long DEFAULT_INTERVAL = 0L;
  public static final Long DEFAULT_TTL = 0L;
  public static final List<MediaEndpoints> DEFAULT_ENDPOINTS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.UINT64) public final Long interval;
  @ProtoField(tag = 2, type = Datatype.UINT64) public final Long ttl;
  @ProtoField(tag = 3, label = Label.REPEATED, messageType = MediaEndpoints.class)
  public final List<MediaEndpoints> endpoints;

  private Data(Builder builder) {
    this.interval = builder.interval != null ? builder.interval : DEFAULT_INTERVAL;
    this.ttl = builder.ttl != null ? builder.ttl : DEFAULT_TTL;
    this.endpoints = immutableCopyOf(builder.endpoints);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Data)) return false;
    Data d = (Data) o;
    return equals(interval, d.interval) && equals(ttl, d.ttl) && equals(endpoints, d.endpoints);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = interval.hashCode();
      result = result * 37 + ttl.hashCode();
      result = result * 37 + (endpoints != null ? endpoints.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Data> {
    public Long interval;
    public Long ttl;
    public List<MediaEndpoints> endpoints;

    public Builder() {
    }

    public Builder interval(Long interval) { this.interval = interval; return this; }
    public Builder ttl(Long ttl) { this.ttl = ttl; return this; }
    public Builder endpoints(List<MediaEndpoints> endpoints) {
      this.endpoints = checkForNulls(endpoints);
      return this;
    }

    @Override
    public Data build() {
      return new Data(this);
    }
  }

  /**
   * The hosts of one media type, in the order they are to be tried.
   */
  public static final class MediaEndpoints extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING) public final String media_type;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED) public final List<String> hosts;

    private MediaEndpoints(Builder builder) {
      this.media_type = builder.media_type;
      this.hosts = immutableCopyOf(builder.hosts);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof MediaEndpoints)) return false;
      MediaEndpoints m = (MediaEndpoints) o;
      return equals(media_type, m.media_type) && equals(hosts, m.hosts);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = media_type != null ? media_type.hashCode() : 0;
        result = result * 37 + (hosts != null ? hosts.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<MediaEndpoints> {
      public String media_type;
      public List<String> hosts;

      public Builder() {
      }

      public Builder media_type(String media_type) { this.media_type = media_type; return this; }
      public Builder hosts(List<String> hosts) { this.hosts = checkForNulls(hosts); return this; }

      @Override
      public MediaEndpoints build() {
        return new MediaEndpoints(this);
      }
    }
  }
}
