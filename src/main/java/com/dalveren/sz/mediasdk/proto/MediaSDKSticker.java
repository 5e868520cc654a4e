package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A sticker used in a job.
 */
public final class MediaSDKSticker extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING) public final String sticker_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING) public final String sticker_type;
  @ProtoField(tag = 3, type = Message.Datatype.INT32) public final Integer text_size;

  private MediaSDKSticker(Builder builder) {
    this.sticker_id = builder.sticker_id;
    this.sticker_type = builder.sticker_type;
    this.text_size = builder.text_size;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaSDKSticker)) return false;
    MediaSDKSticker o = (MediaSDKSticker) other;
    return equals(sticker_id, o.sticker_id)
        && equals(sticker_type, o.sticker_type)
        && equals(text_size, o.text_size);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (sticker_id != null ? sticker_id.hashCode() : 0);
      result = result * 37 + (sticker_type != null ? sticker_type.hashCode() : 0);
      result = result * 37 + (text_size != null ? text_size.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MediaSDKSticker> {
    public String sticker_id;
    public String sticker_type;
    public Integer text_size;

    public Builder() {
    }

    public Builder(MediaSDKSticker message) {
      super(message);
      if (message == null) return;
      this.sticker_id = message.sticker_id;
      this.sticker_type = message.sticker_type;
      this.text_size = message.text_size;
    }

    public Builder sticker_id(String sticker_id) {
      this.sticker_id = sticker_id;
      return this;
    }

    public Builder sticker_type(String sticker_type) {
      this.sticker_type = sticker_type;
      return this;
    }

    public Builder text_size(Integer text_size) {
      this.text_size = text_size;
      return this;
    }

    @Override
    public MediaSDKSticker build() {
      return new MediaSDKSticker(this);
    }
  }
}
