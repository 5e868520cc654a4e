/*
 * Runs one audio pass on its own thread by handing the AudioConfig, ProcessHandler and Muxer to a
 * VideoAction and then stepping it frame by frame. run calls setUp, which applies the config and
 * attaches the handler and muxer. It then calls copyLoop, which feeds each returned timestamp back
 * into getFrameAt until a negative value, an interrupt or the stop flag ends it. Afterwards it
 * reports timing and either cancel or start to the handler. release then frees the engine after
 * both a normal end and an exception.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

public class AudioEngineWorker extends BaseWorkerThread {
  private final ProcessHandler callback;
  private final Muxer muxer;
  private final AudioConfig config;
  private final VideoAction videoEngine;
  private long lastPresentationUs = 0;

  public AudioEngineWorker(
      AudioConfig audioConfig, Muxer muxer, ProcessHandler callback, VideoAction videoAction) {
    super("AudioEngineWorker");
    this.config = audioConfig;
    this.callback = callback;
    this.muxer = muxer;
    this.videoEngine = videoAction;
  }

  @Override
  public void run() {
    try {
      boolean likeSetup = setUp();
      // setUp succeeds only when a VideoAction was supplied; without one, nothing is copied and an
      // error message is sent.
      if (likeSetup) {
        long copyStartMs = SystemClock.elapsedRealtime();
        copyLoop();
        callback.putReportInt(23, 0);
        callback.putReportLong(25, SystemClock.elapsedRealtime() - copyStartMs);
        // An interrupt and a normal end both leave copyLoop, so the interrupt flag is what tells a
        // cancel apart from completion.
        if (isInterrupted()) {
          callback.sendCancel();
        } else {
          callback.sendStart();
        }
      } else {
        callback.sendErrorMessage("AudioCopyWorker setup faile, the video has not audio or filepath is error");
      }
    } catch (Exception e) {
      String errorMsg = "AudioCopyWorker run with Exception:" + Log.getStackTraceString(e);
      MediaLog.d("AudioEngineWorker", errorMsg);
      if (callback != null) {
        callback.putReportInt(14, 2007);
        callback.putReportString(13, errorMsg);
        callback.sendError(e);
      }
    }
    release();
  }

  @Override
  public boolean setUp() {
    if (videoEngine != null) {
      videoEngine.applyConfig(config);
      videoEngine.attach(callback, muxer);

      return true;
    }
    return false;
  }

  private void copyLoop() {
    while (!isInterrupted() && !isStopThread) {
      long pts = videoEngine.getFrameAt(lastPresentationUs);
      if (pts < 0) {
        break;
      }
      lastPresentationUs = pts;
    }
  }

  private void release() {
    if (null != videoEngine) videoEngine.release();
  }
}
