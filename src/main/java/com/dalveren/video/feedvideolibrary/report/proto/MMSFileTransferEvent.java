package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the video file transfer event (VideoUpoladEventID.MMSFileTransferEvent).
 */
public final class MMSFileTransferEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Integer DEFAULT_SERVICE_INDEX = 0;
  public static final String DEFAULT_SERVICE_ID = "";
  public static final Long DEFAULT_COST = 0L;
  public static final Integer DEFAULT_CODE = 0;
  public static final Integer DEFAULT_SDK_CODE = 0;
  public static final Long DEFAULT_FSIZE = 0L;
  public static final String DEFAULT_VID = "";
  public static final String DEFAULT_EXTEND_ID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT32) public final Integer service_index;
  @ProtoField(tag = 3, type = Datatype.STRING) public final String service_id;
  @ProtoField(tag = 4, type = Datatype.UINT64) public final Long cost;
  @ProtoField(tag = 5, type = Datatype.UINT32) public final Integer code;
  @ProtoField(tag = 6, type = Datatype.UINT32) public final Integer sdk_code;
  @ProtoField(tag = 7, type = Datatype.UINT64) public final Long fsize;
  @ProtoField(tag = 8, type = Datatype.STRING) public final String vid;
  @ProtoField(tag = 9, type = Datatype.STRING) public final String extend_id;

  public MMSFileTransferEvent(Integer action_id, Integer service_index, String service_id, Long cost, Integer code, Integer sdk_code, Long fsize, String vid, String extend_id) {
    this.action_id = action_id;
    this.service_index = service_index;
    this.service_id = service_id;
    this.cost = cost;
    this.code = code;
    this.sdk_code = sdk_code;
    this.fsize = fsize;
    this.vid = vid;
    this.extend_id = extend_id;
  }

  private MMSFileTransferEvent(Builder builder) {
    this(builder.action_id, builder.service_index, builder.service_id, builder.cost, builder.code, builder.sdk_code, builder.fsize, builder.vid, builder.extend_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSFileTransferEvent)) return false;
    MMSFileTransferEvent o1 = (MMSFileTransferEvent) o;
    return equals(action_id, o1.action_id)
        && equals(service_index, o1.service_index)
        && equals(service_id, o1.service_id)
        && equals(cost, o1.cost)
        && equals(code, o1.code)
        && equals(sdk_code, o1.sdk_code)
        && equals(fsize, o1.fsize)
        && equals(vid, o1.vid)
        && equals(extend_id, o1.extend_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
      result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (sdk_code != null ? sdk_code.hashCode() : 0);
      result = result * 37 + (fsize != null ? fsize.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (extend_id != null ? extend_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSFileTransferEvent> {
    public Integer action_id;
    public Integer service_index;
    public String service_id;
    public Long cost;
    public Integer code;
    public Integer sdk_code;
    public Long fsize;
    public String vid;
    public String extend_id;

    public Builder() {
    }

    public Builder(MMSFileTransferEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.service_index = message.service_index;
      this.service_id = message.service_id;
      this.cost = message.cost;
      this.code = message.code;
      this.sdk_code = message.sdk_code;
      this.fsize = message.fsize;
      this.vid = message.vid;
      this.extend_id = message.extend_id;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder service_index(Integer service_index) {
      this.service_index = service_index;
      return this;
    }

    public Builder service_id(String service_id) {
      this.service_id = service_id;
      return this;
    }

    public Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder sdk_code(Integer sdk_code) {
      this.sdk_code = sdk_code;
      return this;
    }

    public Builder fsize(Long fsize) {
      this.fsize = fsize;
      return this;
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder extend_id(String extend_id) {
      this.extend_id = extend_id;
      return this;
    }

    @Override
    public MMSFileTransferEvent build() {
      checkRequiredFields();
      return new MMSFileTransferEvent(this);
    }
  }
}
