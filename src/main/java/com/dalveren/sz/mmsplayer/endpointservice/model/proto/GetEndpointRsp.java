package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: the endpoint answer. err_code 0 is success; an absent code or message reads as
 * the proto default (0, ""), since the callers compare and report them directly.
 */
public final class GetEndpointRsp extends Message {
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_ERR_CODE = 0;
  public static final String DEFAULT_ERR_MSG = "";

  @ProtoField(tag = 1, type = Datatype.INT32) public final Integer err_code;
  @ProtoField(tag = 2, type = Datatype.STRING) public final String err_msg;
  @ProtoField(tag = 3) public final Data data;

  private GetEndpointRsp(Builder builder) {
    this.err_code = builder.err_code != null ? builder.err_code : DEFAULT_ERR_CODE;
    this.err_msg = builder.err_msg != null ? builder.err_msg : DEFAULT_ERR_MSG;
    this.data = builder.data;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetEndpointRsp)) return false;
    GetEndpointRsp r = (GetEndpointRsp) o;
    return equals(err_code, r.err_code) && equals(err_msg, r.err_msg) && equals(data, r.data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = err_code.hashCode();
      result = result * 37 + err_msg.hashCode();
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetEndpointRsp> {
    public Integer err_code;
    public String err_msg;
    public Data data;

    public Builder() {
    }

    public Builder err_code(Integer err_code) { this.err_code = err_code; return this; }
    public Builder err_msg(String err_msg) { this.err_msg = err_msg; return this; }
    public Builder data(Data data) { this.data = data; return this; }

    @Override
    public GetEndpointRsp build() {
      return new GetEndpointRsp(this);
    }
  }
}
