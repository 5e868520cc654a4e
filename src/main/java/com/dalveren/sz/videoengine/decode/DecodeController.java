/*
 * Prepares one clip for decoding into an external GL texture and passes playback calls to the
 * decoder it builds. prepare reads the clip's metadata once and builds the texture at the upright
 * size. It then wraps a FallbackDecoder in a DecoderHandler on its own thread when config.fadeIn
 * is set, and uses it directly otherwise. advanceTo, seekTo and release are passed through, and
 * applyCommand rewrites shared ClipConfig fields that the decoders read on each tick.
 */
package com.dalveren.sz.videoengine.decode;

import android.media.MediaMetadataRetriever;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.videoengine.config.ClipConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.context.TextureHolder;
import com.dalveren.sz.videoengine.contracts.RenderOutput;
import com.dalveren.sz.videoengine.contracts.TimedPlayer;

public class DecodeController {
  private final ClipConfig config;
  private RenderContext renderContext;
  private TimedPlayer decoder;
  private TextureHolder textureTarget;
  /**
   * Stays true after release, so a later prepare reuses width, height and rotation without opening
   * the file again.
   */
  private boolean metadataLoaded;
  private boolean prepared;

  private int width;
  private int height;
  private int rotation;

  public DecodeController(ClipConfig config) {
    this.prepared = false;
    this.metadataLoaded = false;
    this.config = config;
  }

  /**
   * Opens an operation on the render context before each tick, and MediaCodecDecoder.onTick closes
   * it with endOperation. Nothing happens until prepare has set a decoder.
   */
  public void advanceTo(long frameTime) {
    if (decoder != null) {
      renderContext.beginOperation();
      decoder.onTick(frameTime);
    }
  }

  /**
   * The body runs only while not prepared, so repeated calls return the cached result, while a
   * failed attempt is tried again on the next call.
   */
  public boolean prepare(RenderContext renderContext) {
    if (!this.prepared) {
      this.renderContext = renderContext;
      this.prepared = readMetadata(renderContext);
      if (this.prepared) {
        textureTarget = new TextureHolder(EglHelper.createExternalTexture(), 2);
        textureTarget.setTextureInfo(width, height, rotation);

        TimedPlayer player = new FallbackDecoder(renderContext, config, textureTarget);
        if (config.fadeIn) {
          HandlerThread thread = new HandlerThread("SSZVideoDecoderThread");
          thread.start();
          // Behind DecoderHandler every decoder call runs later on this new thread, in the order
          // it was sent.
          this.decoder = new DecoderHandler(thread.getLooper(), player);
        } else {
          this.decoder = player;
        }

        this.prepared = this.decoder.init();
      }
    }

    return this.prepared;
  }

  /**
   * Returns true only once every needed value has parsed. Early false returns and exceptions still
   * release the retriever in finally, and a thrown exception returns false because the flag is set
   * only at the end.
   */
  public boolean readMetadata(RenderContext renderContext) {
    if (!metadataLoaded) {
      MediaMetadataRetriever retriever = null;
      try {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(config.label);
        // The value is scaled by 1000 so it shares units with config.endUs. A missing value makes
        // parseLong throw, which ends in the catch.
        long totalDuration = Long.parseLong(retriever.extractMetadata(9)) * 1000L;

        String hasVideo = retriever.extractMetadata(17);
        if (TextUtils.isEmpty(hasVideo) || !hasVideo.equals("yes")) {
          return false;
        }

        // Clamps the clip end to the file length, so an endUs of 9,000,000 on a 6,000,000 file
        // becomes 6,000,000.
        if (config.endUs > totalDuration) {
          config.endUs = totalDuration;
        }

        String widthStr = retriever.extractMetadata(18);
        String heightStr = retriever.extractMetadata(19);
        String rotationStr = retriever.extractMetadata(24);

        if (widthStr == null || heightStr == null) {
          return false;
        }

        this.width = Integer.valueOf(widthStr);
        this.height = Integer.valueOf(heightStr);
        if (rotationStr != null) {
          this.rotation = Integer.valueOf(rotationStr);
          // Quarter turns swap the sides so the texture gets its upright size, and 1920x1080 at
          // rotation 90 becomes 1080x1920.
          if (this.rotation == 90 || this.rotation == 270) {
            int temp = this.width;
            this.width = this.height;
            this.height = temp;
          }
        }
        metadataLoaded = true;
      } catch (Exception e) {
        e.printStackTrace();
        return metadataLoaded;
      } finally {
        if (retriever != null) {
          try {
            retriever.release();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return metadataLoaded;
  }

  /**
   * Acts only when prepared and clears the flag, so a second call does nothing and prepare may run
   * again.
   */
  public void release() {
    if (prepared) {
      if (decoder != null) {
        decoder.release();
        decoder = null;
      }

      if (textureTarget != null) {
        textureTarget.release();
      }

      prepared = false;
    }
  }

  public void seekTo(long seekPts) {
    if (prepared && decoder != null) {
      decoder.seekTo(seekPts);
    }
  }

  /**
   * command.height picks what is copied: 1 sets startUs and endUs, 2 sets durationUs, offsetUs and
   * speedLevel, and any other value changes nothing.
   */
  public void applyCommand(RenderOutput command) {
    if (command.height == 1) {
      config.startUs = command.startUs;
      config.endUs = command.endUs;
    } else if (command.height == 2) {
      config.durationUs = command.startUs;
      config.offsetUs = command.endUs;
      config.speedLevel = command.width;
    }
  }
}
