package com.dalveren.livetechsdk.trackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Action of StreamFinalResultEvent.
 */
public enum FinalResultAction implements ProtoEnum {
  ACTION_START(1);

  private final int value;

  private FinalResultAction(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
