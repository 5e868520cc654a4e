package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the image pre-upload event (VideoUpoladEventID.MMSImgPreuploadEvent).
 */
public final class MMSImgPreuploadEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Integer DEFAULT_COST = 0;
  public static final Integer DEFAULT_STRATEGY_VER = 0;
  public static final Integer DEFAULT_SERVICE_LEN = 0;
  public static final String DEFAULT_FIRST_SERVICE_ID = "";
  public static final Integer DEFAULT_IMG_IDS_LEN = 0;
  public static final Integer DEFAULT_RETRY_COUNT = 0;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT32) public final Integer cost;
  @ProtoField(tag = 3, type = Datatype.UINT32) public final Integer strategy_ver;
  @ProtoField(tag = 4, type = Datatype.UINT32) public final Integer service_len;
  @ProtoField(tag = 5, type = Datatype.STRING) public final String first_service_id;
  @ProtoField(tag = 6, type = Datatype.UINT32) public final Integer img_ids_len;
  @ProtoField(tag = 7, type = Datatype.UINT32) public final Integer retry_count;

  public MMSImgPreuploadEvent(Integer action_id, Integer cost, Integer strategy_ver, Integer service_len, String first_service_id, Integer img_ids_len, Integer retry_count) {
    this.action_id = action_id;
    this.cost = cost;
    this.strategy_ver = strategy_ver;
    this.service_len = service_len;
    this.first_service_id = first_service_id;
    this.img_ids_len = img_ids_len;
    this.retry_count = retry_count;
  }

  private MMSImgPreuploadEvent(Builder builder) {
    this(builder.action_id, builder.cost, builder.strategy_ver, builder.service_len, builder.first_service_id, builder.img_ids_len, builder.retry_count);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSImgPreuploadEvent)) return false;
    MMSImgPreuploadEvent o1 = (MMSImgPreuploadEvent) o;
    return equals(action_id, o1.action_id)
        && equals(cost, o1.cost)
        && equals(strategy_ver, o1.strategy_ver)
        && equals(service_len, o1.service_len)
        && equals(first_service_id, o1.first_service_id)
        && equals(img_ids_len, o1.img_ids_len)
        && equals(retry_count, o1.retry_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
      result = result * 37 + (service_len != null ? service_len.hashCode() : 0);
      result = result * 37 + (first_service_id != null ? first_service_id.hashCode() : 0);
      result = result * 37 + (img_ids_len != null ? img_ids_len.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSImgPreuploadEvent> {
    public Integer action_id;
    public Integer cost;
    public Integer strategy_ver;
    public Integer service_len;
    public String first_service_id;
    public Integer img_ids_len;
    public Integer retry_count;

    public Builder() {
    }

    public Builder(MMSImgPreuploadEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.strategy_ver = message.strategy_ver;
      this.service_len = message.service_len;
      this.first_service_id = message.first_service_id;
      this.img_ids_len = message.img_ids_len;
      this.retry_count = message.retry_count;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public Builder strategy_ver(Integer strategy_ver) {
      this.strategy_ver = strategy_ver;
      return this;
    }

    public Builder service_len(Integer service_len) {
      this.service_len = service_len;
      return this;
    }

    public Builder first_service_id(String first_service_id) {
      this.first_service_id = first_service_id;
      return this;
    }

    public Builder img_ids_len(Integer img_ids_len) {
      this.img_ids_len = img_ids_len;
      return this;
    }

    public Builder retry_count(Integer retry_count) {
      this.retry_count = retry_count;
      return this;
    }

    @Override
    public MMSImgPreuploadEvent build() {
      checkRequiredFields();
      return new MMSImgPreuploadEvent(this);
    }
  }
}
