/*
 * Shows ExoPlayer video in a TextureView and fits the picture to the view with a matrix transform.
 * setVideoSize, setRenderMode and setRenderRotation store sizes and modes and then request a
 * layout; onLayout runs applyVideoTransform, which rebuilds the matrix from those stored values
 * and the view's current size. setPlayer hands the view to the player and wraps the surface
 * listener the player installs in a proxy. The proxy forwards callbacks to that listener and, once
 * a surface is available, runs setPlayer again with the stored player. Seeking, release, effects
 * and event listeners are passed to PlayerViewUtils with this view as the argument.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.exoplayer2.ExoPlayer;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.lang.ref.WeakReference;

class PlayerTextureView extends TextureView implements PlayerRenderer {

  /**
   * Reused on every layout and reset at the start of applyVideoTransform, so no earlier rotation
   * or scale carries over.
   */
  private Matrix transformMatrix = new Matrix();

  /**
   * Stored in display orientation, because setVideoSize swaps them for 90 and 270 degree streams.
   * Both stay 0 until a positive size arrives, and while either is 0 applyVideoTransform does
   * nothing.
   */
  private int videoWidth;
  private int videoHeight;
  /**
   * applyVideoTransform acts only on 0 and 1. With any other value the matrix is not applied, and
   * the view keeps its last transform.
   */
  private int renderMode;
  /**
   * Only the value 270 changes the result of applyVideoTransform; any other value behaves like 0.
   * The field rotation holds the stream's own rotation, which is applied first.
   */
  private int renderRotation;
  private int rotation;

  /**
   * Kept so that attachPendingPlayer can hand the same player to the view again once a surface
   * exists.
   */
  private ExoPlayer.VideoComponent player;
  /**
   * Stays the view's surface listener; setPlayer points it at the listener that the player
   * registers.
   */
  private SurfaceListenerProxy listener;

  public PlayerTextureView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    listener = new SurfaceListenerProxy(this);
    setSurfaceTextureListener(listener);
  }

  /**
   * Works in two stages: first the stream rotation around the view centre, then a scale that sizes
   * the picture against the view. For 90 or 270 degrees, the extra postScale multiplies x by
   * viewWidth/viewHeight and y by the inverse, because a quarter turn swaps the content's extents;
   * in a 1080x1920 view that is x*0.5625 and y*1.78.
   */
  private void applyVideoTransform(int viewWidth, int viewHeight) {
    if (videoWidth <= 0 || videoHeight <= 0) {
      return;
    }
    transformMatrix.reset();
    if (rotation != 0) {
      transformMatrix.postRotate(rotation, viewWidth / 2, viewHeight / 2);
      if (rotation == 90 || rotation == 270) {
        transformMatrix.postScale(viewWidth * 1f / viewHeight, viewHeight * 1f / viewWidth, viewWidth / 2, viewHeight / 2);
      }
    }
    int finalViewWidth = viewWidth;
    int finalViewHeight = viewHeight;
    // Height-to-width ratio of the video; a 1920x1080 stream gives 0.5625.
    double scale = videoHeight / (double) videoWidth;
    // Mode 0 makes the picture cover the view. Example: a 1920x1080 video in a 1080x1920 view with
    // renderRotation 0 gives a height of 607 at full width, which is less than 1920, so the width
    // becomes (int)(1920/0.5625)=3413 and the height 1920, and the picture runs past the view's
    // sides.
    if (renderMode == 0) {
      finalViewHeight = (int) (viewWidth * scale);
      if (viewHeight > finalViewHeight) {
        // With 270 the sizes are computed against the swapped view extents, because the picture is
        // given a further quarter turn after scaling.
        if (renderRotation == 270) {
          finalViewWidth = (int) (viewWidth / scale);
          finalViewHeight = viewWidth;
        } else {
          finalViewWidth = (int) (viewHeight / scale);
          finalViewHeight = viewHeight;
        }
      } else {
        if (renderRotation == 270) {
          finalViewWidth = viewHeight;
          finalViewHeight = (int) (viewHeight * scale);
        } else {
          finalViewWidth = viewWidth;
        }
      }
      transformMatrix.postScale(finalViewWidth * 1f / viewWidth, finalViewHeight * 1f / viewHeight, viewWidth / 2, viewHeight / 2);
      // 360-270 turns the scaled picture 90 degrees around the centre, which brings the swapped
      // sizes computed above onto the view's axes.
      if (renderRotation == 270) {
        transformMatrix.postRotate(360 - renderRotation, viewWidth / 2, viewHeight / 2);
      }
      setTransform(transformMatrix);
    } else if (renderMode == 1) {
      finalViewHeight = (int) (viewWidth * scale);
      if (viewHeight > finalViewHeight) {
        if (renderRotation == 270) {
          finalViewWidth = viewHeight;
          finalViewHeight = (int) (viewHeight * scale);
        } else {
          finalViewWidth = viewWidth;
        }
      } else {
        if (renderRotation == 270) {
          finalViewWidth = (int) (viewWidth / scale);
          finalViewHeight = viewWidth;
        } else {
          finalViewWidth = (int) (viewHeight / scale);
          finalViewHeight = viewHeight;
        }
      }
      transformMatrix.postScale(finalViewWidth * 1f / viewWidth, finalViewHeight * 1f / viewHeight, viewWidth / 2, viewHeight / 2);
      if (renderRotation == 270) {
        transformMatrix.postRotate(360 - renderRotation, viewWidth / 2, viewHeight / 2);
      }
      setTransform(transformMatrix);
    }
  }

  @Override public void setHidden(boolean hidden) {
    if (hidden) {
      setVisibility(INVISIBLE);
    }
  }

  /**
   * Non-positive sizes are ignored entirely, rotation included. The dimensions are stored after
   * turning, so a 1920x1080 stream with rotation 90 is stored as 1080x1920.
   */
  @Override public void setVideoSize(int videoWidth, int videoHeight, int rotation) {
    if (videoWidth > 0 && videoHeight > 0) {
      if (90 == rotation || 270 == rotation) {
        this.videoWidth = videoHeight;
        this.videoHeight = videoWidth;
      } else {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
      }
      this.rotation = rotation;
      requestLayout();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setClassName(PlayerTextureView.class.getName());
  }

  @Override public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(PlayerTextureView.class.getName());
  }

  /**
   * Reapplies the transform on every layout pass with the final view size; this is why each setter
   * only needs to call requestLayout.
   */
  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int w = getWidth();
    int h = getHeight();
    applyVideoTransform(w, h);
  }

  /**
   * Clearing the listener first means that getSurfaceTextureListener afterwards returns only what
   * setVideoTextureView installed. The proxy takes over only when that is non-null and not the
   * proxy itself. A null player skips the attach step but still replaces the stored player.
   */
  @Override public void setPlayer(ExoPlayer.VideoComponent player) {
    if (player != null) {
      setSurfaceTextureListener(null);
      player.setVideoTextureView(this);
      // Wrap the listener installed by the player so the view is notified as well
      if (null != getSurfaceTextureListener()
          && getSurfaceTextureListener() != listener) {
        listener.setListener(getSurfaceTextureListener());
        setSurfaceTextureListener(listener);
      }
    }

    this.player = player;
  }

  @Override public void setRenderMode(int renderMode) {
    this.renderMode = renderMode;
    requestLayout();
  }

  @Override public void setRenderRotation(int renderRotation) {
    this.renderRotation = renderRotation;
    requestLayout();
  }

  @Override public void seek(long position) {
    PlayerViewUtils.seekPosition(this, position);
  }

  @Override public View getView() {
    return this;
  }

  @Override public void release() {
    PlayerViewUtils.reset(this);
  }

  @Override public void setEffectInfo(Renderable renderable) {
    PlayerViewUtils.addEffect(this, renderable);
  }

  @Override public void setPlayerListener(PlayerEventListener playerListener) {
    PlayerViewUtils.setListener(this, playerListener);
  }

  /**
   * Called by the proxy when a surface becomes available, so a player set earlier is attached
   * again against the new surface.
   */
  private void attachPendingPlayer() {
    if (player != null) {
      setPlayer(player);
    }
  }

  /**
   * Holds both the view and the forwarded listener weakly, so the proxy keeps neither of them
   * alive; callbacks whose target has been collected are dropped.
   */
  private static final class SurfaceListenerProxy implements SurfaceTextureListener {

    private WeakReference<SurfaceTextureListener> listenerRef;
    private WeakReference<PlayerTextureView> viewRef;

    public SurfaceListenerProxy(PlayerTextureView view) {
      viewRef = new WeakReference<>(view);
    }

    public void setListener(SurfaceTextureListener l) {
      listenerRef = new WeakReference<>(l);
    }

    /**
     * Forwards the callback first, so the player's listener sees the new surface before the view
     * attaches the player again.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      if (listenerRef != null) {
        SurfaceTextureListener listener = listenerRef.get();
        if (listener != null) {
          listener.onSurfaceTextureAvailable(surface, width, height);
        }
      }
      if (viewRef != null) {
        PlayerTextureView view = viewRef.get();
        if (view != null) {
          view.attachPendingPlayer();
        }
      }
    }

    /**
     * Returning true tells TextureView it may release the SurfaceTexture after this callback,
     * whatever the forwarded listener returns.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      if (listenerRef != null) {
        SurfaceTextureListener listener = listenerRef.get();
        if (listener != null) {
          listener.onSurfaceTextureDestroyed(surface);
        }
      }
      return true;
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      if (listenerRef != null) {
        SurfaceTextureListener listener = listenerRef.get();
        if (listener != null) {
          listener.onSurfaceTextureSizeChanged(surface, width, height);
        }
      }

    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      if (listenerRef != null) {
        SurfaceTextureListener listener = listenerRef.get();
        if (listener != null) {
          listener.onSurfaceTextureUpdated(surface);
        }
      }
    }
  }
}
