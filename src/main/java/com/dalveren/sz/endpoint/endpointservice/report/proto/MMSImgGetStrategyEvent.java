/*
 * Wire protobuf message with four uint32 fields, of which only action_id (tag 1) is required. The
 * Builder collects values; build checks required fields, then the private constructor copies them
 * and passes the builder to setBuilder. equals and hashCode compare the four fields, and the hash
 * is cached after its first computation.
 */
package com.dalveren.sz.endpoint.endpointservice.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSImgGetStrategyEvent extends Message {
  public static final Integer DEFAULT_ACTION_ID = 0;
  public static final Integer DEFAULT_VER = 0;
  public static final Integer DEFAULT_COST = 0;
  public static final Integer DEFAULT_RETRY_COUNT = 0;
  private static final long serialVersionUID = 0L;
  /**
   * Tag numbers fix the wire encoding, so changing them breaks decoding by any reader of these
   * events.
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED) public final Integer action_id;
  @ProtoField(tag = 2, type = Datatype.UINT32) public final Integer ver;
  @ProtoField(tag = 3, type = Datatype.UINT32) public final Integer cost;
  @ProtoField(tag = 4, type = Datatype.UINT32) public final Integer retry_count;

  public MMSImgGetStrategyEvent(Integer action_id, Integer ver, Integer cost, Integer retry_count) {
    this.action_id = action_id;
    this.ver = ver;
    this.cost = cost;
    this.retry_count = retry_count;
  }

  private MMSImgGetStrategyEvent(Builder builder) {
    this(builder.action_id, builder.ver, builder.cost, builder.retry_count);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) return true;
    if(!(o instanceof MMSImgGetStrategyEvent)) return false;
    MMSImgGetStrategyEvent o1 = (MMSImgGetStrategyEvent)o;
    // Each field is compared through the inherited two-argument equals helper, which counts two
    // nulls as equal.
    return equals(action_id, o1.action_id) && equals(ver, o1.ver) && equals(cost, o1.cost) && equals(retry_count, o1.retry_count);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache in which 0 means not yet computed, so a message whose real
    // hash is 0 is recomputed on every call; all four fields null give exactly that.
    int result = hashCode;
    if (result == 0) {
      // Combines the fields as ((a*37+v)*37+c)*37+r; with action_id 1 and the rest null, the
      // result is 37, then 1369, then 50653.
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (ver != null ? ver.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSImgGetStrategyEvent> {
    public Integer action_id;
    public Integer ver;
    public Integer cost;
    public Integer retry_count;

    public Builder() {
    }

    public Builder(MMSImgGetStrategyEvent message) {
      super(message);
      // A null message leaves every field null, giving an empty builder.
      if (message == null) return;
      this.action_id = message.action_id;
      this.ver = message.ver;
      this.cost = message.cost;
      this.retry_count = message.retry_count;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder ver(Integer ver) {
      this.ver = ver;
      return this;
    }

    public Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public Builder retry_count(Integer retry_count) {
      this.retry_count = retry_count;
      return this;
    }

    @Override
    public MMSImgGetStrategyEvent build() {
      // Fails when action_id, the one required field, is still null.
      checkRequiredFields();
      return new MMSImgGetStrategyEvent(this);
    }
  }
}
