/*
 * Contract for receiving encoded output buffers with their track index, plus each frame's
 * timestamp, size and colour format.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface EncoderCallback {

  void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int trackIndex);
  void onFrameMetadata(long timeUs, int width, int height, int colorFormat);

}
