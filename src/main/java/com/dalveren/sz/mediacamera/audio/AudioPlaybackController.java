/*
 * Plays a file's audio track on a background thread, optionally at a changed speed, and passes
 * each decoded block to a lifecycle listener. setSourcePath opens a decoder source, trying the
 * FFmpeg-based one first and falling back to MediaCodec. It also builds an AudioPlayer2 and the
 * direct PCM buffers the source writes into. start runs a loop that pulls blocks, runs them
 * through SSZMediaAudioProcessor when speed is not 1, and writes them to the player stamped with
 * the PlaybackClock position. stop interrupts and joins that loop, and setSourcePath and
 * releaseAll call it before replacing or freeing the source and player it uses.
 */
package com.dalveren.sz.mediacamera.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.sz.mediacamera.audio.utils.PlaybackClock;
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediasdk.medianative.SSZMediaAudioProcessor;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.videoprocessor.internal.audioplay.AudioPlayer2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioPlaybackController implements MediaSource {
  private SourceCallback sourceCallback;
  protected MediaSource.SourceLifecycleListener listener;
  private final SSZMediaAudioProcessor audioProcessor = new SSZMediaAudioProcessor();
  /**
   * Direct, native-order buffer the open source decodes into; reallocated only when the needed
   * size changes.
   */
  private ByteBuffer pcmBuffer;

  private AudioConfig config;
  private String sourcePath;
  private AudioFrameSource audioSource;
  /**
   * Holds bytes of 16-bit PCM per millisecond, used to size buffers and to turn written bytes into
   * milliseconds.
   */
  private int blockFrames;
  /**
   * startTimeUs and seekFlags are passed to each newly opened source.
   */
  private long startTimeUs;
  private AudioPlayer2 audioPlayer;
  /**
   * Six times pcmBuffer's size; applySpeed treats any result larger than its capacity as empty.
   */
  private ByteBuffer scratchBuffer;
  private int seekFlags;
  private final PlaybackClock speedController = new PlaybackClock();

  private Thread workerThread;
  public AudioPlaybackController(Context context, SourceCallback callback, AudioConfig config) {
    this.sourceCallback = callback;
    this.config = config;
  }

  /**
   * Releases any current source first, so at most one is open; on setUp failure audioSource stays
   * null and false is returned.
   */
  private boolean openFfmpegDecoder() {
    if (audioSource != null) {
      audioSource.release();
      audioSource = null;
    }
    AudioFrameSource ffmpegAudioSource = new FfmpegAudioSource(config, sourcePath, startTimeUs, seekFlags);
    if (ffmpegAudioSource.setUp()) {
      audioSource = ffmpegAudioSource;
      return true;
    }
    return false;
  }

  private boolean openMediaCodecDecoder() {
    if (audioSource != null) {
      audioSource.release();
      audioSource = null;
    }
    AudioFrameSource mediaCodecAudioSource = new MediaCodecAudioSource(config, sourcePath, startTimeUs, seekFlags);
    if (mediaCodecAudioSource.setUp()) {
      audioSource = mediaCodecAudioSource;
      return true;
    }
    return false;
  }

  private long getPlayPosition() {
    speedController.update();
    return speedController.position;
  }

  // bytes per sample for the given PCM encoding
  private static int toChannelCount(int encoding) {
    switch (encoding) {
      case AudioFormat.ENCODING_PCM_8BIT:
        return 1;
      case AudioFormat.ENCODING_PCM_FLOAT:
        return 4;
      default:
        return 2;
    }
  }

  /**
   * Reciprocal of speed: 2.0 gives 0.5 and 0.5 gives 2.0.
   */
  private float speedToRate(float speed) {
    return 1.f / speed;
  }

  private boolean startPlayback() {
    int channelCount = config.channelCount;
    int bytesPerFrame = channelCount * toChannelCount(AudioFormat.ENCODING_PCM_16BIT);
    // bytes per millisecond
    blockFrames = config.sampleRate * bytesPerFrame / 1000;
    // At 44100 Hz stereo, blockFrames is 44100 * 4 / 1000 = 176 (integer division), so bufSize is
    // 512 * 176 = 90112 bytes, about half a second.
    int bufSize = 512 * blockFrames;
    // The open result is not checked here; a non-null audioSource below decides success.
    if (!openFfmpegDecoder()) {
      openMediaCodecDecoder();
    }

    audioProcessor.configure(config.sampleRate, config.channelCount);
    audioProcessor.setSpeed(speedToRate(speedController.speed));
    if (audioSource != null) {
      if (sourceCallback != null) {
        sourceCallback.onSourceOpenSuccess(0);
      }
      if (pcmBuffer == null || pcmBuffer.capacity() != bufSize) {
        pcmBuffer = ByteBuffer.allocateDirect(bufSize).order(ByteOrder.nativeOrder());
        scratchBuffer = ByteBuffer.allocateDirect(bufSize * 3 * 2).order(ByteOrder.nativeOrder());
      }
    } else {
      if (sourceCallback != null) {
        sourceCallback.onSourceOpenFail(0);
      }
      return false;
    }

    // The source writes each block into pcmBuffer, the same buffer the worker loop reads.
    audioSource.setOutputBuffer(pcmBuffer);
    if (audioPlayer != null) {
      audioPlayer.release();
    }
    audioPlayer = new AudioPlayer2(config.sampleRate, channelCount, blockFrames * 512);

    return true;
  }

  /**
   * At speed 1 the input is returned untouched; otherwise bytes 0 to limit are processed into
   * scratchBuffer, and a negative or oversized result gives an empty buffer so the caller skips
   * the block.
   */
  private ByteBuffer applySpeed(ByteBuffer pcm) {
    if (speedController.speed != 1f) {
      int out = audioProcessor.queueInBuffer(pcm, 0, pcm.limit(), scratchBuffer, 0);
      if (out < 0 || out > scratchBuffer.capacity()) {
        scratchBuffer.limit(0);
        return scratchBuffer;
      }
      scratchBuffer.position(0);
      scratchBuffer.limit(out);
      return scratchBuffer;
    }
    return pcm;
  }

  private void stopPlayback() {
    if (audioSource != null) {
      audioSource.release();
      audioSource = null;
    }
    if (audioPlayer != null) {
      audioPlayer.release();
      audioPlayer = null;
    }
  }
  @Override
  public void stop() {
    // Interrupts the worker and waits for the thread to end, then drops the reference.
    if (workerThread != null) {
      workerThread.interrupt();
      try {
        // Blocks until the loop exits at its next interrupt check or during its 5 ms sleep.
        workerThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      workerThread = null;
    }
  }

  @Override
  public void start() {
    // Ends any running worker via stop, then starts a new playback loop.
    stop();

    workerThread =
        new Thread(
            new Runnable() {
              @Override
              public void run() {
                // With no open source the thread ends at once without touching the player.
                if (audioSource != null) {
                  audioPlayer.prepare();
                  audioPlayer.play();
                  long startTime = SystemClock.elapsedRealtime();
                  int writeBytes = 0;
                  speedController.reset();

                  float slowDownSpeed = speedController.speed < 1 ? speedController.speed : 1 ;
                  // Maximum lead in milliseconds of written audio over wall time: 60 at speed 1 or
                  // faster, round(60 * 0.5) = 30 at speed 0.5.
                  int maxElapsed  = Math.round(60 * slowDownSpeed);
                  while (!Thread.interrupted()) {
                    int latency = audioPlayer.availableBytes();
                    long realTime = SystemClock.elapsedRealtime() - startTime;
                    // Written milliseconds minus elapsed ones; e.g. 17600 bytes at 176 bytes/ms is
                    // 100 ms, so after 70 ms diff is 30.
                    long diff = writeBytes / blockFrames - realTime;
                    // decode more only while the player has room and output is not too far ahead
                    if (latency > 459 * blockFrames && diff < maxElapsed) {
                      MediaCodec.BufferInfo bufferInfo = audioSource.dequeueBuffer();
                      // A non-positive size means nothing was decoded this pass, and the loop
                      // tries again.
                      if (bufferInfo.size > 0) {
                        int posStart = pcmBuffer.position();
                        // Bounds the block to the bytes just decoded, counted from the buffer's
                        // current position.
                        pcmBuffer.limit(posStart + bufferInfo.size);

                        ByteBuffer sampleBuf = applySpeed(pcmBuffer);

                        if (sampleBuf.hasRemaining()) {
                          pcmBuffer.position(posStart);
                          int writeSize = sampleBuf.remaining();
                          long curPos = getPlayPosition();
                          audioPlayer.write(
                              sampleBuf, sampleBuf.position(), writeSize, curPos);
                          // Counts output bytes after speed processing; they feed the lead check
                          // at the loop top.
                          writeBytes += writeSize;

                          audioPlayer.pump();
                          if (listener != null) {
                            // The frame points at pcmBuffer, not at the speed-processed buffer,
                            // and carries the clock position used for the write.
                            listener.onSourceStopped(
                                new RawFrame(
                                    1,
                                    pcmBuffer,
                                    posStart,
                                    pcmBuffer.remaining(),
                                    curPos,
                                    -1));
                          }

                        }
                      }
                    } else {
                      audioPlayer.pump();
                      try {
                        Thread.sleep(5);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                        // sleep clears the interrupt flag when it throws, so the while check would
                        // miss it; the break ends the loop instead.
                        break;
                      }
                    }
                  }

                  audioPlayer.stop();
                }
              }
            });
    workerThread.start();
  }

  public String getSourcePath() {
    return sourcePath;
  }

  /**
   * Stops the worker first because it uses the source and player that stopPlayback frees.
   */
  public void releaseAll() {
    stop();
    stopPlayback();
    audioProcessor.release();
  }

  /**
   * Values also apply to sources opened later; an open source is seeked now without stopping the
   * worker.
   */
  public void setStartTime(long startTimeUs, int seekFlags) {
    this.startTimeUs = startTimeUs;
    this.seekFlags = seekFlags;
    if (audioSource == null) {
      return;
    }
    audioSource.seekTo(startTimeUs, seekFlags);
  }

  public void setSourcePath(String path) {
    // Stops the worker before the source and player are replaced or freed; a non-empty path opens
    // a source but playback needs a later start.
    stop();
    sourcePath = path;
    if (TextUtils.isEmpty(path)) {
      stopPlayback();
    } else {
      startPlayback();
    }
  }

  public void setListener(MediaSource.SourceLifecycleListener listener) {
    this.listener = listener;
  }

  public void setSpeed(float speed) {
    MediaLog.d("MORGAN", "set speed:" + speed);
    speedController.speed = speed;
    audioProcessor.setSpeed(speedToRate(speed));
  }

  public void updateConfig(final AudioConfig audioConfig, VideoConfig2 videoConfig) {
    // Only stored; it takes effect when setSourcePath next opens a source.
    this.config = audioConfig;
  }
}
