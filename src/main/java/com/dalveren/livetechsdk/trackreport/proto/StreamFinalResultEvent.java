package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * How one stream attempt ended, with its retry settings.
 */
public final class StreamFinalResultEvent extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.UINT32) public final Integer action;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String session_id;
  @ProtoField(tag = 3, type = Message.Datatype.STRING) public final String video_url;
  @ProtoField(tag = 4, type = Message.Datatype.STRING) public final String room_id;
  @ProtoField(tag = 5, type = Message.Datatype.STRING) public final String server_ip;
  @ProtoField(tag = 6, type = Message.Datatype.BOOL) public final Boolean is_host;
  @ProtoField(tag = 7, type = Message.Datatype.UINT32) public final Integer try_cnt;
  @ProtoField(tag = 8, type = Message.Datatype.UINT32) public final Integer connect_cnt_para;
  @ProtoField(tag = 9, type = Message.Datatype.UINT32) public final Integer connect_interval_para;

  private StreamFinalResultEvent(Builder builder) {
    this.action = builder.action;
    this.session_id = builder.session_id;
    this.video_url = builder.video_url;
    this.room_id = builder.room_id;
    this.server_ip = builder.server_ip;
    this.is_host = builder.is_host;
    this.try_cnt = builder.try_cnt;
    this.connect_cnt_para = builder.connect_cnt_para;
    this.connect_interval_para = builder.connect_interval_para;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamFinalResultEvent)) return false;
    StreamFinalResultEvent o = (StreamFinalResultEvent) other;
    return equals(action, o.action)
        && equals(session_id, o.session_id)
        && equals(video_url, o.video_url)
        && equals(room_id, o.room_id)
        && equals(server_ip, o.server_ip)
        && equals(is_host, o.is_host)
        && equals(try_cnt, o.try_cnt)
        && equals(connect_cnt_para, o.connect_cnt_para)
        && equals(connect_interval_para, o.connect_interval_para);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (action != null ? action.hashCode() : 0);
      result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      result = result * 37 + (try_cnt != null ? try_cnt.hashCode() : 0);
      result = result * 37 + (connect_cnt_para != null ? connect_cnt_para.hashCode() : 0);
      result = result * 37 + (connect_interval_para != null ? connect_interval_para.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StreamFinalResultEvent> {
    public Integer action;
    public String session_id;
    public String video_url;
    public String room_id;
    public String server_ip;
    public Boolean is_host;
    public Integer try_cnt;
    public Integer connect_cnt_para;
    public Integer connect_interval_para;

    public Builder() {
    }

    public Builder(StreamFinalResultEvent message) {
      super(message);
      if (message == null) return;
      this.action = message.action;
      this.session_id = message.session_id;
      this.video_url = message.video_url;
      this.room_id = message.room_id;
      this.server_ip = message.server_ip;
      this.is_host = message.is_host;
      this.try_cnt = message.try_cnt;
      this.connect_cnt_para = message.connect_cnt_para;
      this.connect_interval_para = message.connect_interval_para;
    }

    public Builder action(Integer action) {
      this.action = action;
      return this;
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

    public Builder is_host(Boolean is_host) {
      this.is_host = is_host;
      return this;
    }

    public Builder try_cnt(Integer try_cnt) {
      this.try_cnt = try_cnt;
      return this;
    }

    public Builder connect_cnt_para(Integer connect_cnt_para) {
      this.connect_cnt_para = connect_cnt_para;
      return this;
    }

    public Builder connect_interval_para(Integer connect_interval_para) {
      this.connect_interval_para = connect_interval_para;
      return this;
    }

    @Override
    public StreamFinalResultEvent build() {
      return new StreamFinalResultEvent(this);
    }
  }
}
