/*
 * Decodes a file's audio track with the platform MediaCodec in synchronous mode, using the legacy
 * input and output buffer arrays. Each dequeueBuffer runs one feedInput step and one drainOutput
 * step, then processOutput. processOutput copies at most one decoded buffer into the caller's
 * buffer. When the decoder's format differs from the config's rate, channel count and 16-bit PCM,
 * FfmpegResample converts it. Sample times loop between startTimeUs and endTimeUs with a growing
 * ptsOffset, as in the FFmpeg source. When the file has no audio track, setUp succeeds without a
 * decoder, and feedInput and drainOutput then do nothing.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegResample;
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecAudioSource implements AudioFrameSource {
  private final AudioConfig config;
  private final String sourcePath;

  SampleExtractor extractor;
  MediaCodec codec;
  FfmpegResample resampler;
  int inSampleRate;
  private long startTimeUs;
  private long endTimeUs;
  private long ptsOffset = 0;
  private long lastSampleTimeUs = -1;
  int trackIndex;
  int outSampleRate;

  /**
   * Indexed by the values dequeueInputBuffer and dequeueOutputBuffer return.
   */
  ByteBuffer[] inputBuffers = null;
  ByteBuffer[] outputBuffers = null;
  /**
   * outputInfo is filled by the codec; resultInfo is the one object processOutput hands back and
   * reuses on each call.
   */
  BufferInfo outputInfo = null;
  BufferInfo resultInfo = null;
  boolean inputEnded = false;
  boolean outputEnded = false;
  MediaFormat outputFormat = null;
  /**
   * Index of a decoded buffer awaiting processOutput, -1 when none; processOutput clears it each
   * call, so at most one is held.
   */
  int outputIndex = -1;
  /**
   * The in fields describe the decoder's PCM, the out fields the target; a resampler is built only
   * when they differ.
   */
  int inChannels = -1;
  int outChannels = -1;
  int inEncoding = -1;
  int outEncoding = -1;

  private ByteBuffer outputBuffer;

  public MediaCodecAudioSource(
      AudioConfig config,
      String sourcePath,
      long startTimeUs,
      int seekFlags) {
    this(config, sourcePath, startTimeUs, -1, seekFlags);
  }

  public MediaCodecAudioSource(
      AudioConfig config,
      String sourcePath,
      long startTimeUs,
      long endTimeUs,
      int seekFlags) {
    this.config = config;
    this.sourcePath = sourcePath;
    this.startTimeUs = startTimeUs;
    // A non-positive end means untrimmed until the first wrap sets it.
    if (endTimeUs <= 0) {
      this.endTimeUs = Long.MAX_VALUE;
    } else {
      this.endTimeUs = endTimeUs;
    }
  }

  private MediaCodec createDecoder(MediaFormat format) throws IOException {
    MediaCodec decoder = MediaCodec.createDecoderByType(MediaUtils.getMimeTypeFor(format));
    decoder.configure(format, null, null, 0);
    decoder.start();
    return decoder;
  }

  /**
   * Maps Android PCM encodings to the codes initConvert takes: 8-bit to 0, 16-bit to 1, float to
   * 3, anything else as 16-bit.
   */
  private int mapEncoding(int pcmEncoding) {
    if (pcmEncoding == AudioFormat.ENCODING_PCM_8BIT) {
      return 0;
    }
    if (pcmEncoding == AudioFormat.ENCODING_PCM_16BIT) {
      return 1;
    }
    if (pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
      return 3;
    }
    return 1;
  }

  private void drainOutput() {
    // no decoder exists when the source has no audio track
    if (outputEnded || codec == null) return;
    // Waits up to 2000 microseconds for output.
    int index = codec.dequeueOutputBuffer(outputInfo, 2000);
    if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
      if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        outputBuffers = codec.getOutputBuffers();
      } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        // Rebuilds the resampler for the decoder's actual format; setUp must already have set the
        // out targets.
        outputFormat = codec.getOutputFormat();
        configureResampler();
      } else {
        // A buffer with data is not released here; processOutput copies and releases it.
        ByteBuffer oBuffer = outputBuffers[index];
        if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
          // codec config data should be skipped
          codec.releaseOutputBuffer(index, false);
        } else if (outputInfo.size > 0) {
          // process raw data
          outputIndex = index;
        }
      }
    }
  }

  private void feedInput() {
    // no decoder exists when the source has no audio track
    if (inputEnded || codec == null) return;
    // Waits up to 2000 microseconds for a free input slot; on timeout no sample is read.
    int index = codec.dequeueInputBuffer(2000);
    if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
      ByteBuffer iBuffer = inputBuffers[index];
      int chunkSize = extractor.readSampleData(iBuffer, 0);
      long sampleTime = extractor.getSampleTime();
      long adjustedSampleTime = sampleTime + ptsOffset;
      // Past the trim end: rewind and add one loop length to ptsOffset.
      if (sampleTime > endTimeUs) {
        extractor.seekTo(startTimeUs, 0);
        ptsOffset += endTimeUs - startTimeUs;
        // The slot goes back empty, and the sample now at the start is read on the next call.
        codec.queueInputBuffer(index, 0, 0, adjustedSampleTime, 0);
        return;
      } else {
        // A negative size means the extractor returned no sample, so the slot goes back empty.
        if (chunkSize >= 0) {
          codec.queueInputBuffer(index, 0, chunkSize, adjustedSampleTime, extractor.getSampleFlags());
        } else {
          codec.queueInputBuffer(index, 0, 0, adjustedSampleTime, 0);
        }
      }
      if (!extractor.advance()) {
        // loop back to the start once the end of the file is reached
        if (endTimeUs == Long.MAX_VALUE) {
          // For an untrimmed source, the first wrap sets the loop end one sample gap past the last
          // sample time.
          endTimeUs = lastSampleTimeUs >= 0 ? 2 * sampleTime - lastSampleTimeUs : sampleTime;
        }
        extractor.seekTo(startTimeUs, 0);
        // Each wrap adds endTimeUs - startTimeUs; a 0 to 5_000_000 loop adds 5 s to every later
        // sample time.
        ptsOffset += endTimeUs - startTimeUs;
      }
      lastSampleTimeUs = sampleTime;
    }
  }

  private void configureResampler() {
    // getInteger throws when channel count or sample rate is missing; a missing PCM encoding key
    // means 16-bit.
    inChannels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    inEncoding =
        outputFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)
            ? CodecUtils.normalizePcmEncoding(outputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING))
            : AudioFormat.ENCODING_PCM_16BIT;
    inSampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    // The old resampler is released first, so a format change never leaves two.
    if (resampler != null) {
      resampler.release();
      resampler = null;
    }
    // A 48000 Hz mono decoder output with a 44100 Hz stereo config differs in rate and channels,
    // so a resampler is built; a full match copies data unchanged.
    if ((inChannels != outChannels) || (inSampleRate != outSampleRate) || (inEncoding != outEncoding)) {
      resampler = new FfmpegResample();
      // A non-zero result means init failed; resampler stays null and processOutput copies the
      // decoder's PCM as is.
      if (resampler.initConvert(
              inSampleRate,
              inChannels,
              mapEncoding(inEncoding),
              outSampleRate,
              outChannels,
              mapEncoding(outEncoding))
          != 0) {
        resampler.release();
        resampler = null;
      }
    }
  }

  @Override
  public boolean setUp() {
    try {
      extractor = new SampleExtractor(false);
      extractor.setDataSource(sourcePath);
      trackIndex = CodecUtils.selectAudioTrack(extractor);
      if (trackIndex < 0) {
        // handle audio less video
        return true;
      }
      MediaFormat format = extractor.getTrackFormat(trackIndex);
      if (format == null) {
        return false;
      }

      // Targets are set before the decoder starts so the first format-changed event compares
      // against them.
      outChannels = config.channelCount;
      outEncoding = AudioFormat.ENCODING_PCM_16BIT;
      outSampleRate = config.sampleRate;
      codec = createDecoder(format);
      // drainOutput refreshes these references on INFO_OUTPUT_BUFFERS_CHANGED.
      inputBuffers = codec.getInputBuffers();
      outputBuffers = codec.getOutputBuffers();
      outputInfo = new BufferInfo();
      resultInfo = new BufferInfo();
      return true;
    } catch (Exception e) {
      MediaLog.d("SSZAudioResampler", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
      return false;
    }
  }

  @Override
  public BufferInfo dequeueBuffer() {
    outputBuffer.clear();
    feedInput();
    drainOutput();
    // Feeding comes before draining, so each call hands the codec at most one sample and collects
    // at most one decoded buffer.
    return processOutput(outputBuffer);
  }

  @Override
  public void setOutputBuffer(ByteBuffer outputBuffer) {
    this.outputBuffer = outputBuffer;
  }

  @Override
  public void seekTo(long startTimeUs, int seekFlags) {
    this.startTimeUs = startTimeUs;
    extractor.seekTo(startTimeUs, 0);
    if (seekFlags > 0) {
      extractor.advance();
    }
  }

  public BufferInfo processOutput(final ByteBuffer dstBuffer) {
    if (outputIndex != -1) {
      ByteBuffer oBuffer = outputBuffers[outputIndex];
      // Limits the codec buffer to the valid range outputInfo reports.
      oBuffer.position(outputInfo.offset);
      oBuffer.limit(outputInfo.offset + outputInfo.size);

      int outSize = outputInfo.size;
      long outPts = outputInfo.presentationTimeUs;
      if (resampler != null) {
        // The resampler returns the converted byte count, which becomes the reported size.
        outSize = resampler.processResample(oBuffer, outputInfo.offset, outputInfo.size, dstBuffer);
      } else {
        dstBuffer.position(0);
        // outSize must fit dstBuffer's capacity, since limit throws IllegalArgumentException
        // beyond it; put then leaves dstBuffer's position at outSize.
        dstBuffer.limit(outSize);
        dstBuffer.put(oBuffer);
      }

      // Released only after the copy, since the codec may reuse the buffer once released.
      codec.releaseOutputBuffer(outputIndex, false);
      outputIndex = -1;
      // After end of stream, drainOutput returns without dequeuing.
      if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
        outputEnded = true;
      }
      resultInfo.size = outSize;
      resultInfo.offset = 0;
      resultInfo.presentationTimeUs = outPts;
      return resultInfo;
    }
    // -1 means no decoded buffer was pending; offset and time keep their previous values.
    resultInfo.size = -1;
    return resultInfo;
  }

  @Override
  public void release() {
    // Any exception ends the remaining steps and is only logged.
    try {
      if (extractor != null) {
        extractor.release();
        extractor = null;
      }

      if (codec != null) {
        codec.stop();
        codec.release();
        codec = null;
      }

      if (resampler != null) {
        resampler.release();
        resampler = null;
      }
    } catch (Exception e) {
      MediaLog.d("SSZAudioResampler", "AudioCopyWorker release error!");
    }
  }
}
