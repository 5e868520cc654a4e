/*
 * Plays decoded video through a dedicated render thread that owns an EGL context. The player
 * decodes into a Surface backed by a SurfaceTexture on an external GL texture, and each available
 * frame triggers renderFrame. renderFrame latches the image, hands it to VideoRenderer with the
 * last reported presentation time, and swaps it to the bound output surface. SurfaceBinder
 * attaches the on-screen surface to EGL on the render thread, and only after that can
 * SurfaceTextureHolder create the texture for a waiting player. Size, mode and rotation changes
 * are stored under lock and posted ahead of queued work to reconfigure and redraw, while release
 * blocks until EGL teardown has run on the render thread.
 */
package com.dalveren.sz.mediaplayer.view;

import android.media.MediaFormat;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.viewrender.VideoRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.concurrent.CountDownLatch;

/**
 * Implements VideoFrameMetadataListener so the player reports each frame's presentation time,
 * which is then passed to every draw.
 */
public class EglVideoRenderer implements VideoFrameMetadataListener {

  private static final String TAG = "SSZVideoPlayerEgl";

  private final VideoRenderer frameRenderer;
  private final SurfaceBinder surfaceBinder = new SurfaceBinder();
  private final SurfaceTextureHolder textureHolder = new SurfaceTextureHolder();
  private final Context appContext;
  private PlayerEventListener playerListener;
  private Handler renderHandler;

  /**
   * Set by attachPlayer and cleared by renderPendingFrame or releaseSurface; while true, binding a
   * new surface does not redraw the texture's old image.
   */
  private boolean pendingFrame = false;
  /**
   * Guards renderHandler and the geometry fields written from caller threads, and serializes posts
   * against release nulling the handler.
   */
  private final Object lock = new Object();
  private int frameWidth, frameHeight;
  private int surfaceWidth, surfaceHeight;
  private int renderMode;
  private int renderRotation;
  private int rotation;

  /**
   * Written from the player's metadata callback and read on the render thread, hence volatile.
   */
  private volatile long timestamp;

  private EglBase2 eglCore;

  public EglVideoRenderer(String resourceName, Context appContext) {
    this.appContext = appContext.getApplicationContext();
    this.frameRenderer = new VideoRenderer(this.appContext);
    // Each renderer gets its own looper thread; every GL and EGL call in this class is posted to
    // it so the context stays current on one thread.
    HandlerThread renderThread = new HandlerThread(resourceName + "EglRenderer");
    renderThread.start();
    renderHandler = new Handler(renderThread.getLooper());
    if (eglCore == null) {
      eglCore = EglBase2.create();
    }
  }

  /**
   * Blocking final release.
   */
  public void release() {
    MediaLog.d(TAG, "Releasing.");

    // Counted down by destroyEgl on the render thread, letting this caller wait until GL objects
    // and the EGL context are gone.
    CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
    synchronized (lock) {
      if (renderHandler == null) {
        MediaLog.d(TAG, "Already released");
        return;
      }

      // Detach current surface, if any.
      surfaceBinder.setSurface(null);

      // Posted at the front so teardown runs before any draw already queued; those later draws
      // then find eglCore null and return early.
      renderHandler.postAtFrontOfQueue(() -> destroyEgl(eglCleanupBarrier));

      final Looper renderLooper = renderHandler.getLooper();
      // Posted at the back, so the loop quits only after the runnables queued before it have run.
      renderHandler.post(() -> {
        MediaLog.d(TAG, "Quitting render thread.");
        renderLooper.quit();
      });
      // With the handler null, later posts from requestRender, postToRenderThread and
      // postFrameUpdate do nothing, and a second release returns early.
      renderHandler = null;
    }

    // Make sure the EGL texture object is destroyed.
    ThreadUtils2.awaitLatch(eglCleanupBarrier);
    MediaLog.d(TAG, "Releasing done.");
  }

  public void releaseSurface(Runnable completionCallback) {

    MediaLog.d("EGL_TRACE", "before releaseEglSurfce");
    // Clearing the flag lets the next surface bind redraw the last latched frame instead of
    // leaving the new surface blank.
    pendingFrame = false;
    surfaceBinder.setSurface(null);

    if (renderHandler != null) {
      // Front of the queue so the surface is released before queued draws; releaseEglSurface then
      // drops whatever remains queued.
      renderHandler.postAtFrontOfQueue(() -> releaseEglSurface(completionCallback));
    } else {
      // After release there is no render thread, so the callback runs inline to keep a caller
      // waiting on it from blocking forever.
      completionCallback.run();
    }
  }

  public void setStartTime(long startTime) {
    if (renderHandler != null) {
      // The seek time is applied on the render thread, where VideoRenderer's GL state lives.
      renderHandler.post(new Runnable() {
        @Override
        public void run() {
          if (frameRenderer != null) {
            frameRenderer.renderAtTimestamp(startTime);
          }
        }
      });
    }
  }

  public void setEffectInfo(Renderable editPlugin) {
    if (frameRenderer != null) {
      frameRenderer.addRenderable(editPlugin);
    }
  }

  void attachPlayer(ExoPlayer.VideoComponent player) {
    // Suppresses the redraw of the previous player's last image when a surface is next bound.
    pendingFrame = true; //renderer did not do the render once player detch.
    player.setVideoFrameMetadataListener(this); //change for new player.
    // If the texture already exists the new player gets a fresh Surface on the same
    // SurfaceTexture; createSurface releases the previous Surface first.
    if (textureHolder.isReady()) {
      //tell player that we have prepared the SurfaceTexture.
      player.clearVideoSurface();
      player.setVideoSurface(textureHolder.createSurface());
    } else {
      // Otherwise the player waits as pendingCallback; the holder's run creates the texture only
      // once EGL has a surface, and SurfaceBinder calls it again after binding if it could not.
      textureHolder.setCallback(player);
      postToRenderThread(textureHolder);
    }
    //reset the params
    postToRenderThread(new Runnable() {
      @Override
      public void run() {
        frameHeight = 0;
        frameWidth = 0;
        if (frameRenderer != null) {
          frameRenderer.resetPreviewSize();
        }
      }
    });
  }

  public void setRenderMode(final int renderMode) {
    synchronized (lock) {
      if (renderMode != this.renderMode) {
        this.renderMode = renderMode;
        postFrameUpdate();
      }
    }
  }

  public void setPlayerListener(PlayerEventListener listener) {
    this.playerListener = listener;
  }

  public void setRenderRotation(int rotation) {
    synchronized (lock) {
      if (rotation != renderRotation) {
        this.renderRotation = rotation;
        postFrameUpdate();
      }
    }
  }

  public void setFrameSize(int width, int height, int rotation) {
    synchronized (lock) {
      // Quarter-turn rotations swap the axes: 1920x1080 at rotation 90 is stored as frameWidth
      // 1080, frameHeight 1920.
      if (rotation == 90 || rotation == 270) {
        this.frameWidth = height;
        this.frameHeight = width;
      } else {
        this.frameWidth = width;
        this.frameHeight = height;
      }
      this.rotation = rotation;
      postFrameUpdate();
    }
  }

  @Override
  public void onVideoFrameAboutToBeRendered(
      long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
    timestamp = presentationTimeUs;
  }

  public void setSurface(Surface surface) {
    // The surface is only stored here; binding happens when the posted SurfaceBinder runs on the
    // render thread.
    surfaceBinder.setSurface(surface);
    requestRender();
  }

  public void requestRender() {
    synchronized (lock) {
      if (renderHandler != null) {
        // Re-posting the binder is cheap: its run does nothing once EGL already has a surface or
        // no surface is pending.
        renderHandler.post(surfaceBinder);
      }
    }
  }

  public void setSurfaceSize(int width, int height) {
    synchronized (lock) {
      surfaceWidth = width;
      surfaceHeight = height;
      postFrameUpdate();
    }
  }

  public void postToRenderThread(Runnable runnable) {
    synchronized (lock) {
      if (renderHandler != null) {
        renderHandler.post(runnable);
      }
    }
  }

  /**
   * Invoked from the SurfaceTexture frame-available listener for each new decoded frame.
   */
  private void renderFrame() {
    // render frames only when eglBase has a surface and frameRenderer is not null
    if (eglCore == null || !eglCore.hasSurface()) {
      MediaLog.d(TAG, "Dropping frame - No surface");
      // The frame stays unconsumed in the SurfaceTexture; the flag makes SurfaceBinder latch it
      // with updateTexImage right after the next bind.
      surfaceBinder.requestTextureUpdate(true);
      return;
    }

    GLES20.glClearColor(0, 0, 0, 1);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    if (frameRenderer != null && textureHolder.isReady()) {
      // Only this path latches a new image; renderPendingFrame and drawAndSwap redraw whatever
      // image is already in the texture.
      int result = frameRenderer
          .renderFrame(textureHolder.updateAndGetTexture(), textureHolder.getTextureId(),
              timestamp);
      notifyFrameRendered(result, timestamp);
    }
    eglCore.swapBuffers(-1);
  }

  /**
   * Called right after a surface is bound: redraws the current texture image, or clears to opaque
   * black if the texture does not exist yet, and always resets pendingFrame.
   */
  private void renderPendingFrame() {
    if (eglCore != null && eglCore.hasSurface() && !pendingFrame) {
      if (textureHolder.isReady()) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (frameRenderer != null) {
          frameRenderer
              .renderFrame(textureHolder.getSurfaceTexture(), textureHolder.getTextureId(),
                  timestamp);
        }
        eglCore.swapBuffers(-1);
      } else {
        clearSurface(0, 0, 0, 1);
      }
    }
    pendingFrame = false;
  }

  /**
   * Redraws the current image without latching a new one, used after geometry changes so the
   * picture updates even while paused.
   */
  private void drawAndSwap() {
    if (eglCore == null || !eglCore.hasSurface()) {
      return;
    }
    GLES20.glClearColor(0, 0, 0, 1);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    if (frameRenderer != null && textureHolder.isReady()) {
      int result = frameRenderer
          .renderFrame(textureHolder.getSurfaceTexture(), textureHolder.getTextureId(),
              timestamp);
      notifyFrameRendered(result, timestamp);
    }
    eglCore.swapBuffers(-1);
  }

  private void postFrameUpdate() {
    synchronized (lock) {
      if (renderHandler != null) {
        // Jumps the queue so new geometry is applied before frames already waiting; fields are
        // read when the runnable runs, so rapid updates draw with the latest values.
        renderHandler.postAtFrontOfQueue(new Runnable() {
          @Override
          public void run() {
            if (frameRenderer != null) {
              frameRenderer.configure(frameWidth, frameHeight, surfaceWidth,
                  surfaceHeight, renderMode, rotation);
              drawAndSwap();
            }
          }
        });
      }
    }
  }

  private void clearSurface(final float r, final float g, final float b, final float a) {
    if (eglCore == null || !eglCore.hasSurface()) {
      return;
    }
    MediaLog.d(TAG, "clearSurface");
    GLES20.glClearColor(r, g, b, a);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    eglCore.swapBuffers(-1);
  }

  /**
   * The renderer's resources and the texture are freed while the context is still current, since
   * glDeleteTextures needs it; only then is the context detached and released.
   */
  private void destroyEgl(CountDownLatch barrier) {
    if (frameRenderer != null) {
      frameRenderer.release();
    }
    if (textureHolder != null) {
      textureHolder.releaseResources();
    }
    if (eglCore != null) {
      MediaLog.d(TAG, "eglBase detach and release.");
      eglCore.detachCurrent();
      eglCore.release();
      eglCore = null;
    }
    MediaLog.d("EGL_TRACE", "eglBase destory");
    // Counted down last so release returns only after every step above has finished.
    barrier.countDown();
  }

  private void releaseEglSurface(Runnable completionCallback) {
    MediaLog.d("EGL_TRACE", "renderThreadHandler before remove");
    // Ensure that the render thread is no longer touching the Surface before returning from this
    // function.
    Handler handler = renderHandler;
    if (handler != null) {
      // Removing all callbacks drops queued draws and binder posts, so nothing touches the EGL
      // surface after this returns.
      handler.removeCallbacksAndMessages(null);
    }
    MediaLog.d("EGL_TRACE", "renderThreadhandler after remove");
    // Detach and release the EGL surface so this renderer no longer uses it.
    if (eglCore != null) {
      eglCore.detachCurrent();
      // Only the window surface goes; the context, texture and SurfaceTexture stay so a later
      // setSurface can resume on the same player Surface.
      eglCore.releaseSurface();
    }

    MediaLog.d(TAG, "eglBase.releaseSurface");
    completionCallback.run();
  }

  private void notifyFrameRendered(int result, long timestamp) {
    // A renderFrame result of 1 is forwarded as event 3904 with a null payload; other results send
    // nothing.
    if (result == 1) {
      if (playerListener != null) {
        playerListener.onEvent(3904, null);
      }
    }
  }

  /**
   * Owns the external texture, its SurfaceTexture and the Surface handed to the player, all
   * created on the render thread by run.
   */
  private class SurfaceTextureHolder implements Runnable {

    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private ExoPlayer.VideoComponent pendingCallback;
    /**
     * Starts at the int default 0, which isReady treats as not created; releaseResources sets it
     * to -1.
     */
    private int textureId;

    public void releaseResources() {
      if (textureId != -1) {
        int[] textureIds = new int[]{textureId};
        GLES20.glDeleteTextures(1, textureIds, 0);
        textureId = -1;
      }
      if (surfaceTexture != null) {
        surfaceTexture.release();
        surfaceTexture = null;
      }
      if (surface != null) {
        surface.release();
        surface = null;
      }
      pendingCallback = null;
    }

    /**
     * Each player attach gets a new Surface on the same SurfaceTexture, so frames from the new
     * player land in the existing texture.
     */
    Surface createSurface() {
      // release the old one first
      if (surface != null) {
        surface.release();
      }
      surface = new Surface(surfaceTexture);
      return surface;
    }

    SurfaceTexture getSurfaceTexture() {
      return surfaceTexture;
    }

    int getTextureId() {
      return textureId;
    }

    SurfaceTexture updateAndGetTexture() {
      if (surfaceTexture != null) {
        try {
          surfaceTexture.updateTexImage();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      return surfaceTexture;
    }

    boolean isReady() {
      // All three objects must exist; a texture id of 0 or -1 counts as not created.
      return surfaceTexture != null && textureId > 0 && surface != null;
    }

    void setCallback(ExoPlayer.VideoComponent callback) {
      pendingCallback = callback;
    }

    void updateTextureIfNeeded(boolean needUpdate) {
      if (needUpdate) {
        surfaceTexture.updateTexImage();
      }
    }

    @Override
    public synchronized void run() {
      // Creating the external texture needs a current context, which exists only once
      // SurfaceBinder has bound a surface and made it current.
      if (eglCore != null && eglCore.hasSurface() && !isReady()) {
        textureId = EglHelper.createExternalTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);

        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
          @Override
          public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            renderFrame();
          }
        });
        // The waiting player receives the Surface once, then the reference is dropped so a later
        // run does not hand it out again.
        if (pendingCallback != null) {
          pendingCallback.setVideoSurface(surface);
          pendingCallback = null;
        }
      }
    }
  }

  /**
   * Carries the most recent output target from any thread to the render thread and binds it to EGL
   * there.
   */
  private class SurfaceBinder implements Runnable {

    private Object pendingSurface;
    private boolean updatePending;

    public void requestTextureUpdate(boolean needUpdate) {
      this.updatePending = needUpdate;
    }

    public synchronized void setSurface(Object surfaceOrSurfaceTexture) {
      this.pendingSurface = surfaceOrSurfaceTexture;
    }

    @Override
    public synchronized void run() {
      // Binds only when no EGL surface exists, so a surface set while one is bound is ignored
      // until releaseSurface removes the old one.
      if (pendingSurface != null && eglCore != null && !eglCore.hasSurface()) {
        // bind surface to the renderer
        if (pendingSurface instanceof Surface) {
          eglCore.createSurface(((Surface) pendingSurface));
        } else if (pendingSurface instanceof SurfaceTexture) {
          eglCore.createSurfaceFromTexture(((SurfaceTexture) pendingSurface));
        } else {
          // Only Surface and SurfaceTexture can back an EGL window surface; anything else fails
          // loudly on the render thread.
          throw new IllegalStateException("Invalid surface: " + pendingSurface);
        }
        // The context must be current before shaders compile or any GL call runs.
        eglCore.makeCurrent();
        if (frameRenderer != null) {
          frameRenderer.initShaders();
        }
        renderPendingFrame();
        // Catches up on a frame that renderFrame dropped while no surface was bound.
        textureHolder.updateTextureIfNeeded(updatePending);
        updatePending = false;
        // A player that attached before any surface existed gets its texture and Surface now.
        if (textureHolder.pendingCallback != null) {
          textureHolder.run();
        }
      }
    }
  }
}
