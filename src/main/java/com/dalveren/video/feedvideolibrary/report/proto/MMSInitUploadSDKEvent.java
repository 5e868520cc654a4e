package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the upload SDK start event (VideoUpoladEventID.MMSInitUploadSDKEvent).
 */
public final class MMSInitUploadSDKEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Long DEFAULT_COST = 0L;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT64) public final Long cost;

  public MMSInitUploadSDKEvent(Integer action_id, Long cost) {
    this.action_id = action_id;
    this.cost = cost;
  }

  private MMSInitUploadSDKEvent(Builder builder) {
    this(builder.action_id, builder.cost);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSInitUploadSDKEvent)) return false;
    MMSInitUploadSDKEvent o1 = (MMSInitUploadSDKEvent) o;
    return equals(action_id, o1.action_id)
        && equals(cost, o1.cost);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSInitUploadSDKEvent> {
    public Integer action_id;
    public Long cost;

    public Builder() {
    }

    public Builder(MMSInitUploadSDKEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    @Override
    public MMSInitUploadSDKEvent build() {
      checkRequiredFields();
      return new MMSInitUploadSDKEvent(this);
    }
  }
}
