/*
 * Wire protocol enum of scene ids, where LiveStreaming is sent as number 1.
 */
package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.ProtoEnum;

public enum SceneID implements ProtoEnum {
  LiveStreaming(1);

  private final int value;

  private SceneID(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
