/*
 * Decodes a source's audio track through ffmpeg and hands the results to an EncoderCallback tagged
 * with streamIndex, optionally after a stretch of silence. After setUp, each pump call does one
 * step. While nextFeedUs is below silenceDurationUs, it emits a zero frame. Otherwise it reads one
 * extractor sample and queues it to the decoder, whose frames arrive in onAudioFrame. The range
 * from seekStartUs to trimEndUs repeats, restarting at startUs, until output time passes
 * videoEndTimeUs and sets finished; release frees extractor and decoder.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.DeviceFilter;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class AudioSimpleDecoder implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
  private final ProcessHandler callback;
  private final EncoderCallback sink;
  private final int streamIndex;
  private SZFfmpegAudio ffmpegAudio;
  boolean finished = false;
  private ByteBuffer inputBuffer;
  MediaCodec.BufferInfo bufferInfo;
  SampleExtractor extractor;
  final AudioConfig config;
  int trackIndex;
  final String mimeType;
  private long startUs;
  private long endUs;
  private long trimEndUs;
  /**
   * Source time that maps to output time timeOffsetUs: seekStartUs at first, startUs after each
   * wrap.
   */
  private long currentTimeUs;
  private long timeOffsetUs = 0;
  private long silenceDurationUs;
  /**
   * Output time of the next silent frame, starting at 0.
   */
  private long nextFeedUs;
  private int frameBytes;
  private long frameDurationUs;
  private ByteBuffer silenceBuffer;
  private long seekStartUs;

  public AudioSimpleDecoder(
      String mimeType,
      AudioConfig config,
      ProcessHandler callback,
      EncoderCallback sink,
      int streamIndex,
      long videoEndTimeUs,
      long startTimeUs,
      long endTimeUs,
      long silenceDurationUs,
      long seekTime){
    this.mimeType = mimeType;
    this.endUs = videoEndTimeUs;
    this.startUs = startTimeUs;
    this.trimEndUs = endTimeUs;
    this.callback = callback;
    this.sink = sink;
    this.streamIndex = streamIndex;
    this.bufferInfo = new MediaCodec.BufferInfo();
    this.config = config;
    this.silenceDurationUs = silenceDurationUs;
    this.seekStartUs = seekTime;
  }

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

  public boolean isFinished() {
    return finished;
  }

  public void pump() {
    feedDecoder();
  }

  private void feedDecoder() {
    if (finished) return;

    // Each call here sends frameBytes of zeros stamped nextFeedUs; this relies on setUpSilence,
    // which setUp runs only when silenceDurationUs > 0.
    if (this.nextFeedUs < this.silenceDurationUs) {
      if (sink != null) {
        this.bufferInfo.set(0, frameBytes, nextFeedUs, 0);
        sink.onOutputBuffer(silenceBuffer, bufferInfo, streamIndex);
      }
      this.nextFeedUs += frameDurationUs;
      return;
    }

    // With no audio track setUp still succeeds; after any silence, one end-of-stream callback of
    // length 0 reaches the sink and decoding ends.
    if (trackIndex < 0) {
      onAudioFrame(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
      finished = true;
      return;
    }

    int n = extractor.readSampleData(inputBuffer, 0);
    long actualPts = extractor.getSampleTime();
    // Example: seekStartUs 1000000, startUs 0, trimEndUs 3000000. The first pass maps
    // 1000000..3000000 to 0..2000000; after the wrap timeOffsetUs is 2000000 and currentTimeUs 0,
    // so source 0 maps to 2000000.
    long pts = actualPts - currentTimeUs + timeOffsetUs;

    // Past the video end an empty input is queued at that pts and finished is set, so no further
    // reads happen.
    if (pts > endUs) {
      ffmpegAudio.queueInputBuffer(null, 0, 0, pts, 0);
      finished = true;
      return;
    } else if (actualPts > trimEndUs) {
      extractor.seekTo(this.startUs, 0);
      timeOffsetUs += trimEndUs - currentTimeUs;
      currentTimeUs = this.startUs;
      return;
    } else {
      if (n >= 0) {
        ffmpegAudio.queueInputBuffer(inputBuffer, 0, n, pts, extractor.getSampleFlags());
      }
    }

    // Running off the end of the file wraps the same way as passing trimEndUs.
    if (!extractor.advance()) {
      extractor.seekTo(this.startUs, 0);
      timeOffsetUs += trimEndUs - currentTimeUs;
      currentTimeUs = this.startUs;
    }
  }

  @Override
  public void onAudioFrame(long outputBuffer, int length, long presentationTimeUs, int flags) {
    // The decoder's native buffer address and length go to the sink with streamIndex and flags;
    // presentationTimeUs is not passed on.
    if (sink != null) {
      sink.onFrameMetadata(outputBuffer, length, streamIndex, flags);
    }
  }

  @Override
  public void onAudioOutputFormatChange(int channelCount, int sampleRate) {}

  public void release() {
    try {
      if (extractor != null) {
        extractor.release();
        extractor = null;
      }
      if (ffmpegAudio != null) {
        ffmpegAudio.stop();
        ffmpegAudio.release();
        ffmpegAudio = null;
      }
    } catch (Exception e) {
      MediaLog.d("AudioSimpleDecoder", "AudioCopyWorker release error!");
    }
  }

  private void setUpSilence(int channelCount) {
    // One frame is 1024 16-bit samples per channel. Its duration is the integer millisecond count,
    // e.g. 1024000 / 44100 = 23, passed through TimeUnit.MILLISECONDS.toMicros. allocateDirect
    // zero-fills the buffer, which makes it silence.
    this.frameBytes = channelCount * 1024 * 2;
    this.frameDurationUs = TimeUnit.MILLISECONDS.toMicros((1024 * 1000) / this.config.sampleRate);
    this.silenceBuffer = ByteBuffer.allocateDirect(frameBytes);
    silenceBuffer.rewind();
  }

  public boolean setUp() {
    try {
      extractor =
          new SampleExtractor(DeviceFilter.isDeviceListed());
      // The extractor is opened on the mimeType constructor argument.
      extractor.setDataSource(mimeType);
      trackIndex = CodecUtils.selectAudioTrack(extractor);
      if (trackIndex < 0) {
        if (this.silenceDurationUs > 0) {
          setUpSilence(config.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        }
        return true;
      }

      MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
      if (inputFormat == null) {
        return false;
      }

      extractor.seekTo(seekStartUs, 0);
      currentTimeUs = seekStartUs;
      int channelCount = 1;
      if (config.channelMask == AudioFormat.CHANNEL_IN_STEREO) {
        channelCount = 2;
      }
      ffmpegAudio = createDecoder(
          inputFormat, this.config.sampleRate, channelCount);
      if (ffmpegAudio == null) {
        return false;
      }

      // 65536 bytes when the track gives no maximum input size; every sample read goes into this
      // one buffer.
      int maxBufferSize = 65536;
      if (inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
        maxBufferSize = inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
      }

      inputBuffer = ByteBuffer.allocateDirect(maxBufferSize).order(ByteOrder.nativeOrder());

      if(this.silenceDurationUs > 0){
        setUpSilence(channelCount);
      }

    } catch (Exception e) {
      MediaLog.d(
          "AudioSimpleDecoder", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
      if (callback != null) {
        callback.sendError(e);
      }
      return false;
    }
    return true;
  }
}
