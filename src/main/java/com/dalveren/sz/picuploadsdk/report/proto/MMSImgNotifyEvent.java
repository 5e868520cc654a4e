package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the image upload notify event (VideoUpoladEventID.MMSImgNotifyEvent).
 */
public final class MMSImgNotifyEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final String DEFAULT_SERVICE_ID = "";
  public static final Integer DEFAULT_COST = 0;
  public static final Integer DEFAULT_CODE = 0;
  public static final Integer DEFAULT_STRATEGY_VER = 0;
  public static final String DEFAULT_IMGID = "";
  public static final Integer DEFAULT_RETRY_COUNT = 0;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.STRING) public final String service_id;
  @ProtoField(tag = 3, type = Datatype.UINT32) public final Integer cost;
  @ProtoField(tag = 4, type = Datatype.UINT32) public final Integer code;
  @ProtoField(tag = 5, type = Datatype.UINT32) public final Integer strategy_ver;
  @ProtoField(tag = 6, type = Datatype.STRING) public final String imgid;
  @ProtoField(tag = 7, type = Datatype.UINT32) public final Integer retry_count;

  public MMSImgNotifyEvent(Integer action_id, String service_id, Integer cost, Integer code, Integer strategy_ver, String imgid, Integer retry_count) {
    this.action_id = action_id;
    this.service_id = service_id;
    this.cost = cost;
    this.code = code;
    this.strategy_ver = strategy_ver;
    this.imgid = imgid;
    this.retry_count = retry_count;
  }

  private MMSImgNotifyEvent(Builder builder) {
    this(builder.action_id, builder.service_id, builder.cost, builder.code, builder.strategy_ver, builder.imgid, builder.retry_count);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSImgNotifyEvent)) return false;
    MMSImgNotifyEvent o1 = (MMSImgNotifyEvent) o;
    return equals(action_id, o1.action_id)
        && equals(service_id, o1.service_id)
        && equals(cost, o1.cost)
        && equals(code, o1.code)
        && equals(strategy_ver, o1.strategy_ver)
        && equals(imgid, o1.imgid)
        && equals(retry_count, o1.retry_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
      result = result * 37 + (imgid != null ? imgid.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSImgNotifyEvent> {
    public Integer action_id;
    public String service_id;
    public Integer cost;
    public Integer code;
    public Integer strategy_ver;
    public String imgid;
    public Integer retry_count;

    public Builder() {
    }

    public Builder(MMSImgNotifyEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.service_id = message.service_id;
      this.cost = message.cost;
      this.code = message.code;
      this.strategy_ver = message.strategy_ver;
      this.imgid = message.imgid;
      this.retry_count = message.retry_count;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder service_id(String service_id) {
      this.service_id = service_id;
      return this;
    }

    public Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder strategy_ver(Integer strategy_ver) {
      this.strategy_ver = strategy_ver;
      return this;
    }

    public Builder imgid(String imgid) {
      this.imgid = imgid;
      return this;
    }

    public Builder retry_count(Integer retry_count) {
      this.retry_count = retry_count;
      return this;
    }

    @Override
    public MMSImgNotifyEvent build() {
      checkRequiredFields();
      return new MMSImgNotifyEvent(this);
    }
  }
}
