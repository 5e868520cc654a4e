package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: who asks for the playback endpoints. {@code s} signs sdk_version, n (nonce),
 * t (ms time stamp), device_id and uid, as EndpointNetClient builds it.
 */
public final class ClientInfo extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Datatype.UINT32) public final Integer sdk_version;
  @ProtoField(tag = 2, type = Datatype.STRING) public final String n;
  @ProtoField(tag = 3, type = Datatype.UINT64) public final Long t;
  @ProtoField(tag = 4, type = Datatype.STRING) public final String s;
  @ProtoField(tag = 5, type = Datatype.UINT32) public final Integer platform;
  @ProtoField(tag = 6, type = Datatype.UINT32) public final Integer os;
  @ProtoField(tag = 7, type = Datatype.STRING) public final String os_version;
  @ProtoField(tag = 8, type = Datatype.STRING) public final String app_version;
  @ProtoField(tag = 9, type = Datatype.STRING) public final String device_id;
  @ProtoField(tag = 10, type = Datatype.STRING) public final String device_model;
  @ProtoField(tag = 11, type = Datatype.UINT32) public final Integer network;
  @ProtoField(tag = 12, type = Datatype.STRING) public final String uid;

  private ClientInfo(Builder builder) {
    this.sdk_version = builder.sdk_version;
    this.n = builder.n;
    this.t = builder.t;
    this.s = builder.s;
    this.platform = builder.platform;
    this.os = builder.os;
    this.os_version = builder.os_version;
    this.app_version = builder.app_version;
    this.device_id = builder.device_id;
    this.device_model = builder.device_model;
    this.network = builder.network;
    this.uid = builder.uid;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ClientInfo)) return false;
    ClientInfo c = (ClientInfo) o;
    return equals(sdk_version, c.sdk_version) && equals(n, c.n) && equals(t, c.t) && equals(s, c.s)
        && equals(platform, c.platform) && equals(os, c.os) && equals(os_version, c.os_version)
        && equals(app_version, c.app_version) && equals(device_id, c.device_id)
        && equals(device_model, c.device_model) && equals(network, c.network) && equals(uid, c.uid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      Object[] fields = {sdk_version, n, t, s, platform, os, os_version, app_version, device_id,
          device_model, network, uid};
      for (Object field : fields) {
        result = result * 37 + (field != null ? field.hashCode() : 0);
      }
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ClientInfo> {
    public Integer sdk_version;
    public String n;
    public Long t;
    public String s;
    public Integer platform;
    public Integer os;
    public String os_version;
    public String app_version;
    public String device_id;
    public String device_model;
    public Integer network;
    public String uid;

    public Builder() {
    }

    public Builder sdk_version(Integer sdk_version) { this.sdk_version = sdk_version; return this; }
    public Builder n(String n) { this.n = n; return this; }
    public Builder t(Long t) { this.t = t; return this; }
    public Builder s(String s) { this.s = s; return this; }
    public Builder platform(Integer platform) { this.platform = platform; return this; }
    public Builder os(Integer os) { this.os = os; return this; }
    public Builder os_version(String os_version) { this.os_version = os_version; return this; }
    public Builder app_version(String app_version) { this.app_version = app_version; return this; }
    public Builder device_id(String device_id) { this.device_id = device_id; return this; }
    public Builder device_model(String device_model) { this.device_model = device_model; return this; }
    public Builder network(Integer network) { this.network = network; return this; }
    public Builder uid(String uid) { this.uid = uid; return this; }

    @Override
    public ClientInfo build() {
      return new ClientInfo(this);
    }
  }
}
