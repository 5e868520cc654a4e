/*
 * Encodes 16-bit PCM into AAC with the native soft encoder and writes each packet to the Muxer's
 * audio track. setUp must run first: it opens the encoder from AudioParams and the config bitrate,
 * sets frame size and duration, and adds the track. encode then takes whole 1024-sample frames
 * from each buffer and returns the bytes it consumed, leaving the remainder to the caller; release
 * closes the handle.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.nio.ByteBuffer;

class AudioSimpleEncoder {
  private final AudioConfig config;
  private final Muxer muxer;
  long encoderHandle;
  MediaCodec.BufferInfo bufferInfo = null;
  boolean finished = false;
  MediaFormat format = null;
  private final ProcessHandler callback;
  AudioParams params;
  private ByteBuffer encodeBuffer;
  private int frameBytes;
  private long frameDurationUs;
  /**
   * Stays -1 until the first packet is written.
   */
  private long lastPresentationUs = -1;

  public AudioSimpleEncoder(
      AudioConfig config, Muxer muxer, ProcessHandler callback, AudioParams params) {
    this.config = config;
    this.muxer = muxer;
    this.callback = callback;
    this.params = params;
  }

  /**
   * Takes whole frames only, and only while more than frameBytes remain. Example with stereo
   * (frameBytes 4096): size 9000 encodes two frames and returns 8192, while size 4096 returns 0.
   * The native call receives the caller's bufferInfo, and the muxer gets this.bufferInfo filled
   * with packet size and pts.
   */
  public int encode(ByteBuffer inputBuffer, MediaCodec.BufferInfo bufferInfo) {
    int preParsed = 0;
    int size = bufferInfo.size;
    int offset = bufferInfo.offset;
    long pts = bufferInfo.presentationTimeUs;
    while (size > frameBytes) {
      int n =
          SSZEncoderUtils.aacSoftEncodeDirectBuffer(
              encoderHandle, bufferInfo, encodeBuffer, inputBuffer, offset, frameBytes, pts);

      offset += frameBytes;
      size -= frameBytes;
      preParsed += frameBytes;

      if (n > 0) {
        this.bufferInfo.offset = 0;
        this.bufferInfo.size = n;
        this.bufferInfo.presentationTimeUs = pts;

        encodeBuffer.position(0);
        encodeBuffer.limit(n);
        lastPresentationUs = pts;
        muxer.writeSampleData(SampleType.AUDIO, encodeBuffer, this.bufferInfo);
      }
      pts += frameDurationUs;
    }
    // The end-of-stream flag sets finished even when bytes were left unencoded.
    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
      finished = true;
    }

    return preParsed;
  }

  public long getLastPresentationUs() {
    return lastPresentationUs;
  }

  public boolean isFinished() {
    return finished;
  }

  public void release() {
    if (encoderHandle > 0) {
      SSZEncoderUtils.aacClose(encoderHandle);
      encoderHandle = 0;
    }
  }

  public boolean setUp() {
    try {
      encoderHandle = SSZEncoderUtils.aacOpen(params.sampleRate, params.channelCount, config.bitrate);
      if (encoderHandle == -1) {
        MediaLog.d("AudioSimpleEncoder", "aacOpen failed");
        return false;
      }

      // Holds one encoded packet: 1536 bytes per channel.
      encodeBuffer = ByteBuffer.allocateDirect(params.channelCount * 768 * 2);

      format =
          MediaFormat.createAudioFormat(
              config.mimeType, params.sampleRate, params.channelCount);
      format.setInteger(
          MediaFormat.KEY_BIT_RATE, config.bitrate);
      if (config.mimeType.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
        format.setInteger(MediaFormat.KEY_PROFILE, config.profile);
      }
      format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, params.maxInputSize);

      bufferInfo = new MediaCodec.BufferInfo();
      frameBytes = params.channelCount * 1024 * 2;
      // Integer microseconds per frame, e.g. 1024000000 / 48000 = 21333.
      frameDurationUs = 1024 * 1000 * 1000 / params.sampleRate;
      muxer.addTrack(this.format, SampleType.AUDIO);
    } catch (Exception e) {
      MediaLog.d(
          "AudioSimpleEncoder", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
      if (callback != null) {
        callback.sendError(e);
      }
      return false;
    }
    return true;
  }
}
