/*
 * Runs the audio track on one worker thread that writes into the shared Muxer. start picks a copy
 * worker when config.copyAudio is set and an ffmpeg worker otherwise, and does nothing when the
 * config is null or disabled. stop interrupts and joins that worker.
 */
package com.dalveren.videorecorder.videoprocessor.composer;

import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;
import com.dalveren.videorecorder.videoprocessor.internal.AudioFfmpegWorker;
import com.dalveren.videorecorder.videoprocessor.internal.AudioCopyWorker;
import com.dalveren.videorecorder.videoprocessor.internal.BaseWorkerThread;

public class AudioComposer implements Composer {

  //config
  private final AudioConfig config;

  //handler
  private final ProcessHandler messageHandler;
  //storage
  private final Muxer muxer;

  //worker
  private BaseWorkerThread worker;

  public AudioComposer(
      AudioConfig config, Muxer muxer, ProcessHandler messageHandler) {
    this.config = config;
    this.messageHandler = messageHandler;
    this.muxer = muxer;
  }

  @Override
  public void start() {
    if (config != null && config.enabled) {
      if (config.copyAudio) {
        worker = new AudioCopyWorker(config, muxer, messageHandler, 0L);
      } else {
        worker = new AudioFfmpegWorker(config, muxer, messageHandler);
      }
      worker.start();
    }
  }

  @Override
  public void stop() {
    if (worker != null) {
      worker.interrupt();
      try {
        worker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
        worker.interrupt();
      }
      worker = null;
    }
  }
}
