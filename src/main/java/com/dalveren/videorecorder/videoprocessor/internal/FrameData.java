/*
 * Immutable pairing of a filled frame buffer with the timestamp it was queued with.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import java.nio.ByteBuffer;

public class FrameData {

  public final ByteBuffer buffer;
  public final long timestamp;

  public FrameData(ByteBuffer buffer, long timestamp) {
    this.buffer = buffer;
    this.timestamp = timestamp;
  }

}
