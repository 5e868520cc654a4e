package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the upload report event (VideoUpoladEventID.MMSReportUploadEvent).
 */
public final class MMSReportUploadEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Long DEFAULT_COST = 0L;
  public static final Integer DEFAULT_CODE = 0;
  public static final Integer DEFAULT_SERVICE_INDEX = 0;
  public static final String DEFAULT_VID = "";
  public static final String DEFAULT_SERVICE_ID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT64) public final Long cost;
  @ProtoField(tag = 3, type = Datatype.UINT32) public final Integer code;
  @ProtoField(tag = 4, type = Datatype.UINT32) public final Integer service_index;
  @ProtoField(tag = 5, type = Datatype.STRING) public final String vid;
  @ProtoField(tag = 6, type = Datatype.STRING) public final String service_id;

  public MMSReportUploadEvent(Integer action_id, Long cost, Integer code, Integer service_index, String vid, String service_id) {
    this.action_id = action_id;
    this.cost = cost;
    this.code = code;
    this.service_index = service_index;
    this.vid = vid;
    this.service_id = service_id;
  }

  private MMSReportUploadEvent(Builder builder) {
    this(builder.action_id, builder.cost, builder.code, builder.service_index, builder.vid, builder.service_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSReportUploadEvent)) return false;
    MMSReportUploadEvent o1 = (MMSReportUploadEvent) o;
    return equals(action_id, o1.action_id)
        && equals(cost, o1.cost)
        && equals(code, o1.code)
        && equals(service_index, o1.service_index)
        && equals(vid, o1.vid)
        && equals(service_id, o1.service_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSReportUploadEvent> {
    public Integer action_id;
    public Long cost;
    public Integer code;
    public Integer service_index;
    public String vid;
    public String service_id;

    public Builder() {
    }

    public Builder(MMSReportUploadEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.code = message.code;
      this.service_index = message.service_index;
      this.vid = message.vid;
      this.service_id = message.service_id;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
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

    public Builder service_index(Integer service_index) {
      this.service_index = service_index;
      return this;
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder service_id(String service_id) {
      this.service_id = service_id;
      return this;
    }

    @Override
    public MMSReportUploadEvent build() {
      checkRequiredFields();
      return new MMSReportUploadEvent(this);
    }
  }
}
