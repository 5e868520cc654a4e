package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Channel actions reported by RTCGeneralEvent.
 */
public enum RTCGeneralAction implements ProtoEnum {
  ACTION_JOIN_CHANNEL(1),
  ACTION_LEAVE_CHANNEL(2),
  ACTION_REMOTE_USER_LEAVE_CHANNEL(3);

  private final int value;

  private RTCGeneralAction(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
