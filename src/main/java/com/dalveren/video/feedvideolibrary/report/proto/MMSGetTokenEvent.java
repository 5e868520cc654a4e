package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the upload token event (VideoUpoladEventID.MMSGetTokenEvent).
 */
public final class MMSGetTokenEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Long DEFAULT_COST = 0L;
  public static final String DEFAULT_VID = "";
  public static final Integer DEFAULT_SERVICES_LEN = 0;
  public static final String DEFAULT_FIRST_SERVICEID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT64) public final Long cost;
  @ProtoField(tag = 3, type = Datatype.STRING) public final String vid;
  @ProtoField(tag = 4, type = Datatype.UINT32) public final Integer services_len;
  @ProtoField(tag = 5, type = Datatype.STRING) public final String first_serviceid;

  public MMSGetTokenEvent(Integer action_id, Long cost, String vid, Integer services_len, String first_serviceid) {
    this.action_id = action_id;
    this.cost = cost;
    this.vid = vid;
    this.services_len = services_len;
    this.first_serviceid = first_serviceid;
  }

  private MMSGetTokenEvent(Builder builder) {
    this(builder.action_id, builder.cost, builder.vid, builder.services_len, builder.first_serviceid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSGetTokenEvent)) return false;
    MMSGetTokenEvent o1 = (MMSGetTokenEvent) o;
    return equals(action_id, o1.action_id)
        && equals(cost, o1.cost)
        && equals(vid, o1.vid)
        && equals(services_len, o1.services_len)
        && equals(first_serviceid, o1.first_serviceid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (services_len != null ? services_len.hashCode() : 0);
      result = result * 37 + (first_serviceid != null ? first_serviceid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSGetTokenEvent> {
    public Integer action_id;
    public Long cost;
    public String vid;
    public Integer services_len;
    public String first_serviceid;

    public Builder() {
    }

    public Builder(MMSGetTokenEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.vid = message.vid;
      this.services_len = message.services_len;
      this.first_serviceid = message.first_serviceid;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder services_len(Integer services_len) {
      this.services_len = services_len;
      return this;
    }

    public Builder first_serviceid(String first_serviceid) {
      this.first_serviceid = first_serviceid;
      return this;
    }

    @Override
    public MMSGetTokenEvent build() {
      checkRequiredFields();
      return new MMSGetTokenEvent(this);
    }
  }
}
