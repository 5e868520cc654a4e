/*
 * Re-encodes the audio track of config.sourcePath into an AAC track on the shared Muxer, at the
 * configured sample rate and channel count. setUp opens the extractor, the native AAC encoder, an
 * ffmpeg decoder and a resample filter, then adds the track; run loops feedDecoder until finished
 * or interrupted, and release frees everything. Output starts at 0 with silent frames up to
 * startOffset, then source samples from startMicros follow, looping the startMicros..endMicros
 * range until lastTimestamp. Decoded PCM returns through onAudioFrame and is resampled into
 * inputBuffer. writeResampled then cuts it into 1024-sample frames, encodes them and writes them
 * to the muxer.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegAudioFilter;
import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.DeviceFilter;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioResampleWorker extends BaseWorkerThread implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
  private final ProcessHandler callback;
  private final Muxer muxer;
  private final AudioConfig config;
  long audioHandle;
  MediaCodec.BufferInfo bufferInfo = null;
  private SampleExtractor extractor;
  boolean finished = false;
  private SZFfmpegAudio ffmpegAudio;
  int trackIndex;
  int inputChannels = -1;
  int outChannels = -1;
  int inputPcmEncoding = -1;
  int outPcmEncoding = -1;
  FfmpegAudioFilter resampleFilter;
  int inputSampleRate;
  int outSampleRate;
  private ByteBuffer inputBuffer;
  private ByteBuffer encodeBuffer;
  private int frameBytes;
  private long frameDurationUs;
  /**
   * Added to every source pts; starts at the video trim time and grows by endMicros - startMicros
   * each time reading wraps back to startMicros.
   */
  private long timeOffsetUs = 0;
  private final long endTimeUs;
  private long startTimeUs;
  /**
   * Output time of the next silent frame; silent frames are written while it is below startTimeUs.
   */
  private long nextFeedTimeUs;
  /**
   * Counts frames so progress is sent only on every tenth one.
   */
  private int progressCounter = 0;

  public AudioResampleWorker(
      AudioConfig config,
      Muxer muxer,
      ProcessHandler callback,
      long videoTrimTimeUs) {
    super("AudioEngineResampleWorker");
    this.config = config;
    this.callback = callback;
    this.muxer = muxer;
    timeOffsetUs += videoTrimTimeUs;
    endTimeUs = config.lastTimestamp;
    startTimeUs = config.startOffset;
    nextFeedTimeUs = 0l;  // 输入的起始处为起点
  }

  @Override
  public void run() {
    try {
      boolean likeSetup = setUp();
      if (likeSetup) {
        decodeLoop();
        if (isInterrupted()) {
          if (callback != null) {
            callback.sendCancel();
          }
        } else {
          if (callback != null) {
            callback.sendStart();
          }
        }
      } else {
        if (callback != null) {
          callback.sendErrorMessage(
                  "AudioEngineResampleWorker setup faile, the audioreencoder has not audio or filepath is error");
        }
      }
    } catch (Exception e) {
      MediaLog.d("AudioResampleWorker", Log.getStackTraceString(e));
      MediaLog.d(
              "AudioResampleWorker", "AudioEngineResampleWorker run with Exception:" + e.getMessage());
      if (callback != null) {
        callback.sendError(e);
      }
    }
    release();
  }

  @Override
  public boolean setUp() {
    try {
      extractor = new SampleExtractor(DeviceFilter.isDeviceListed());
      extractor.setDataSource(config.sourcePath);
      trackIndex = CodecUtils.selectAudioTrack(extractor);
      if (trackIndex < 0) {
        return false;
      }

      MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
      if (inputFormat == null) {
        return false;
      }

      inputChannels = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
      // 2 is AudioFormat.ENCODING_PCM_16BIT, used when the track states no PCM encoding.
      inputPcmEncoding = 2; // default is 16bit;
      if (inputFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
        inputPcmEncoding = CodecUtils.convertPcmEncoding(inputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING));
      }
      inputSampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

      int maxBufferSize = 8096;
      if (inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
        maxBufferSize = inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
      }
      // Reading starts at startMicros; feedDecoder seeks back here whenever the source range is
      // used up.
      extractor.seekTo(config.startMicros, 0);

      // Any channel mask other than CHANNEL_IN_STEREO gives mono output, and output encoding is
      // always 16-bit.
      outChannels = 1;
      if (config.channelMask == AudioFormat.CHANNEL_IN_STEREO) {
        outChannels = 2;
      }
      outPcmEncoding = 2;
      MediaFormat outputFormat =
              MediaFormat.createAudioFormat(config.mimeType, config.sampleRate, outChannels);

      outputFormat.setInteger(
              MediaFormat.KEY_BIT_RATE, this.config.bitrate);
      if (config.mimeType.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
        outputFormat.setInteger(MediaFormat.KEY_PROFILE, config.profile);
      }
      outSampleRate = config.sampleRate;
      // Scales the buffer size by the ratio of output to input bytes per second. Example: the 8096
      // default with 48000 Hz stereo 16-bit input and 48000 Hz mono 16-bit output gives 8096 ×
      // 96000 / 192000 = 4048.
      maxBufferSize =
              (int)
                      Math.ceil(
                              maxBufferSize
                                      * (outSampleRate
                                      * bytesPerSample(outPcmEncoding)
                                      * outChannels
                                      * 1.0f
                                      / (inputSampleRate
                                      * bytesPerSample(inputPcmEncoding)
                                      * inputChannels)));
      outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxBufferSize);

      // 使用软件AAC编码器
      audioHandle = SSZEncoderUtils.aacOpen(config.sampleRate, outChannels, config.bitrate);
      // aacOpen reports failure as -1; release only closes handles above 0.
      if (audioHandle == -1) {
        MediaLog.d("AudioResampleWorker", "aacOpen failed");
        return false;
      }
      // A frame is 1024 samples per channel at 2 bytes each, 4096 bytes for stereo; its duration
      // uses integer division, e.g. 1024000000 / 44100 = 23219 µs.
      frameBytes = outChannels * 1024 * 2;
      frameDurationUs = 1024 * 1000 * 1000 / config.sampleRate;
      // Holds one encoded packet per call: 1536 bytes per output channel.
      encodeBuffer = ByteBuffer.allocateDirect(outChannels * 768 * 2);

      // init decoder
      ffmpegAudio = createDecoder(inputFormat, config.sampleRate, outChannels);
      if (ffmpegAudio == null) {
        return false;
      }

      // 预先填充静音数据
      int buffersize = config.sampleRate * outChannels * 2 / 1000 * 100;
      inputBuffer = ByteBuffer.allocateDirect(buffersize).order(ByteOrder.nativeOrder());
      for (int i = 0; i < buffersize; i++) inputBuffer.put((byte) 0);
      inputBuffer.rewind();

      // Input side uses config.sampleRate and outChannels in 16-bit form, the rate and channel
      // count the decoder was created with.
      initResampler(config.sampleRate, outChannels);

      bufferInfo = new MediaCodec.BufferInfo();

      // Added last, so a setUp that fails earlier never registers a track on the muxer.
      muxer.addTrack(outputFormat, SampleType.AUDIO);
    } catch (Exception e) {
      MediaLog.d(
              "AudioResampleWorker",
              "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
      if (callback != null) {
        callback.sendError(e);
      }
      return false;
    }
    return true;
  }

  /**
   * Bytes per sample for an AudioFormat encoding: 1 for 8-bit, 4 for float, and 2 for 16-bit or
   * anything unrecognised.
   */
  private int bytesPerSample(int pcmEncoding) {
    int bytes = 2;
    if (pcmEncoding == AudioFormat.ENCODING_PCM_8BIT) {
      bytes = 1;
    } else if (pcmEncoding == AudioFormat.ENCODING_PCM_16BIT) {
      bytes = 2;
    } else if (pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
      bytes = 4;
    }
    return bytes;
  }

  /**
   * Maps an AudioFormat encoding to the sample-format number passed to initConvert: 0 for 8-bit, 3
   * for float, 1 for 16-bit and anything else.
   */
  private int toFfmpegFormat(int pcmEncoding) {
    int fmt = 1;
    if (pcmEncoding == AudioFormat.ENCODING_PCM_8BIT) {
      fmt = 0;
    } else if (pcmEncoding == AudioFormat.ENCODING_PCM_16BIT) {
      fmt = 1;
    } else if (pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
      fmt = 3;
    }
    return fmt;
  }

  /**
   * Frees extractor, decoder, encoder handle and filter in that order, nulling or zeroing each, so
   * a second call does nothing; an exception is logged and skips the remaining steps.
   */
  public void release() {
    try {
      if (extractor != null) {
        extractor.release();
        extractor = null;
      }
      if (ffmpegAudio != null) {
        ffmpegAudio.release();
        ffmpegAudio = null;
      }

      if (audioHandle > 0) {
        SSZEncoderUtils.aacClose(audioHandle);
        audioHandle = 0;
      }
      if (resampleFilter != null) {
        resampleFilter.release();
        resampleFilter = null;
      }
    } catch (Exception e) {
      MediaLog.d("AudioResampleWorker", "AudioCopyWorker release error!");
    }
  }

  /**
   * Returns null when the track's mime type has no codec name, which setUp treats as failure;
   * csd-0, when present, is handed to the decoder before start.
   */
  private SZFfmpegAudio createDecoder(MediaFormat inputFormat, int sampleRate, int channelCount)
          throws IOException {
    String codec = mimeToCodec(inputFormat.getString(MediaFormat.KEY_MIME));
    if (TextUtils.isEmpty(codec)) return null;
    SZFfmpegAudio decoder = new SZFfmpegAudio(codec, sampleRate, channelCount);
    decoder.setCallback(this);
    // set initial data
    ByteBuffer initialData = inputFormat.getByteBuffer("csd-0");
    if (initialData != null) {
      decoder.setInitialData(initialData);
    }
    decoder.start();

    return decoder;
  }

  /**
   * AAC and audio/ffmpeg tracks decode as aac, MPEG audio as mp3; every other type gives null.
   */
  private static String mimeToCodec(String mimeType) {
    switch (mimeType) {
      case MediaFormat.MIMETYPE_AUDIO_AAC:
      case "audio/ffmpeg":
        return "aac";
      case MediaFormat.MIMETYPE_AUDIO_MPEG:
        return "mp3";
      default:
        break;
    }
    return null;
  }

  /**
   * Ends when feedDecoder sets finished or the thread is interrupted.
   */
  private void decodeLoop() {
    while (!finished && !isInterrupted()) {
      pumpDecoder();
    }
  }

  /**
   * Runs one feedDecoder step and returns currentPresentationMs clamped to at least 0, or -1 once
   * finished.
   */
  public long pumpDecoder() {
    if (finished) {
      return -1;
    }
    feedDecoder();
    long res = currentPresentationMs;
    return res < 0 ? 0 : res;
  }

  private void feedDecoder() {
    // Each call here emits one zero frame instead of reading. Example: startOffset 100000 at 44100
    // Hz takes five calls (0, 23219, 46438, 69657, 92876) before reading begins.
    if (nextFeedTimeUs < startTimeUs) {
      // 输入输出都不重采样，直接输出静音
      writeResampled(inputBuffer, 0, frameBytes, nextFeedTimeUs);
      nextFeedTimeUs += frameDurationUs;
      return;
    }
    if (finished) return;
    int n = extractor.readSampleData(inputBuffer, 0);
    long pts = extractor.getSampleTime();
    // Example: startMicros 2000000, startOffset 500000, timeOffsetUs 0 and sample pts 2100000 give
    // 600000, right after the silence covering 0..500000.
    long actualPts = pts - this.config.startMicros + timeOffsetUs + this.config.startOffset;
    // Past lastTimestamp the decoder gets an end-of-stream input, and decodeLoop stops after this
    // call.
    if (actualPts > endTimeUs) {
      finished = true;
      ffmpegAudio.queueInputBuffer(null, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    } else if (pts > this.config.endMicros) {
      extractor.seekTo(this.config.startMicros, 0);
      timeOffsetUs += this.config.endMicros - this.config.startMicros;
      return;
    } else {
      if (n >= 0) {
        ffmpegAudio.queueInputBuffer(inputBuffer, 0, n, actualPts, extractor.getSampleFlags());
      }
    }

    // End of file wraps the same way as passing endMicros, so the range repeats until
    // lastTimestamp.
    if (!extractor.advance()) {
      extractor.seekTo(this.config.startMicros, 0);
      timeOffsetUs += this.config.endMicros - this.config.startMicros;
    }
  }

  @Override
  public void onAudioFrame(long outputBuffer, int length, long presentationTimeUs, int flags) {
    // The decoder delivers PCM at a native address; negative timestamps are clamped to 0. With no
    // resample filter, resampledLength stays 0 and nothing is written.
    if (length > 0) {
      if (presentationTimeUs < 0) presentationTimeUs = 0;
      ByteBuffer outputBuf = inputBuffer;
      // Resample the decoded PCM samples into the input buffer.
      int resampledLength = 0;
      if (null != resampleFilter) {
        resampledLength = resampleFilter.processResampleDirect(outputBuffer, length, outputBuf);
        outputBuf.position(0);
        outputBuf.limit(resampledLength);
      }
      writeResampled(outputBuf, 0, resampledLength, presentationTimeUs);
    }
  }

  /**
   * Encodes full frames while more than frameBytes remain, stepping the pts by frameDurationUs,
   * then encodes the rest in one call. Example: frameBytes 4096 and size 10000 give two 4096-byte
   * frames, then 1808 bytes. A packet reaches the muxer only when the encoder returns bytes, and
   * currentPresentationMs then takes that frame's pts.
   */
  private void writeResampled(ByteBuffer data, int offset, int size, long presentationTimeUs) {
    while (size > frameBytes) {
      int n =
              SSZEncoderUtils.aacSoftEncodeDirectBuffer(
                      audioHandle, bufferInfo, encodeBuffer, data, offset, frameBytes, presentationTimeUs);

      offset += frameBytes;
      size -= frameBytes;

      if (n > 0) {
        currentPresentationMs = presentationTimeUs;

        encodeBuffer.position(0);
        encodeBuffer.limit(n);

        bufferInfo.offset = 0;
        bufferInfo.size = n;
        bufferInfo.presentationTimeUs = presentationTimeUs;
        bufferInfo.flags = 0;
        muxer.writeSampleData(SampleType.AUDIO, encodeBuffer, bufferInfo);
      }
      presentationTimeUs += frameDurationUs;
      // Inside this loop every frame counts toward progress, output or not; the tail call counts
      // only when a packet came out.
      outputProgress();
    }

    if (size > 0) {
      int n =
              SSZEncoderUtils.aacSoftEncodeDirectBuffer(
                      audioHandle, bufferInfo, encodeBuffer, data, offset, size, presentationTimeUs);

      if (n > 0) {
        currentPresentationMs = presentationTimeUs;
        encodeBuffer.position(0);
        encodeBuffer.limit(n);
        bufferInfo.offset = 0;
        bufferInfo.size = n;
        bufferInfo.presentationTimeUs = presentationTimeUs;
        bufferInfo.flags = 0;
        muxer.writeSampleData(SampleType.AUDIO, encodeBuffer, bufferInfo);
        outputProgress();
      }
    }
  }

  @Override
  public void onAudioOutputFormatChange(int channelCount, int sampleRate) {
    MediaLog.d("VIVIEN", "onAudioutputFormatChange:" + channelCount + " ,channel:" + sampleRate);
  }

  private void initResampler(int inSampleRate, int inChannels) {
    // Replaces any existing filter; a non-zero result from initConvert drops the filter, so
    // onAudioFrame writes nothing afterwards.
    if (null != resampleFilter) {
      resampleFilter.release();
      resampleFilter = null;
    }

    resampleFilter = new FfmpegAudioFilter();
    if (0
            != resampleFilter.initConvert(
            inSampleRate,
            inChannels,
            toFfmpegFormat(2),
            outSampleRate,
            outChannels,
            toFfmpegFormat(outPcmEncoding),
            config.progressScale)) {
      resampleFilter.release();
      resampleFilter = null;
    }
  }

  private void outputProgress() {
    progressCounter++;
    if (progressCounter % 10 == 0) { // 每10帧输出一次进度
      // Example: currentPresentationMs 5000000 against lastTimestamp 20000000 sends 25.
      int progress = (int) (currentPresentationMs / (float) endTimeUs * 100.0f);
      if (callback != null) {
        callback.sendProgress(progress);
      }
    }
  }
}
