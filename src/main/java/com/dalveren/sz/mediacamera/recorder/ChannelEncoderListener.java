/*
 * Links encoder output to a MuxerChannel: the audio format registers a track, and each later audio
 * output buffer is passed on as a packet for that track.
 */
package com.dalveren.sz.mediacamera.recorder;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.CodecOutputBuffer;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.encoder.Encoder;

class ChannelEncoderListener implements Encoder.EncoderListener {

  private final MuxerChannel channel;
  private int audioTrackIndex;

  public ChannelEncoderListener(MuxerChannel channel) {
    this.channel = channel;
  }

  @Override
  public void onPacketEncoded(Encoder who, CodecOutputBuffer cBuffer) {
    if (cBuffer != null) {
      // Only outputs whose index is 1 are written. duplicate shares the bytes but gives the writer
      // its own position and limit, leaving the encoder's buffer untouched.
      if (cBuffer.index == 1) {
        // 音频编码输出，写混合文件
        channel.writePacket(new MuxerChannel.EncodedPacket(this.audioTrackIndex,
            cBuffer.buffer.duplicate(), cBuffer.bufferInfo));
      }
    }
  }

  @Override
  public void onFrameDropped(Encoder who, RawFrame frame) {

  }

  @Override
  public void onVideoEncodeReady(MediaFormat format) {

  }

  @Override
  public void onAudioEncodeReady(MediaFormat format) {
    this.audioTrackIndex = channel.addTrack(format);
  }
}
