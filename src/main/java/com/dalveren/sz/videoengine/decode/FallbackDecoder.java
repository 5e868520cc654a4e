/*
 * Picks a working decoder for the clip, either TextureVideoDecoder or MediaCodecDecoder, and then
 * forwards ticks, seeks and release to it. init tries the two in an order set by the clip config.
 * Each attempt first releases any decoder held from before and keeps the new one only if its init
 * succeeded. Until one is kept, onTick, seekTo and release do nothing.
 */
package com.dalveren.sz.videoengine.decode;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.config.ClipConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.context.TextureHolder;
import com.dalveren.sz.videoengine.contracts.TimedPlayer;

public class FallbackDecoder implements TimedPlayer {
  private final RenderContext renderContext;
  private final ClipConfig config;
  private final TextureHolder textureTarget;
  /**
   * Null until an attempt succeeds, and it is written only by the two try methods.
   */
  private TimedPlayer decoder;

  public FallbackDecoder(RenderContext renderContext, ClipConfig config, TextureHolder textureTarget) {
    this.renderContext = renderContext;
    this.config = config;
    this.textureTarget = textureTarget;
  }

  /**
   * A candidate whose init fails is not stored, which leaves decoder null so the other attempt can
   * still run.
   */
  private boolean tryFfmpegDecoder() {
    if (decoder != null) {
      decoder.release();
      decoder = null;
    }

    TimedPlayer ffmpegDecoder = new TextureVideoDecoder(renderContext, config, textureTarget);
    if (ffmpegDecoder.init()) {
      MediaLog.d("VIVIEN", "ffmpegDecoder setUp Ok");
      decoder = ffmpegDecoder;
      return true;
    }

    MediaLog.d("VIVIEN", "ffmpegDecoder setUp failed");
    return false;
  }

  /**
   * Mirrors tryFfmpegDecoder with MediaCodecDecoder as the candidate.
   */
  private boolean tryMediaCodecDecoder() {
    if (decoder != null) {
      decoder.release();
      decoder = null;
    }

    TimedPlayer fallbackDecoder = new MediaCodecDecoder(renderContext, config, textureTarget);
    if (fallbackDecoder.init()) {
      MediaLog.d("VIVIEN", "mediacodecDecoder setUp Ok");
      decoder = fallbackDecoder;
      return true;
    }

    MediaLog.d("VIVIEN", "mediacodecDecoder setUp failed");
    return false;
  }

  @Override
  public void onTick(long frameTime) {
    if (decoder != null) {
      decoder.onTick(frameTime);
    }
  }

  @Override
  public boolean init() {
    // Muted clips and clips set to software decoding try TextureVideoDecoder first, others try
    // MediaCodecDecoder first. The second one is tried only if the first fails.
    if (config.muted || !config.hardwareDecode) {
      if (tryFfmpegDecoder() || tryMediaCodecDecoder()) {
        return true;
      }
    } else {
      if (tryMediaCodecDecoder() || tryFfmpegDecoder()) {
        return true;
      }
    }
    // Both attempts failed, so the holder stays empty and every later forwarded call is a no-op.
    return false;
  }

  @Override
  public void release() {
    if (decoder != null) {
      decoder.release();
    }
  }

  @Override
  public void seekTo(long seekTime) {
    if (decoder != null) {
      decoder.seekTo(seekTime);
    }
  }
}
