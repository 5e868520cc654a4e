package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the video pre-upload event (VideoUpoladEventID.MMSPreUploadEvent).
 */
public final class MMSPreUploadEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Long DEFAULT_COST = 0L;
  public static final String DEFAULT_VID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT64) public final Long cost;
  @ProtoField(tag = 3, type = Datatype.STRING) public final String vid;

  public MMSPreUploadEvent(Integer action_id, Long cost, String vid) {
    this.action_id = action_id;
    this.cost = cost;
    this.vid = vid;
  }

  private MMSPreUploadEvent(Builder builder) {
    this(builder.action_id, builder.cost, builder.vid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSPreUploadEvent)) return false;
    MMSPreUploadEvent o1 = (MMSPreUploadEvent) o;
    return equals(action_id, o1.action_id)
        && equals(cost, o1.cost)
        && equals(vid, o1.vid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSPreUploadEvent> {
    public Integer action_id;
    public Long cost;
    public String vid;

    public Builder() {
    }

    public Builder(MMSPreUploadEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.vid = message.vid;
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

    @Override
    public MMSPreUploadEvent build() {
      checkRequiredFields();
      return new MMSPreUploadEvent(this);
    }
  }
}
