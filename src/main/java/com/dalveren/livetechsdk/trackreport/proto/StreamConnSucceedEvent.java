/*
 * Immutable Wire protobuf message reporting a successful stream connection: session, URL, room,
 * start and connect-success times, server IP, a host flag and a network SDK type. Callers fill the
 * public fields of the nested Builder or chain its setters, and build() creates a new message from
 * them. equals compares all eight fields, and hashCode combines the same eight and caches the
 * result in the base class's field.
 */
package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StreamConnSucceedEvent extends Message {

  public static final String DEFAULT_SESSION_ID = "";
  public static final String DEFAULT_VIDEO_URL = "";
  public static final String DEFAULT_ROOM_ID = "";
  public static final Long DEFAULT_START_TIME = 0L;
  /**
   * Set to DEFAULT_START_TIME, so both defaults are 0L.
   */
  public static final Long DEFAULT_CONN_SUCCEED_TIME = DEFAULT_START_TIME;
  public static final String DEFAULT_SERVER_IP = "";
  public static final Boolean DEFAULT_IS_HOST = false;
  public static final Integer DEFAULT_NETWORK_SDK_TYPE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers 1 through 8 identify the fields in encoded bytes. Changing a tag or type breaks
   * decoding of data written with the old one.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String session_id;

  /** The video URL */
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String video_url;

  /** The room id */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String room_id;

  /**
   * UINT64 is held in a signed Long, so values above Long.MAX_VALUE read back as negative numbers.
   */
  @ProtoField(tag = 4, type = Message.Datatype.UINT64)
  public final Long start_time;

  @ProtoField(tag = 5, type = Message.Datatype.UINT64)
  public final Long conn_succeed_time;

  /** The server ip */
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String server_ip;

  @ProtoField(tag = 7, type = Message.Datatype.BOOL)
  public final Boolean is_host;

  @ProtoField(tag = 8, type = Message.Datatype.UINT32)
  public final Integer network_sdk_type;

  /**
   * Stores each argument as given. A field left unset in the builder stays null here, and the
   * DEFAULT_ constants are not applied by this code.
   */
  public StreamConnSucceedEvent(String session_id, String video_url, String room_id, Long start_time, Long conn_succeed_time, String server_ip, Boolean is_host, Integer network_sdk_type) {
    this.session_id = session_id;
    this.video_url = video_url;
    this.room_id = room_id;
    this.start_time = start_time;
    this.conn_succeed_time = conn_succeed_time;
    this.server_ip = server_ip;
    this.is_host = is_host;
    this.network_sdk_type = network_sdk_type;
  }

  private StreamConnSucceedEvent(Builder builder) {
    this(builder.session_id, builder.video_url, builder.room_id, builder.start_time, builder.conn_succeed_time, builder.server_ip, builder.is_host, builder.network_sdk_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamConnSucceedEvent)) return false;
    StreamConnSucceedEvent o = (StreamConnSucceedEvent) other;
    // The field list must stay the same as the one in hashCode, or equal messages could hash
    // differently.
    return equals(session_id, o.session_id)
        && equals(video_url, o.video_url)
        && equals(room_id, o.room_id)
        && equals(start_time, o.start_time)
        && equals(conn_succeed_time, o.conn_succeed_time)
        && equals(server_ip, o.server_ip)
        && equals(is_host, o.is_host)
        && equals(network_sdk_type, o.network_sdk_type);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed. When all fields are null the result is 0, so
    // that hash is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = session_id != null ? session_id.hashCode() : 0;
      // Each step multiplies the running value by 37 before adding the next field's hash, so field
      // order affects the result, and int overflow just wraps around.
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (conn_succeed_time != null ? conn_succeed_time.hashCode() : 0);
      result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      result = result * 37 + (network_sdk_type != null ? network_sdk_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable and not shared. Its fields are public, so the creators can assign them directly as
   * well as through the chained setters.
   */
  public static final class Builder extends Message.Builder<StreamConnSucceedEvent> {

    public String session_id;

    public String video_url;

    public String room_id;

    public Long start_time;

    public Long conn_succeed_time;

    public String server_ip;

    public Boolean is_host;

    public Integer network_sdk_type;

    public Builder() {
    }

    /**
     * Copies every field of an existing message so that some of them can be overwritten. A null
     * message leaves all fields null.
     */
    public Builder(StreamConnSucceedEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.video_url = message.video_url;
      this.room_id = message.room_id;
      this.start_time = message.start_time;
      this.conn_succeed_time = message.conn_succeed_time;
      this.server_ip = message.server_ip;
      this.is_host = message.is_host;
      this.network_sdk_type = message.network_sdk_type;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    /** The video URL */
    public Builder video_url(String video_url) {
      this.video_url = video_url;
      return this;
    }

    /** The room id */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder conn_succeed_time(Long conn_succeed_time) {
      this.conn_succeed_time = conn_succeed_time;
      return this;
    }

    /** The server ip */
    public Builder server_ip(String server_ip) {
      this.server_ip = server_ip;
      return this;
    }

    public Builder is_host(Boolean is_host) {
      this.is_host = is_host;
      return this;
    }

    public Builder network_sdk_type(Integer network_sdk_type) {
      this.network_sdk_type = network_sdk_type;
      return this;
    }

    @Override
    public StreamConnSucceedEvent build() {
      // Each call makes a new message from the current values, so one builder can produce several
      // messages.
      return new StreamConnSucceedEvent(this);
    }
  }
}
