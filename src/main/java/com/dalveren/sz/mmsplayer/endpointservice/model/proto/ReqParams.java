package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message: the media types whose endpoints are asked for (EndpointNetClient asks "vod").
 */
public final class ReqParams extends Message {
  private static final long serialVersionUID = 0L;
  public static final List<String> DEFAULT_MEDIA_TYPE = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REPEATED) public final List<String> media_type;

  private ReqParams(Builder builder) {
    this.media_type = immutableCopyOf(builder.media_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ReqParams)) return false;
    return equals(media_type, ((ReqParams) o).media_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // An empty list hashes to 1, as Wire does, so that the value is never recomputed.
    return result != 0 ? result : (hashCode = media_type != null ? media_type.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<ReqParams> {
    public List<String> media_type;

    public Builder() {
    }

    public Builder media_type(List<String> media_type) {
      this.media_type = checkForNulls(media_type);
      return this;
    }

    @Override
    public ReqParams build() {
      return new ReqParams(this);
    }
  }
}
