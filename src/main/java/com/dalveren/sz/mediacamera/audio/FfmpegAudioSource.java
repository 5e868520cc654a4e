/*
 * Decodes a file's audio track with SZFfmpegAudio. Each dequeueBuffer reads one compressed sample
 * through SampleExtractor and queues it to the decoder, whose onAudioFrame callback appends PCM to
 * the caller's buffer and grows the shared bufferInfo.size. Playback loops between startTimeUs and
 * endTimeUs, adding each loop's length to ptsOffset so queued timestamps keep rising. setUp must
 * succeed and setOutputBuffer must be called before dequeueBuffer, which clears that buffer on
 * every call.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.DeviceFilter;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FfmpegAudioSource implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioFrameSource {
  private final AudioConfig config;
  private final String sourcePath;

  private SZFfmpegAudio ffmpegAudio;
  private ByteBuffer inputBuffer;
  private ByteBuffer outputBuffer;
  private SampleExtractor extractor;
  private int trackIndex;
  private long startTimeUs;
  private long endTimeUs;
  /**
   * Added to every queued sample time; grows by endTimeUs - startTimeUs on each wrap.
   */
  private long ptsOffset = 0;
  /**
   * Time of the previous sample, -1 before the first read; used to estimate the loop end.
   */
  private long lastSampleTimeUs = -1;
  private int seekFlags;
  /**
   * Reset by dequeueBuffer and filled by onAudioFrame; the same object is returned on every call.
   */
  private MediaCodec.BufferInfo bufferInfo = null;
  private boolean endOfStream = false;

  int sampleRate;

  int channelCount = -1;

  public FfmpegAudioSource(
      AudioConfig config,
      String sourcePath,
      long startTimeUs,
      int seekFlags) {
    this(config, sourcePath, startTimeUs, -1, seekFlags);
  }

  public FfmpegAudioSource(
      AudioConfig config,
      String sourcePath,
      long startTimeUs,
      long endTimeUs,
      int seekFlags) {
    this.config = config;
    this.sourcePath = sourcePath;
    this.startTimeUs = startTimeUs;
    // A non-positive end means untrimmed: Long.MAX_VALUE until the first wrap replaces it.
    if (endTimeUs <= 0) {
      this.endTimeUs = Long.MAX_VALUE;
    } else {
      this.endTimeUs = endTimeUs;
    }
    this.seekFlags = seekFlags;
  }

  private SZFfmpegAudio createFfmpegAudio(MediaFormat format, int sampleRate, int channelCount)
      throws IOException {
    final String mime = format.getString(MediaFormat.KEY_MIME);

    final String formatName = mapMimeToFormat(mime);
    // Only AAC and MP3 map to a format name; any other codec makes setUp fail.
    if (TextUtils.isEmpty(formatName)) {
      return null;
    }

    final SZFfmpegAudio ffDecoder = new SZFfmpegAudio(formatName, sampleRate, channelCount);
    ffDecoder.setCallback(this);
    ByteBuffer audioSpecificBuffer = format.getByteBuffer("csd-0");

    if (audioSpecificBuffer != null) {
      ffDecoder.setInitialData(audioSpecificBuffer);
    }
    ffDecoder.start();
    return ffDecoder;
  }

  public static String mapMimeToFormat(String mime) {
    // A null mime throws NullPointerException from the switch, which setUp's catch turns into
    // false.
    switch (mime) {
      case MediaFormat.MIMETYPE_AUDIO_AAC:
        return "aac";
      case MediaFormat.MIMETYPE_AUDIO_MPEG:
        return "mp3";
      default:
        break;
    }
    return null;
  }

  @Override
  public boolean setUp() {
    try {
      extractor = new SampleExtractor(DeviceFilter.isDeviceListed());
      extractor.setDataSource(sourcePath);
      trackIndex = CodecUtils.selectAudioTrack(extractor);
      // A file without an audio track fails here, whereas the MediaCodec source accepts it.
      if (trackIndex < 0) {
        return false;
      }
      MediaFormat format = extractor.getTrackFormat(trackIndex);
      if (format == null) {
        return false;
      }

      this.channelCount = config.channelCount;
      this.sampleRate = config.sampleRate;

      int bufferSize =
          format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
              ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
              : 0x10000; // 64k
      // Holds one compressed sample at a time; 64 KiB when the track states no maximum input size.
      inputBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());

      ffmpegAudio = createFfmpegAudio(format, this.sampleRate, this.channelCount);
      if (ffmpegAudio == null) {
        return false;
      }
      bufferInfo = new MediaCodec.BufferInfo();

      return true;
    } catch (Exception e) {
      MediaLog.d("SSZAudioResampler", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
      return false;
    }
  }

  @Override
  public MediaCodec.BufferInfo dequeueBuffer() {
    // Clears the buffer and zeroes the info so onAudioFrame appends from offset 0.
    outputBuffer.clear();
    bufferInfo.offset = 0;
    bufferInfo.size = 0;
    bufferInfo.presentationTimeUs = 0;

    if (!endOfStream) {
      final int trackIndex =
          extractor.readSampleData(inputBuffer, 0);
      final long sampleTime = extractor.getSampleTime();
      final long adjustedSampleTime = sampleTime + ptsOffset;
      // Past the trim end the sample is dropped: rewind, shift the offset by one loop length and
      // return size 0. With start 0 and end 10_000_000, each loop adds 10 s.
      if (sampleTime > endTimeUs) {
        extractor.seekTo(startTimeUs, 0);
        ptsOffset += endTimeUs - startTimeUs;
        return bufferInfo;
      } else {
        if (trackIndex >= 0) {
          ffmpegAudio.queueInputBuffer(
              inputBuffer, 0, trackIndex, adjustedSampleTime, extractor.getSampleFlags());
        }
      }

      if (!extractor.advance()) {
        // loop back to the start once the end of the file is reached
        if (endTimeUs == Long.MAX_VALUE) {
          // For an untrimmed source, the first wrap sets the loop end one sample gap past the last
          // sample time.
          endTimeUs = lastSampleTimeUs >= 0 ? 2 * sampleTime - lastSampleTimeUs : sampleTime;
        }
        // With the last sample at 9_976_000 and the one before at 9_953_000, endTimeUs became
        // 9_999_000, so from start 0 the next loop's times shift by 9_999_000.
        extractor.seekTo(startTimeUs, 0);
        ptsOffset += endTimeUs - startTimeUs;
      }
      // Recorded after the wrap check so the gap estimate uses the previous sample.
      lastSampleTimeUs = sampleTime;
    }

    return bufferInfo;
  }

  @Override
  public void setOutputBuffer(ByteBuffer outputBuffer) {
    this.outputBuffer = outputBuffer;
  }

  @Override
  public void seekTo(long startTimeUs, int seekFlags) {
    // Positive seekFlags skip one sample past the seek point; ptsOffset and endTimeUs keep their
    // values.
    this.startTimeUs = startTimeUs;
    this.seekFlags = seekFlags;
    extractor.seekTo(startTimeUs, 0);
    if (this.seekFlags > 0) {
      extractor.advance();
    }
  }

  @Override
  public void onAudioFrame(long buf, int size, long presentationTime, int finished) {
    // Appends at the current size, so several callbacks within one dequeueBuffer accumulate; their
    // total must fit in the output buffer.
    SSZMediaNativeUtils.directAddressCopy(outputBuffer, bufferInfo.size, buf, size);
    bufferInfo.size += size;
    // A non-positive time keeps the previous value, 0 right after a reset.
    if (presentationTime > 0) {
      bufferInfo.presentationTimeUs = presentationTime;
    }
  }

  @Override
  public void onAudioOutputFormatChange(int sampleRate, int channels) {
  }

  @Override
  public void release() {
    // Any exception ends the remaining steps and is only logged.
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
      MediaLog.d("SSZAudioResampler", "AudioCopyWorker release error!");
    }
  }
}
