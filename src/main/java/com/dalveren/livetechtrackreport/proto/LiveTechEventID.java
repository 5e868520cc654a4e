package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Event ids of the RTC (co-hosting) and P2P live tracking events, the id of the tracking Header.
 */
public enum LiveTechEventID implements ProtoEnum {
  RTCGeneralEvent(101),
  RTCExceptionEvent(102),
  RTCFirstFrameEvent(103),
  RTCSettingParamsEvent(104),
  P2PActionEvent(201),
  P2PHeartBeatEvent(202);

  private final int value;

  private LiveTechEventID(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
