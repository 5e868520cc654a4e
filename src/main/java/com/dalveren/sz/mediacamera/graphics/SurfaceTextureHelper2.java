/*
 * Runs a SurfaceTexture on its own handler thread with its own EGL context and hands each new
 * frame's texture id, transform matrix and timestamp to a single listener. A frame-available
 * callback marks a frame pending and tries delivery. Only one frame is out at a time: delivery
 * sets released, and only onFrameReturned clears it. Listener installation, frame delivery and
 * teardown run on the handler thread. dispose marks the helper disposed and tears it down at once
 * if no frame is out, otherwise when that frame is returned.
 */
package com.dalveren.sz.mediacamera.graphics;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.utils.ThreadUtils2;

import java.util.concurrent.Callable;

public class SurfaceTextureHelper2 {
  private final Handler handler;
  private final EglBase2 eglRenderer;
  private FrameListener listener;
  private FrameListener pendingListener;
  private boolean pendingFrame;
  private SSZMatrix4 transformMatrix;
  private final SurfaceTexture surfaceTexture;
  private final int textureId;
  private volatile boolean released;
  private boolean disposed;

  public interface FrameListener {
    void onFrame(int textureId, SSZMatrix4 transformMatrix, long timestampNs);
  }

  /**
   * Starts a new handler thread named name and builds the helper inside the callable posted to it,
   * because the constructor rejects any other thread. A RuntimeException from construction is
   * logged and null is returned; by then the constructor has already quit that looper.
   */
  public static SurfaceTextureHelper2 create(final String name, EglBase2.EglContext eglContext, final boolean useDummyTexture) {
    HandlerThread thread;

    thread = new HandlerThread(name);
    thread.start();
    final Handler handler = new Handler(thread.getLooper());
    return ThreadUtils2.callOnHandler(handler, new Callable<SurfaceTextureHelper2>() {
      @Override
      public SurfaceTextureHelper2 call() {

        try {
          return new SurfaceTextureHelper2(eglContext, handler, useDummyTexture);
        } catch (RuntimeException e) {
          MediaLog.e("SurfaceTextureHelper", name + " create failure", e);
          return null;
        }
      }
    });
  }

  /**
   * Tears down only when the helper is disposed and no frame is out; any other state throws. Id
   * 100 is the dummy id the constructor uses without allocating a GL texture, so it is not
   * deleted. Quitting the looper last ends the handler thread.
   */
  private void release() {
    if (handler.getLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Wrong thread.");
    } else if (!this.released && this.disposed) {
      if (this.textureId != 100) {
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
      }

      this.surfaceTexture.release();
      this.eglRenderer.release();
      this.handler.getLooper().quit();
    } else {
      throw new IllegalStateException("Unexpected release.");
    }
  }

  /**
   * Delivers only when a frame is pending, a listener is set, no earlier frame is out and the
   * helper isn't disposed. Otherwise pendingFrame stays set, and onFrameReturned can deliver the
   * frame later.
   */
  private void tryDeliverFrame() {
    if (this.handler.getLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Wrong thread.");
    } else if (this.disposed || !this.pendingFrame || this.released || this.listener == null) {
      return;
    }

    // The frame is marked as out before the listener runs, so frames that arrive meanwhile only
    // set pendingFrame and wait for onFrameReturned.
    this.released = true;
    this.pendingFrame = false;
    this.updateTexImage();
    // The matrix is filled in place and the same SSZMatrix4 instance is passed with every frame,
    // so its values change on the next delivery.
    this.surfaceTexture.getTransformMatrix(this.transformMatrix.val);
    long timestampNs = this.surfaceTexture.getTimestamp();
    this.listener.onFrame(this.textureId, this.transformMatrix, timestampNs);

  }

  private void updateTexImage() {
    // Holding EglBase2.EGL_LOCK keeps this latch from running at the same time as other code that
    // synchronizes on the same lock.
    synchronized (EglBase2.EGL_LOCK) {
      this.surfaceTexture.updateTexImage();
    }

  }

  /**
   * disposed is set on the handler thread. If a frame is still out, teardown waits until
   * onFrameReturned sees disposed and calls release.
   */
  public void dispose() {
    MediaLog.d("SurfaceTextureHelper", "dispose()");
    ThreadUtils2.runOnHandler(handler, new Runnable() {
      @Override
      public void run() {
        SurfaceTextureHelper2.this.disposed = true;
        if (!SurfaceTextureHelper2.this.released) {
          SurfaceTextureHelper2.this.release();
        }

      }
    });
  }

  public Handler getHandler() {
    return this.handler;
  }

  public SurfaceTexture getSurfaceTexture() {
    return this.surfaceTexture;
  }

  /**
   * Call once per delivered frame. It frees the slot on the handler thread, then either finishes a
   * pending dispose or delivers a frame that arrived in the meantime.
   */
  public void onFrameReturned() {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        SurfaceTextureHelper2.this.released = false;
        if (SurfaceTextureHelper2.this.disposed) {
          SurfaceTextureHelper2.this.release();
        } else {
          SurfaceTextureHelper2.this.tryDeliverFrame();
        }

      }
    });
  }

  public void setListener(FrameListener frameListener) {
    // A listener may be set only once, until stopListening clears it. It takes effect later, on
    // the handler thread.
    if (this.listener == null && this.pendingListener == null) {
      this.pendingListener = frameListener;
      this.handler.post(this.applyPendingListener);
    } else {
      throw new IllegalStateException("SurfaceTextureHelper listener has already been set.");
    }
  }

  /**
   * Runs on the handler thread. A frame that arrived before any listener was set is latched and
   * its pending flag cleared without delivery, so the new listener first sees the next frame.
   */
  final Runnable applyPendingListener = new Runnable() {
    @Override
    public void run() {
      MediaLog.d("SurfaceTextureHelper", "Setting listener to " + SurfaceTextureHelper2.this.pendingListener);
      SurfaceTextureHelper2.this.listener = pendingListener;
      SurfaceTextureHelper2.this.pendingListener = null;
      if (SurfaceTextureHelper2.this.pendingFrame) {
        SurfaceTextureHelper2.this.updateTexImage();
        SurfaceTextureHelper2.this.pendingFrame = false;
      }

    }
  };

  /**
   * A listener install that hasn't run yet is removed first. Both fields are then cleared on the
   * handler thread, after which setListener is accepted again.
   */
  public void stopListening() {
    MediaLog.d("SurfaceTextureHelper", "stopListening()");
    this.handler.removeCallbacks(this.applyPendingListener);
    ThreadUtils2.runOnHandler(this.handler, new Runnable() {
      @Override
      public void run() {
        SurfaceTextureHelper2.this.listener = null;
        SurfaceTextureHelper2.this.pendingListener = null;
      }
    });
  }

  private SurfaceTextureHelper2(EglBase2.EglContext eglContext, Handler handler, boolean useDummyTexture) {
    this.pendingFrame = false;
    this.transformMatrix = new SSZMatrix4();
    this.released = false;
    this.disposed = false;
    // Construction must run on the handler thread, because the EGL context made current here is
    // the one later texture calls on that thread rely on.
    if (handler.getLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("SurfaceTextureHelper must be created on the handler thread");
    } else {
      this.handler = handler;

      EglBase2 egl = null;
      int texId = 0;
      try {
        egl = EglBase2.create(eglContext, EglBase2.DEFAULT_CONFIG);
        // Making the context current verifies that it works, and it stays current on this thread
        // for the texture work. On failure the texture, the EGL context and the looper are torn
        // down before rethrowing, so no thread is left running.
        egl.makeCurrent();
        // With useDummyTexture the SurfaceTexture is built on id 100 and no GL texture is
        // allocated; otherwise a new external texture is created.
        texId = useDummyTexture ? 100 : EglHelper.createExternalTexture();
        this.surfaceTexture = new SurfaceTexture(texId);
      } catch (RuntimeException e) {
        if (egl != null) {
          // Only a texture this constructor allocated is deleted; texId is still 0 if creating the
          // texture itself threw.
          if (!useDummyTexture && texId != 0) {
            GLES20.glDeleteTextures(1, new int[]{texId}, 0);
          }
          egl.release();
        }
        handler.getLooper().quit();
        throw e;
      }
      this.eglRenderer = egl;
      this.textureId = texId;
      // The SurfaceTexture is constructed on the handler thread, so its frame callbacks arrive on
      // that looper, as tryDeliverFrame's thread check requires.
      this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
          SurfaceTextureHelper2.this.pendingFrame = true;
          SurfaceTextureHelper2.this.tryDeliverFrame();
        }
      });
    }
  }
}
