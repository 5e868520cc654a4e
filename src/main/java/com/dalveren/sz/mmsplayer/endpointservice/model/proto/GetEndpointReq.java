package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: the body of the endpoint request.
 */
public final class GetEndpointReq extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1) public final ClientInfo client_info;
  @ProtoField(tag = 2) public final ReqParams req_params;

  private GetEndpointReq(Builder builder) {
    this.client_info = builder.client_info;
    this.req_params = builder.req_params;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetEndpointReq)) return false;
    GetEndpointReq r = (GetEndpointReq) o;
    return equals(client_info, r.client_info) && equals(req_params, r.req_params);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = client_info != null ? client_info.hashCode() : 0;
      result = result * 37 + (req_params != null ? req_params.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetEndpointReq> {
    public ClientInfo client_info;
    public ReqParams req_params;

    public Builder() {
    }

    public Builder client_info(ClientInfo client_info) { this.client_info = client_info; return this; }
    public Builder req_params(ReqParams req_params) { this.req_params = req_params; return this; }

    @Override
    public GetEndpointReq build() {
      return new GetEndpointReq(this);
    }
  }
}
