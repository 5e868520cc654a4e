/*
 * Runs the video track with either one VideoComposerWorker3D or a CommonDecodeWorker and
 * VideoEncoderWorker pair linked by a FrameBufferQueue, passing the given offline renderers to the
 * worker that takes them. Nothing starts when the config is null or its audioEnabled flag is off.
 * stop ends whichever workers exist.
 */
package com.dalveren.videorecorder.videoprocessor.composer;

import android.os.Build;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.SceneType;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.internal.CommonDecodeWorker;
import com.dalveren.videorecorder.videoprocessor.internal.FrameBufferQueue;
import com.dalveren.videorecorder.videoprocessor.internal.VideoComposerWorker3D;
import com.dalveren.videorecorder.videoprocessor.internal.VideoEncoderWorker;

import java.util.List;

public class HybridComposer implements Composer {

  //config
  private final VideoConfig2 config;

  //handler
  private final ProcessHandler messageHandler;

  //storage
  private final Muxer muxer;

  //surface
  private FrameBufferQueue frameBuffer;

  //filter
  private final List<OfflineRenderer> offlineRenderers;

  //worker  API >= 21
  private VideoComposerWorker3D transcodeWorker;

  //decode worker API < 21
  private CommonDecodeWorker audioWorker;
  //encode worker API < 21
  private VideoEncoderWorker renderWorker;

  public HybridComposer(
      VideoConfig2 config, Muxer muxer, ProcessHandler messageHandler,
      List<OfflineRenderer> offlineRenderers) {
    this.config = config;
    this.messageHandler = messageHandler;
    this.muxer = muxer;
    this.offlineRenderers = offlineRenderers;
  }

  @Override
  public void start() {
    if (config != null && config.audioEnabled) {
      // The single-worker path needs API 21 or later, the convert scene not blacklisted in
      // ConfigManager, and flipVertical off; VideoProcessor2.restart sets that flag, so a restart
      // always takes the pair path.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !ConfigManager.getInstance()
          .isSceneBlackListed(SceneType.SCENE_CONVERT) && !config.flipVertical) {
        transcodeWorker = new VideoComposerWorker3D(config, muxer, messageHandler, offlineRenderers);
        transcodeWorker.start();
      } else {
        // The pair path needs the ffmpeg library; without it the error goes to the handler and no
        // worker is created.
        if (!FfmpegLibrary.isAvailable()) {
          messageHandler.sendError(new Exception("Hard Or Soft both failed!"));
          return;
        }
        frameBuffer = new FrameBufferQueue();
        // Both workers get the same queue instance; only the encoder worker gets the muxer, and
        // only the decode worker gets the renderers.
        audioWorker = new CommonDecodeWorker(config, messageHandler, frameBuffer, offlineRenderers);
        renderWorker = new VideoEncoderWorker(config, muxer, messageHandler, frameBuffer);
        audioWorker.start();
        renderWorker.start();
      }
    }
  }

  @Override
  public void stop() {
    if (transcodeWorker != null) {
      transcodeWorker.interrupt();
      try {
        transcodeWorker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
        transcodeWorker.interrupt();
      }
      transcodeWorker = null;
    }
    if (renderWorker != null) {
      renderWorker.interrupt();
      try {
        renderWorker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
        renderWorker.interrupt();
      }
      renderWorker = null;
    }
    // The decode worker is ended by its own stop rather than interrupt and join; any Throwable is
    // ignored, and the field is cleared only when stop returns normally.
    if (audioWorker != null) {
      try {
        audioWorker.stop();
        audioWorker = null;
      } catch (Throwable ignored) {
      }
    }
  }
}
