/*
 * Captures microphone PCM on a worker thread and passes 10 ms frames to a push callback.
 * enableEncoding stops any earlier worker and starts a new one. That worker opens the recorder
 * through createMic (buffer sizing, raising voice-call volume, attaching platform effects,
 * optionally opening native gain control) and reads in a loop. It sends silence while muted,
 * applies gain control otherwise, and calls releaseMic once the loop ends. disableEncoding
 * interrupts and joins that worker, so teardown always runs on the worker thread. isMute, isUseAgc
 * and mIsEncoding are volatile because caller threads write them while the worker reads them.
 */
package com.dalveren.sz.yasea.capture;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZViewSource;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.szconfigurationcenter.ConfigManager;

import java.nio.ByteBuffer;

public class SSZAudioSource implements SSZViewSource {

  private static final String TAG = "SSZAudioSource";

  /**
   * Each read covers 10 ms of audio, which gives 100 buffers per second.
   */
  private static final int CALLBACK_BUFFER_SIZE_MS = 10;
  private static final int BUFFER_SIZE_FACTOR = 2;
  private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

  public static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
  // Default audio data format is PCM 16 bit per sample.
  public static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

  private SSZSourceMonitor sszSourceMonitor;
  private SSZAudioConfig sszAudioConfig;

  private AudioRecord audioRecord;
  private ByteBuffer byteBuffer;

  private final SSZAudioEffects effects = new SSZAudioEffects();

  private Thread audioWorker;
  private volatile boolean isMute;

  protected SSZPushSource.PushSourceCallback mPushSourceCallback;

  private byte[] emptyBytes;

  private int bufferSize;

  volatile private boolean isUseAgc = false;

  private volatile boolean mIsEncoding = false;

  /**
   * Native gain-control handle: -1 until opened, positive while open, and set to 0 by releaseMic
   * after closing.
   */
  private long mAgcHandler = -1;

  private Context mContext;

  private AudioManager audioManager;
  /**
   * Voice-call volume from before createMic raised it; 0 means there is nothing to restore.
   */
  private int audioOriginVolume;

  public SSZAudioSource(Context context, SSZSourceMonitor sszSourceMonitor,
      SSZAudioConfig sszAudioConfig) {
    this.sszSourceMonitor = sszSourceMonitor;
    this.sszAudioConfig = sszAudioConfig;

    this.isMute = sszAudioConfig.isMute;

    mContext = context;
    if (context != null) {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
  }

  private boolean createMic() {
    // Example: mono 16-bit at 16000 Hz gives 1*2*(16000/100) = 320 bytes per read, and stereo at
    // 48000 Hz gives 2*2*480 = 1920.
    int channelNum = sszAudioConfig.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    int numberOfBytes = channelNum * getBytesPerSample(DEFAULT_AUDIO_FORMAT);
    int byteBufferSize = numberOfBytes * (sszAudioConfig.sampleRate / BUFFERS_PER_SECOND);
    byteBuffer = ByteBuffer.allocateDirect(byteBufferSize);

    // Frames are delivered through byteBuffer.array(), so a buffer with no backing array is
    // rejected before any recorder is created, and the monitor is not notified.
    if (!byteBuffer.hasArray()) {
      return false;
    }

    // Zero-filled and the same size as one read, used as the silent frame while muted.
    emptyBytes = new byte[byteBuffer.capacity()];
    // Get the minimum buffer size required for the successful creation of
    // an AudioRecord object, in byte units.
    int minBufferSize =
        AudioRecord.getMinBufferSize(sszAudioConfig.sampleRate, sszAudioConfig.channel,
            DEFAULT_AUDIO_FORMAT);
    if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
      return false;
    }

    // Twice the platform minimum but never less than one read; e.g. a minimum of 1280 with
    // 320-byte reads gives 2560.
    bufferSize = Math.max(minBufferSize * BUFFER_SIZE_FACTOR, byteBuffer.capacity());
    ShopeeLog.info("SSZAudioSource", "bufferSizeInBytes: " + bufferSize);
    try {
      audioRecord = new AudioRecord(DEFAULT_AUDIO_SOURCE, sszAudioConfig.sampleRate,
          sszAudioConfig.channel, DEFAULT_AUDIO_FORMAT, bufferSize);
      // Volume is raised only when below its maximum, and the old level is kept so
      // releaseAudioResources can restore it.
      if (audioManager != null) {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        if (currentVolume != maxVolume) {
          audioOriginVolume = currentVolume;
          audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0);
        }
      }
    } catch (IllegalArgumentException e) {
      // Each failure path releases the recorder and reports onSourceOpenFail; the worker then sees
      // false, skips the loop and runs releaseMic.
      releaseAudioResources();
      reportSSZAudioRecordInitError("new AudioRecord:" + e.getMessage());
      return false;
    }

    // Check state (initialized)
    if (audioRecord == null
        || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
      releaseAudioResources();
      reportSSZAudioRecordInitError(
          "audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
      return false;
    }

    //Enable the built-in AEC/NS.
    effects.enable(audioRecord.getAudioSessionId());

    // Start audio recording, audioRecord.startRecording() may cause IllegalStateException.
    try {
      if (audioRecord != null) {
        audioRecord.startRecording();
      }
    } catch (IllegalStateException e) {
      releaseAudioResources();
      reportSSZAudioRecordInitError("audioRecord.startRecording()" + e.getMessage());
      return false;
    }

    // Verify that the recording actually started.
    if (audioRecord == null
        || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
      releaseAudioResources();
      reportSSZAudioRecordInitError("audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)");
      return false;
    }

    if (sszSourceMonitor != null) {
      sszSourceMonitor.onSourceOpenSuccess(0);
    }

    int sampleRate = sszAudioConfig.sampleRate;
    // Native gain control is opened only at these three rates; at any other rate the handle stays
    // non-positive and processAgc is skipped.
    if (sampleRate == 48000 || sampleRate == 32000 || sampleRate == 16000){
      mAgcHandler = SSZEncoderUtils.openAgc(0, 255, 2, sampleRate);
      SSZEncoderUtils.setAgcConfig(mAgcHandler, 9, 1, 0);
    }
    // Set only after recording has really started; pause() and resume() act only while it is true.
    mIsEncoding = true;

    return true;
  }

  private void releaseAudioResources() {
    ShopeeLog.info("SSZAudioSource", "releaseAudioResources");
    if (audioRecord != null) {
      // The field is cleared before release, so code checking audioRecord for null sees no
      // recorder from this point.
      AudioRecord audioRecordTmp = audioRecord;
      audioRecord = null;
      audioRecordTmp.release();
    }

    // Restore the volume only if it was raised in createMic().
    if (audioManager != null && audioOriginVolume > 0) {
      audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioOriginVolume, 0);
      audioOriginVolume = 0;
    }
  }

  private void releaseMic() {
    mIsEncoding = false;
    // Only a positive handle is closed, so calling this twice or without an open handle is
    // harmless.
    if (mAgcHandler > 0){
      SSZEncoderUtils.closeAgc(mAgcHandler);
      mAgcHandler = 0;
    }
    effects.release();
    releaseAudioResources();
  }

  private void reportSSZAudioRecordInitError(String errorMessage) {
    ShopeeLog.error(TAG, "Init recording error: " + errorMessage);
    if (sszSourceMonitor != null) {
      sszSourceMonitor.onSourceOpenFail(0);
    }
  }

  @Override
  public void disableEncoding() {
    // The interrupt ends the read loop at its next Thread.interrupted() check, and join waits
    // until releaseMic has run. If the join is interrupted, the exception is only printed and the
    // reference is still cleared.
    if (audioWorker != null) {
      audioWorker.interrupt();
      try {
        audioWorker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      audioWorker = null;
    }
  }

  @Override
  public void enableEncoding() {
    disableEncoding();
    // The gain-control switch is reread from configuration at every start; setAgc can change it
    // while running.
    isUseAgc = ConfigManager.getInstance().isAgcEnabled();
    ShopeeLog.info("JORDAN", "isUseAgc:" + isUseAgc);

    audioWorker = new Thread(new Runnable() {
      @Override
      public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

        boolean shouldQuit = false;
        if (!createMic()) {
          shouldQuit = true;
        }

        if (audioRecord == null) {
          shouldQuit = true;
        }

        int readBufferSize = 0;
        int failureCount = 0;
        while (!shouldQuit && !Thread.interrupted()) {
          // When the recorder is not in the recording state, the iteration is skipped and the
          // check repeats.
          if (audioRecord == null
              || audioRecord.getState() != AudioRecord.STATE_INITIALIZED
              || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            continue;
          }
          // Returns the number of bytes read into the direct buffer, or a negative error code.
          readBufferSize = audioRecord.read(byteBuffer, byteBuffer.capacity());
          if (readBufferSize > 0) {
            if (isMute) {
              // While muted, silent frames of the same size are delivered.
              if (mPushSourceCallback != null) {
                // The silent frame uses the length just read, so muted frames have the same size
                // as live ones.
                mPushSourceCallback.onGetAudioFrame(
                    new SSZAVFrame.SSZAudioFrame(0, 0, emptyBytes, 0, readBufferSize, 1));
              }
              continue;
            }

            // The length is given as the byte count halved, one per 16-bit value: 320 bytes gives
            // 160.
            if (mAgcHandler > 0 && isUseAgc) {
              // noinspection WrongConstant
              SSZEncoderUtils.processAgc(mAgcHandler, byteBuffer, readBufferSize / 2, 0);
            }

            if (mPushSourceCallback != null) {
              // The frame wraps the buffer's backing array without copying, and the next read
              // reuses it, so the callback must use or copy the data before returning.
              mPushSourceCallback.onGetAudioFrame(new SSZAVFrame.SSZAudioFrame(0, 0, byteBuffer.array(),
                  byteBuffer
                      .arrayOffset(), readBufferSize, 1));
              byteBuffer.clear();
            }
          }

          // failureCount is never reset by a good read, so the tenth negative result over the
          // whole session reports onSourceRecordFail and ends the loop.
          if (readBufferSize < 0) {
            failureCount++;
            if (failureCount >= 10) {
              if (sszSourceMonitor != null) {
                sszSourceMonitor.onSourceRecordFail(0);
              }
              break;
            }
          }
        }

        // Runs on every exit path, including a failed createMic, so effects, native gain control
        // and volume are always restored here.
        releaseMic();
      }
    });
    audioWorker.start();
  }

  @Override
  public void pause() {
    // The value-2 bit of pauseFlag makes pause mute the audio; without it, or before encoding has
    // started, pause does nothing.
    if (mIsEncoding && (2 & sszAudioConfig.pauseFlag) != 0) {
      isMute = true;
    }

  }

  @Override
  public void resume() {
    if (mIsEncoding && (sszAudioConfig.pauseFlag & 2) != 0) {
      isMute = false;
    }
  }

  @Override
  public void destory() {
  }

  @Override
  public boolean startSource() {
    return false;
  }

  public void setAgc(boolean agc) {
    isUseAgc = agc;
  }

  public void setMute(boolean isMute) {
    if (this.isMute != isMute) {
      this.isMute = isMute;
    }
  }

  @Override
  public void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback) {
    this.mPushSourceCallback = pushSourceCallback;
  }

  @Override
  public void stopSource(boolean isAutoClose) {
    // Also stops a worker that is still opening the microphone, before mIsEncoding has been set.
    if (mIsEncoding || audioWorker != null) {
      disableEncoding();
    }
  }

  /**
   * Takes an AudioFormat encoding; unknown or invalid encodings are counted as 2 bytes.
   */
  private static int getBytesPerSample(int ByteRate) {
    switch (ByteRate) {
      case AudioFormat.ENCODING_PCM_8BIT:
        return 1;
      case AudioFormat.ENCODING_PCM_16BIT:
        return 2;
      case AudioFormat.ENCODING_PCM_FLOAT:
        return 4;
      case AudioFormat.ENCODING_INVALID:
      default:
        return 2;
    }
  }
}
