/*
 * Connects a SurfaceView to an EglVideoRenderer: player, seek, size, mode, rotation and effect
 * calls are forwarded to it unchanged. The holder lifecycle drives the output: surfaceCreated
 * binds the Surface, surfaceChanged passes the size, and surfaceDestroyed blocks the main thread
 * until the render thread has released its EGL surface.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.view.SSZVideoEngineLayoutMeasure;

import java.util.concurrent.CountDownLatch;

public class PreviewRendererView extends SurfaceView implements SurfaceHolder.Callback, PlayerRenderer {
  private final String resourceName;
  private final EglVideoRenderer renderer;

  public PreviewRendererView(Context context) {
    super(context);
    new SSZVideoEngineLayoutMeasure();
    // The view's id entry name becomes the render thread name prefix; a view without a resolvable
    // id gets an empty prefix.
    resourceName = getResourceName();
    renderer = new EglVideoRenderer(resourceName, context);
    getHolder().addCallback(this);
    // Places this surface above other media surfaces in the window.
    setZOrderMediaOverlay(true);
  }

  @Override
  public void seek(long position) {
    renderer.setStartTime(position);
  }

  @Override
  public void setHidden(boolean hide) {
    if (hide) {
      // Only hides; passing false leaves visibility unchanged.
      setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void setVideoSize(int width, int height, int rotation) {
    renderer.setFrameSize(width, height, rotation);
  }

  @Override
  public void release() {
    renderer.release();
  }

  @Override
  public void setEffectInfo(Renderable editPlugin) {
    renderer.setEffectInfo(editPlugin);
  }

  @Override
  public void setPlayer(ExoPlayer.VideoComponent player) {
    renderer.attachPlayer(player);
  }

  @Override
  public void setPlayerListener(PlayerEventListener listener) {
    renderer.setPlayerListener(listener);
  }

  @Override
  public void setRenderMode(int mode) {
    renderer.setRenderMode(mode);
  }

  @Override
  public void setRenderRotation(int rotation) {
    renderer.setRenderRotation(rotation);
  }

  @Override
  public void surfaceChanged(
      SurfaceHolder holder, int format, int width, int height) {
    ThreadUtils2.checkMainThread();
    MediaLog.d("SSZPreviewRendererView",
        "surfaceChanged: format: " + format + " size: " + width + "x" + height);
    renderer.setSurfaceSize(width, height);
  }

  @Override
  public void surfaceCreated(final SurfaceHolder holder) {
    ThreadUtils2.checkMainThread();
    renderer.setSurface(holder.getSurface());
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    ThreadUtils2.checkMainThread();
    // Blocking matters because the Surface may not be used after surfaceDestroyed returns; the
    // latch is released only once the render thread has detached from it.
    final CountDownLatch completionLatch = new CountDownLatch(1);
    renderer.releaseSurface(new Runnable() {
      public void run() {
        completionLatch.countDown();
      }
    });
    ThreadUtils2.awaitLatch(completionLatch);
  }

  @Override
  public View getView() {
    return this;
  }

  private String getResourceName() {
    try {
      return getResources().getResourceEntryName(getId()) + ": ";
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }
}
