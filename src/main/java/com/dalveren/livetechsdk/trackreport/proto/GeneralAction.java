package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Steps of a stream session reported by StreamGeneralEvent and VodStreamPlayEvent.
 */
public enum GeneralAction implements ProtoEnum {
  ACTION_ENTER_ROOM(1),
  ACTION_LEAVE_ROOM(2),
  ACTION_START_STREAM(3),
  ACTION_CONNECTED_STREAM(4),
  ACTION_DISCONNECTED_ACTIVE(5),
  ACTION_DISCONNECTED_PASSIVE(6),
  ACTION_FAILURE(7);

  private final int value;

  private GeneralAction(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
