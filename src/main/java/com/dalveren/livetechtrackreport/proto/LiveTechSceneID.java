package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Scene of RTC co-hosting events (LiveStreaming, 1, is livetechsdk's SceneID).
 */
public enum LiveTechSceneID implements ProtoEnum {
  RtcLianMai(2);

  private final int value;

  private LiveTechSceneID(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
