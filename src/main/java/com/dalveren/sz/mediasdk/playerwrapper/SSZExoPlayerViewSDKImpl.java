/*
 * Extends the wrapper player view so it can apply a filter effect and sticker overlays to its
 * player. Both setters store their arguments and push them to the player when one exists.
 * onPlayStarted pushes the stored values again, so values set before the player existed are sent
 * once playback starts. Each sticker becomes a GIF or image renderer with a display time window,
 * and all of them are sent together as one ListRenderable.
 */
package com.dalveren.sz.mediasdk.playerwrapper;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.wrapper.PlayerController;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.render.ImageRenderer;
import com.dalveren.videorecorder.videoengine.renderable.ListRenderable;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果追加逻辑
 */

public class SSZExoPlayerViewSDKImpl extends SSZExoPlayerWrapperView {

  /**
   * -1 and the empty path are what onPlayStarted passes on if applyEffect was never called.
   */
  private int effectType = -1;
  private String effectPath = "";
  private List<StickerCompressEntity> effects = new ArrayList<>();

  public SSZExoPlayerViewSDKImpl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onPlayStarted() {
    setEffect(effects);
    applyEffect(this.effectType, this.effectPath);
  }

  public void applyEffect(int effectType, String effectPath) {
    this.effectType = effectType;
    this.effectPath = effectPath;

    // Reads the inherited player once into a local, so the null check and the call use the same
    // reference.
    PlayerController player = this.player;
    if (null != player) {
      player.setEffect(MagicRenderableFactory.createByType(effectType, effectPath));
    }
  }

  public void setEffect(List<StickerCompressEntity> stickerCompressEntities) {
    this.effects = stickerCompressEntities;
    // A null or empty list is stored but sends nothing to the player.
    if (null != player && null != stickerCompressEntities && stickerCompressEntities.size() > 0) {
      List<RenderEffect> effects = new ArrayList<>();

      for (StickerCompressEntity entity : stickerCompressEntities) {
        // The defaults show the sticker for the whole range, 0 to Integer.MAX_VALUE. The entity's
        // own window is used only when its start is >= 0 and its end is > 0; for example, start
        // 2000 with end 0 falls back to the full range.
        long stickerStartTime = 0;
        long stickerEndTime = Integer.MAX_VALUE;
        if (entity.getStartTime() >= 0 && entity.getEndTime() > 0) {
          stickerStartTime = entity.getStartTime();
          stickerEndTime = entity.getEndTime();
        }
        // GIF stickers get an animated renderer and the rest get a static image renderer, both
        // built from the same path, points and window.
        if (entity.isGif()) {
          effects.add(
              new GifRenderer(stickerStartTime, stickerEndTime, entity.getPath(),
                  entity.getRealDstPoints(), 1));
        } else {
          effects.add(
              new ImageRenderer(stickerStartTime, stickerEndTime, entity.getPath(),
                  entity.getRealDstPoints(), 1));
        }
      }

      player.setEffect(new ListRenderable(effects));
    }
  }


}
