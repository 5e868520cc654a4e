package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the image compress event (VideoUpoladEventID.MMSImgCompressEvent).
 */
public final class MMSImgCompressEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Integer DEFAULT_COST = 0;
  public static final Integer DEFAULT_B_SIZE = 0;
  public static final Integer DEFAULT_A_SIZE = 0;
  public static final Float DEFAULT_SCALE = 0F;
  public static final Integer DEFAULT_QUALITY = 0;
  public static final Integer DEFAULT_TYPE = 0;
  public static final String DEFAULT_IMG_ID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT32) public final Integer cost;
  @ProtoField(tag = 3, type = Datatype.UINT32) public final Integer b_size;
  @ProtoField(tag = 4, type = Datatype.UINT32) public final Integer a_size;
  @ProtoField(tag = 5, type = Datatype.FLOAT) public final Float scale;
  @ProtoField(tag = 6, type = Datatype.UINT32) public final Integer quality;
  @ProtoField(tag = 7, type = Datatype.UINT32) public final Integer type;
  @ProtoField(tag = 8, type = Datatype.STRING) public final String img_id;

  public MMSImgCompressEvent(Integer action_id, Integer cost, Integer b_size, Integer a_size, Float scale, Integer quality, Integer type, String img_id) {
    this.action_id = action_id;
    this.cost = cost;
    this.b_size = b_size;
    this.a_size = a_size;
    this.scale = scale;
    this.quality = quality;
    this.type = type;
    this.img_id = img_id;
  }

  private MMSImgCompressEvent(Builder builder) {
    this(builder.action_id, builder.cost, builder.b_size, builder.a_size, builder.scale, builder.quality, builder.type, builder.img_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MMSImgCompressEvent)) return false;
    MMSImgCompressEvent o1 = (MMSImgCompressEvent) o;
    return equals(action_id, o1.action_id)
        && equals(cost, o1.cost)
        && equals(b_size, o1.b_size)
        && equals(a_size, o1.a_size)
        && equals(scale, o1.scale)
        && equals(quality, o1.quality)
        && equals(type, o1.type)
        && equals(img_id, o1.img_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (b_size != null ? b_size.hashCode() : 0);
      result = result * 37 + (a_size != null ? a_size.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      result = result * 37 + (quality != null ? quality.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (img_id != null ? img_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSImgCompressEvent> {
    public Integer action_id;
    public Integer cost;
    public Integer b_size;
    public Integer a_size;
    public Float scale;
    public Integer quality;
    public Integer type;
    public String img_id;

    public Builder() {
    }

    public Builder(MMSImgCompressEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.b_size = message.b_size;
      this.a_size = message.a_size;
      this.scale = message.scale;
      this.quality = message.quality;
      this.type = message.type;
      this.img_id = message.img_id;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public Builder b_size(Integer b_size) {
      this.b_size = b_size;
      return this;
    }

    public Builder a_size(Integer a_size) {
      this.a_size = a_size;
      return this;
    }

    public Builder scale(Float scale) {
      this.scale = scale;
      return this;
    }

    public Builder quality(Integer quality) {
      this.quality = quality;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder img_id(String img_id) {
      this.img_id = img_id;
      return this;
    }

    @Override
    public MMSImgCompressEvent build() {
      checkRequiredFields();
      return new MMSImgCompressEvent(this);
    }
  }
}
