/*
 * Shows a player's video on a GLSurfaceView's own GL thread. setPlayer queues initTexture there,
 * which creates an external texture, its SurfaceTexture and a Surface, hands the Surface to the
 * player on the main thread, and asks for a redraw whenever a frame arrives. onDrawFrame latches
 * the image and passes the texture transform plus rotation, projection and orientation matrices to
 * GlFrameRenderer, then delivers any pending snapshot. updateMatrices rebuilds those matrices from
 * frame size, view size, render mode and rotation, and drawing starts only once a frame size is
 * known (frameReady). release detaches the Surface from the player and frees the GL objects on the
 * GL thread.
 */
package com.dalveren.sz.mediaplayer.view;

import android.media.MediaFormat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;
import com.dalveren.sz.mediaplayer.viewrender.GlFrameRenderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlVideoView extends GLSurfaceView
    implements GLSurfaceView.Renderer, PlayerRenderer, VideoFrameMetadataListener {

  private GlFrameRenderer renderer = new GlFrameRenderer();
  private ExoPlayer.VideoComponent playerCallback;
  private Surface surface;
  private SurfaceTexture surfaceTexture;
  private int textureId = -1;
  private int frameWidth, frameHeight;
  private int viewWidth, viewHeight;
  private int renderMode;
  private int rotation;
  private int frameRotation;
  /**
   * Filled per frame from SurfaceTexture.getTransformMatrix.
   */
  private float[] texMatrix = new float[16];
  /**
   * Rotates by the negative of the video's rotation so the decoded frame is turned upright.
   */
  private float[] rotationMatrix = new float[16];
  /**
   * Letterbox scale for render mode 0; identity otherwise.
   */
  private float[] projectionMatrix = new float[16];
  /**
   * View rotation for 270 degrees, combined with the crop scale in render mode 1.
   */
  private float[] orientationMatrix = new float[16];
  /**
   * Scratch matrix reused while composing the others.
   */
  private float[] transformMatrix = new float[16];

  private SnapshotListener snapshotListener;
  private boolean snapshotPending;

  private volatile long frameTimestamp;

  /**
   * Stays false until updateMatrices sees a positive frame size; until then onDrawFrame only
   * clears.
   */
  private boolean frameReady = false;

  public GlVideoView(Context context) {
    this(context, null);
  }

  private void initTexture() {
    // Frees any earlier texture so a repeated setPlayer does not leave the previous one allocated.
    releaseTexture();
    textureId = EglHelper.createExternalTexture();
    surfaceTexture = new SurfaceTexture(textureId);
    surface = new Surface(surfaceTexture);
    surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
      @Override
      public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
      }
    });
    // The Surface is handed to the player from the main thread, while creation happened on the GL
    // thread.
    Handler mainThreadHandler = new Handler(getContext().getMainLooper());
    mainThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (playerCallback != null) {
          playerCallback.setVideoSurface(surface);
        }
      }
    });
  }

  private void takeSnapshot() {
    if (snapshotPending) {
      if (snapshotListener != null) {
        // The renderer's pixel buffer is copied into a frame-sized ARGB bitmap, then mirrored top
        // to bottom with a scale of (1, -1).
        final IntBuffer buffer = renderer.getPixelBuffer();
        Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Rewinds the shared buffer so the next read starts at its beginning.
        buffer.position(0);
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        final Bitmap snapshot = Bitmap
            .createBitmap(bitmap, 0, 0, frameWidth, frameHeight, matrix, false);

        // The listener is called on the main thread and cleared after one delivery;
        // snapshotPending is reset even when no listener is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            if (snapshotListener != null) {
              snapshotListener.onSnapshot(snapshot);
            }
            snapshotListener = null;
          }
        });
      }
      snapshotPending = false;
    }
  }

  private void releaseSurface() {
    if (surface != null) {
      surface.release();
      surface = null;
      // Zeroed size and frameReady make onDrawFrame clear to black until setVideoSize supplies a
      // new size; the SurfaceTexture and texture are kept.
      frameWidth = frameHeight = 0;
      frameReady = false;
    }
  }

  /**
   * Runs on the GL thread and frees the Surface, SurfaceTexture and external texture.
   */
  private void releaseTexture() {
    if (surface != null) {
      surface.release();
      surface = null;
    }
    if (surfaceTexture != null) {
      surfaceTexture.release();
      surfaceTexture = null;
    }
    if (textureId != -1) {
      GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
      textureId = -1;
    }
  }

  private void requestMatrixUpdate() {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        updateMatrices();
      }
    });
  }

  private void updateMatrices() {
    // Without a known frame size the aspect ratio is undefined, so matrices stay as they were and
    // frameReady stays false.
    if (frameWidth <= 0 || frameHeight <= 0) {
      //wait until frame info is known
      return;
    }
    renderer.setFrameSize(frameWidth, frameHeight);
    frameReady = true;
    float videoAspect = (float) frameWidth / frameHeight;

    android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
    android.opengl.Matrix.setIdentityM(orientationMatrix, 0);
    android.opengl.Matrix.setIdentityM(rotationMatrix, 0);
    android.opengl.Matrix.rotateM(rotationMatrix, 0, -frameRotation, 0, 0, 1);

    boolean flipT = true;
    float viewAspect = (float) viewWidth / viewHeight;
    // Only 270 degrees rotates the output; the view's axes swap, so its aspect is inverted, e.g.
    // 0.5625 becomes 1.78.
    if (rotation == 270) {
      android.opengl.Matrix.rotateM(orientationMatrix, 0, rotation, 0, 0, 1);
      viewAspect = 1 / viewAspect;
    }
    if (renderMode == 0) {
      // Example: video 1920x1080 (1.78) in a 1080x1920 view (0.5625) gives 3.16, so the ortho x
      // range becomes -3.16..3.16 and that axis shrinks to about a third.
      if (videoAspect > viewAspect) {
        videoAspect /= viewAspect;
        android.opengl.Matrix.orthoM(projectionMatrix, 0, -videoAspect, videoAspect, -1, 1, -1, 1);
      } else {
        viewAspect /= videoAspect;
        android.opengl.Matrix.orthoM(projectionMatrix, 0, -1, 1, -viewAspect, viewAspect, -1, 1);
        flipT = false;
      }

      android.opengl.Matrix.setIdentityM(transformMatrix, 0);
      // The translate by -0.5, ortho scale and translate by +0.5 compose so the scale is centred
      // on coordinate 0.5 of the shrunk axis rather than on 0.
      android.opengl.Matrix.translateM(transformMatrix, 0,
          flipT ? -0.5f : 0f, flipT ? 0f : -0.5f, 0);
      android.opengl.Matrix.multiplyMM(projectionMatrix, 0, projectionMatrix, 0, transformMatrix, 0);

      android.opengl.Matrix.setIdentityM(transformMatrix, 0);
      android.opengl.Matrix.translateM(transformMatrix, 0,
          flipT ? 0.5f : 0f, flipT ? 0f : 0.5f, 0);
      android.opengl.Matrix.multiplyMM(projectionMatrix, 0, transformMatrix, 0, projectionMatrix, 0);
    } else if (renderMode == 1) {
      //fill
      android.opengl.Matrix.setIdentityM(transformMatrix, 0);
      // Fill scales the other axis instead of the one fit uses, and the result goes into
      // orientationMatrix, not projectionMatrix; other mode values leave both as identity.
      if (videoAspect > viewAspect) {
        videoAspect /= viewAspect;
        android.opengl.Matrix.orthoM(transformMatrix, 0, -1, 1, -videoAspect, videoAspect, -1, 1);
      } else {
        viewAspect /= videoAspect;
        android.opengl.Matrix.orthoM(transformMatrix, 0, -viewAspect, viewAspect, -1, 1, -1, 1);
      }
      android.opengl.Matrix.multiplyMM(orientationMatrix, 0, orientationMatrix, 0, transformMatrix, 0);
    }
  }

  @Override
  public void onVideoFrameAboutToBeRendered(
      long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
    this.frameTimestamp = presentationTimeUs;
  }

  @Override
  public void setHidden(boolean hide) {
    releaseSurface();
    if (hide) {
      //release the render first, incase of the render may use the the old vaules
      setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void setVideoSize(int width, int height, int rotation) {
    // Same axis swap as EglVideoRenderer: 1920x1080 at rotation 90 becomes 1080 wide by 1920 high.
    if (rotation == 90 || rotation == 270) {
      frameWidth = height;
      frameHeight = width;
    } else {
      frameWidth = width;
      frameHeight = height;
    }
    this.frameRotation = rotation;
    // Matrix work is queued so it runs on the GL thread that reads the matrices.
    requestMatrixUpdate();
  }

  //opengl life cycle.

  @Override
  public void onDrawFrame(GL10 gl) {
    if (frameReady) {
      GLES20.glClearColor(0, 0, 0, 1);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

      // Latches the newest decoded image before its transform matrix is read and the frame is
      // drawn.
      surfaceTexture.updateTexImage();
      surfaceTexture.getTransformMatrix(texMatrix);
      renderer.setTextureMatrix(texMatrix);
      renderer.setRotationMatrix(rotationMatrix);
      renderer.setProjectionMatrix(projectionMatrix);
      renderer.setOrientationMatrix(orientationMatrix);
      // snapshotPending is passed so the renderer can fill its pixel buffer during this draw, and
      // takeSnapshot then reads it.
      renderer.drawFrame(textureId, frameTimestamp, snapshotPending);
      takeSnapshot();
    } else {
      GLES20.glClearColor(0, 0, 0, 1);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    GLES20.glViewport(0, 0, width, height);
    renderer.setSurfaceSize(width, height);
    this.viewWidth = width;
    this.viewHeight = height;
    // Runs directly because this callback is already on the GL thread.
    updateMatrices();
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES20.glDisable(GL10.GL_DITHER);
    GLES20.glClearColor(0, 0, 0, 1);
    // Initialization needs the GL context, which exists from this callback on.
    renderer.initialize(getContext().getApplicationContext());
  }

  @Override
  public void setEffectInfo(Renderable editPlugin) {
    if (renderer != null) {
      renderer.setEffectInfo(editPlugin);
    }
  }

  public GlVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setEGLContextClientVersion(2);
    setRenderer(this);
    setRenderMode(RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public void setPlayer(ExoPlayer.VideoComponent player) {
    this.playerCallback = player;
    // Registered before the texture exists, so timestamps are recorded as soon as the player
    // renders.
    player.setVideoFrameMetadataListener(this);
    queueEvent(new Runnable() {
      @Override
      public void run() {
        initTexture();
      }
    });
  }

  @Override
  public void setPlayerListener(PlayerEventListener listener) {
    // Listener handling and seeking are delegated to PlayerViewUtils; this view keeps no listener
    // itself.
    PlayerViewUtils.setListener(this, listener);
  }

  @Override
  public void seek(long seek) {
    PlayerViewUtils.seekPosition(this, seek);
  }

  @Override
  public void setRenderMode(int mode) {
    if (mode != renderMode) {
      renderMode = mode;
      requestMatrixUpdate();
    }
  }

  @Override
  public void setRenderRotation(int degrees) {
    if (degrees != rotation) {
      rotation = degrees;
      requestMatrixUpdate();
    }
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void release() {
    PlayerViewUtils.reset(this);
    if (playerCallback != null) {
      // The player is detached from the Surface first, then the GL thread frees it along with the
      // SurfaceTexture and texture.
      playerCallback.clearVideoSurface(surface);
    }
    queueEvent(new Runnable() {
      @Override
      public void run() {
        // Clearing frameReady first makes any draw after this point clear instead of using the
        // released SurfaceTexture.
        frameReady = false;
        releaseTexture();
      }
    });
  }

}
