package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Event ids of the live stream (push and play) tracking events, the id of the tracking Header.
 */
public enum EventID implements ProtoEnum {
  StreamConnSucceedEvent(1),
  StreamExceptionEvent(2),
  StreamFinalResultEvent(3),
  StreamFirstFrameEvent(4),
  StreamGeneralEvent(5),
  StreamLagEvent(6),
  StreamSpeedTestEvent(7),
  StreamStartEvent(8),
  VodStreamFirstFrameEvent(9),
  VodStreamHeartbeatEvent(10),
  VodStreamLagEvent(11),
  VodStreamPlayEvent(12),
  StreamHeartbeatEvent(13),
  StreamContentDelayEvent(14);

  private final int value;

  private EventID(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
