/*
 * Runs the video track through one of two worker pairs that write into the shared Muxer. With API
 * 21 or later, the convert scene not blacklisted and flipVertical off, a VideoDecoderWorker and a
 * VideoEncoderWorker2 share a CodecHolder. Otherwise a CommonDecodeWorker and a VideoEncoderWorker
 * share a FrameBufferQueue, and one offline renderer built from the config's trim range and layers
 * goes to the decode worker. Nothing starts when the config is null or its audioEnabled flag is
 * off.
 */
package com.dalveren.videorecorder.videoprocessor.composer;

import android.os.Build;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.SceneType;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.internal.BaseWorkerThread;
import com.dalveren.videorecorder.videoprocessor.internal.CodecHolder;
import com.dalveren.videorecorder.videoprocessor.internal.CommonDecodeWorker;
import com.dalveren.videorecorder.videoprocessor.internal.FrameBufferQueue;
import com.dalveren.videorecorder.videoprocessor.internal.VideoDecoderWorker;
import com.dalveren.videorecorder.videoprocessor.internal.VideoEncoderWorker;
import com.dalveren.videorecorder.videoprocessor.internal.VideoEncoderWorker2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

import java.util.ArrayList;
import java.util.List;

public class VideoComposer implements Composer {

  //config
  private final VideoConfig2 config;

  //handler
  private final ProcessHandler messageHandler;

  //storage
  private final Muxer muxer;

  //worker  API >= 21
  private VideoDecoderWorker surfaceWorker;
  /**
   * Holds whichever encoder the chosen path uses, VideoEncoderWorker2 or VideoEncoderWorker, so
   * stop ends both kinds through one field.
   */
  private BaseWorkerThread encodeWorker;
  private CodecHolder surface;

  //buffer API < 21
  private CommonDecodeWorker renderWorker;
  private FrameBufferQueue frameBuffer;

  public VideoComposer(
      VideoConfig2 config, Muxer muxer, ProcessHandler messageHandler) {
    this.config = config;
    this.messageHandler = messageHandler;
    this.muxer = muxer;
  }

  @Override
  public void start() {
    if (config != null && config.audioEnabled) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !ConfigManager.getInstance()
          .isSceneBlackListed(SceneType.SCENE_CONVERT) && !config.flipVertical) {
        MediaLog.d("VideoComposer", "VideoComposer - start - use MediaCodec and Surface");
        messageHandler.putReportInt(26, 0);
        // Encoder and decoder workers share this one CodecHolder, and the encoder is created and
        // started first.
        surface = new CodecHolder();
        encodeWorker = new VideoEncoderWorker2(config, muxer, messageHandler, surface);
        encodeWorker.start();
        surfaceWorker = new VideoDecoderWorker(config, messageHandler, surface);
        surfaceWorker.start();
      } else {
        MediaLog.d("VideoComposer", "VideoComposer - start - use ffmpeg and Surface");

        frameBuffer = new FrameBufferQueue();
        // The list is handed to the decode worker empty and filled afterwards, with exactly one
        // renderer added per start.
        ArrayList<OfflineRenderer> offlineRenderers = new ArrayList<>();
        renderWorker = new CommonDecodeWorker(config, messageHandler, frameBuffer, offlineRenderers);

        // The ffmpeg renderer is used only when CodecUtils picks ffmpeg for this input and the
        // library is available. Either renderer gets the same start and end times, overlays as
        // front layers, filters as back layers and the watermark as its overlay layer.
        if (CodecUtils.shouldUseFfmpeg(config.outputPath) && FfmpegLibrary.isAvailable()) {
          VideoFfmpegRender.Builder ffProcessBuilder = new VideoFfmpegRender.Builder();
          ffProcessBuilder.startUs(config.startMicros);
          ffProcessBuilder.endUs(config.endMicros);
          ffProcessBuilder.path(config.outputPath);
          ffProcessBuilder.frontLayers(config.overlays);
          ffProcessBuilder.backLayers(config.filters);
          ffProcessBuilder.overlayLayer(config.watermark);
          VideoFfmpegRender offlineRenderer = ffProcessBuilder.build();
          offlineRenderers.add(offlineRenderer);
          // Only the ffmpeg renderer gets the decode worker registered as its render callback.
          offlineRenderer.setRenderCallback(renderWorker);
        } else {
          VideoFileRenderer.Builder builder = new VideoFileRenderer.Builder();
          builder.startUs(config.startMicros);
          builder.endUs(config.endMicros);
          builder.path(config.outputPath);
          builder.frontLayers(config.overlays);
          builder.backLayers(config.filters);
          builder.overlayLayer(config.watermark);
          offlineRenderers.add(builder.build());
        }
        // Here the decode worker starts before the encoder, the reverse of the CodecHolder path.
        encodeWorker = new VideoEncoderWorker(config, muxer, messageHandler, frameBuffer);
        renderWorker.start();
        encodeWorker.start();
      }
    }
  }

  @Override
  public void stop() {
    // Workers stop in a fixed order: the VideoDecoderWorker, then the encoder, then the
    // CommonDecodeWorker; fields that were never set are skipped.
    if (surfaceWorker != null) {
      surfaceWorker.interrupt();
      try {
        surfaceWorker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
        surfaceWorker.interrupt();
      }
      surfaceWorker = null;
    }

    if (encodeWorker != null) {
      encodeWorker.interrupt();
      try {
        encodeWorker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
        encodeWorker.interrupt();
      }
      encodeWorker = null;
    }

    // The CommonDecodeWorker is ended by its own stop; any Throwable is ignored, and the field is
    // cleared either way.
    if (renderWorker != null) {
      try {
        renderWorker.stop();
      } catch (Throwable ignored) {
      }
      renderWorker = null;
    }
  }
}
