/*
 * Contract for a PCM audio source: set up, decode into a caller-given buffer per dequeue, seek,
 * and release.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface AudioFrameSource {
  boolean setUp();

  MediaCodec.BufferInfo dequeueBuffer();

  void setOutputBuffer(ByteBuffer pcmBuffer);

  void seekTo(long startTimeUs, int seekFlags);

  void release();
}
