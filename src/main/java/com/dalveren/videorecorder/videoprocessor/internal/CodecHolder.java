/*
 * Mutable holder that pairs one MediaCodec with one FrameSink, which callers store and read
 * through plain setters and getters; neither field is set at construction, so both start out null.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;

import com.dalveren.videorecorder.videoprocessor.CodecEventListener;
import com.dalveren.videorecorder.videoprocessor.FrameSink;

public class CodecHolder {

  private MediaCodec codec;
  private FrameSink listener;

  public MediaCodec getCodec() {
    return codec;
  }

  public FrameSink getListener() {
    return listener;
  }

  public void setCodec(MediaCodec codec) {
    this.codec = codec;
  }

  public void setListener(FrameSink listener) {
    this.listener = listener;
  }

  public void onCodecCreated(MediaCodec codec) {

  }

  public void onEvent(CodecEventListener event) {

  }
}
