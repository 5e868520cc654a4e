/*
 * Runs audio through an AudioEngineWorker that gets the VideoAction engine and writes into the
 * shared Muxer. start always creates and starts a worker, with no enabled check on the config;
 * stop interrupts and joins it, then clears the reference.
 */
package com.dalveren.videorecorder.videoprocessor.composer;

import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;
import com.dalveren.videorecorder.videoprocessor.internal.AudioEngineWorker;
import com.dalveren.videorecorder.videoprocessor.internal.BaseWorkerThread;
import com.dalveren.videorecorder.videoengine.VideoAction;

public class EngineComposer implements Composer {

  //config
  private final AudioConfig config;

  //handler
  private final ProcessHandler messageHandler;

  //storage
  private final Muxer muxer;

  //worker
  private BaseWorkerThread worker;

  //engine
  private final VideoAction engine;

  public EngineComposer(AudioConfig config,
      Muxer muxer, ProcessHandler messageHandler, VideoAction engine) {
    this.config = config;
    this.messageHandler = messageHandler;
    this.muxer = muxer;
    this.engine = engine;
  }

  @Override
  public void start() {
    worker = new AudioEngineWorker(config, muxer, messageHandler, engine);
    worker.start();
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
