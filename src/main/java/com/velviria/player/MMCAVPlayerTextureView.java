/*
 * Displays decoded video in a TextureView and keeps the frame oriented and sized correctly as the
 * view, the video or the render settings change. When the view's SurfaceTexture becomes available,
 * the inner listener calls surfaceTextureCanUse. That method wraps the texture in a Surface and
 * hands it to the player given to setPlayer, so setPlayer has to come before that point for frames
 * to reach this view. Every size, rotation and mode setter only stores its value and requests a
 * layout, and onLayout then rebuilds the transform matrix from the stored state. Snapshots capture
 * the view's bitmap on a worker thread and deliver it on the main thread, and the two threads
 * share the mSnapshotRunning flag.
 */
package com.velviria.player;

import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.velviria.player.analyze.MMCAnalysisListener;

import java.lang.ref.WeakReference;

/**
 * 使用时必须调用{@link MMCAVPlayerTextureView#setPlayer(MMCMediaPlayer)}
 * 以便在界面变化的时候 能够第一时间设置{@link SurfaceTexture}
 * 以及账号自身的一些{@link MMCAnalysisListener}
 */
public class MMCAVPlayerTextureView extends TextureView implements IMMCAVPlayerView {
    private static final String TAG = "MMCAVPlayerTextureView";
    /**
     * Video size in displayed orientation, because the rotation setters swap width and height for
     * 90 and 270. updateMatrix does nothing while either value is zero or less.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Rotation of the decoded frame in degrees. updateMatrix turns the frame by this amount about
     * the view center and, for 90 and 270, stretches it back to the view's bounds.
     */
    private int mVideoRotation;
    private MMCMediaPlayer MMCMediaPlayer;
    private MMCAnalysisListener mAnalysisListener;
    private MMCTextureViewListener mMMCTextureViewListener;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * Set when a capture starts and cleared on the main thread after its callback, so a request
     * made in between is answered with null.
     */
    private boolean mSnapshotRunning = false;
    /**
     * Reused across layouts and reset at the start of each updateMatrix pass before new steps are
     * posted onto it.
     */
    private Matrix matrix = new Matrix();
    /**
     * 0 scales the frame to cover the whole view and crops the overflow; 1, the default, fits the
     * whole frame inside the view. With any other value updateMatrix never calls setTransform, so
     * the view keeps its old transform.
     */
    private int mRenderMode = 1;
    /**
     * Only the value 270 changes the math in updateMatrix; any other value is stored but has no
     * effect there.
     */
    private int mRenderRotation = 0;
    private int mRenderOrientation = 0;

    public MMCAVPlayerTextureView(Context context) {
        super(context);
        initView(context);
    }

    public MMCAVPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMCAVPlayerTextureView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MMCAVPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The listener keeps only a weak reference back to this view, so the view owns the listener
     * and not the other way round.
     */
    private void initView(Context context) {
        mMMCTextureViewListener = new MMCTextureViewListener(this);
        setSurfaceTextureListener(mMMCTextureViewListener);
    }

    @Override
    public View getView() {
        return this;
    }

    private void postBitmapToMainThread(final SnapshotListener snapshotListener, final Bitmap bitmap) {
        if (snapshotListener != null) {
            // The callback runs on the main looper, and mSnapshotRunning is cleared there only
            // after delivery.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (snapshotListener != null) {
                        snapshotListener.onSnapshot(bitmap);
                    }
                    mSnapshotRunning = false;
                }
            });
        }
    }

    /**
     * TextureView stretches the frame to fill the view, so each scale below is the wanted render
     * size divided by the view size. Example for a 1080x1920 view and a 1920x1080 video:
     * aspectRatio is 0.5625 and the fitted height is 607. Mode 0 then gives 3413x1920, a
     * horizontal scale of 3.16 that crops the sides, while mode 1 gives 1080x607, a vertical scale
     * of 0.316 that letterboxes the frame.
     */
    private void updateMatrix(int width, int height) {
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            //1. 根据视频 rotation 将视频帧反向旋转角度
            //2. 设置缩放比例
            //3. 渲染旋转为270时再反向旋转
            matrix.reset();
            if (mVideoRotation != 0) {
                // The rotation pivots on the view center; integer halves drop the fraction for odd
                // sizes.
                matrix.postRotate(mVideoRotation, width / 2, height / 2);
                if (mVideoRotation == 90 || mVideoRotation == 270) {
                    // After a quarter turn the stretched frame spans the view's other axis.
                    // Scaling by width/height and height/width brings it back to the view's bounds
                    // before the aspect scale is applied.
                    matrix.postScale((float) width / height, (float) height / width, width / 2, height / 2);
                }
            }
            // Height over width as displayed, because the rotation setters have already swapped
            // the two values.
            final double aspectRatio = (double) mVideoHeight / mVideoWidth;

            int renderWidth;

            int renderHeight;

            if (mRenderMode == 0) {
                // True when the view is taller than the video drawn at full view width; the cast
                // truncates the fitted height before the comparison.
                if (height > (int) ((double) width * aspectRatio)) {
                    renderWidth = (int) ((double) height / aspectRatio);
                    renderHeight = height;
                    // With a render rotation of 270 the view's width and height trade roles,
                    // because the frame is turned a quarter turn after scaling.
                    if (mRenderRotation == 270) {
                        renderWidth = (int) ((double) width / aspectRatio);
                        renderHeight = width;
                    }
                } else {
                    renderWidth = width;
                    renderHeight = (int) ((double) width * aspectRatio);
                    if (mRenderRotation == 270) {
                        renderWidth = height;
                        renderHeight = (int) ((double) height * aspectRatio);
                    }
                }
                matrix.postScale((float) renderWidth / width, (float) renderHeight / height, width / 2, height / 2);
                if (mRenderRotation == 270) {
                    // 360 - 270 gives 90, a clockwise quarter turn about the center, applied after
                    // the swapped sizes have been scaled.
                    matrix.postRotate(360 - mRenderRotation, width / 2, height / 2);
                }
                setTransform(matrix);
            } else if (mRenderMode == 1) {
                // Fit mode takes the opposite branch from mode 0: the axis that would overflow is
                // pinned to the view edge, and the other axis shrinks to keep the aspect ratio.
                if (height > (int) ((double) width * aspectRatio)) {

                    renderHeight = (int) ((double) width * aspectRatio);
                    renderWidth = width;
                    if (mRenderRotation == 270) {
                        renderWidth = height;
                        renderHeight = (int) ((double) height * aspectRatio);
                    }
                } else {

                    renderHeight = height;
                    renderWidth = (int) ((double) height / aspectRatio);
                    if (mRenderRotation == 270) {
                        renderWidth = (int) ((double) width / aspectRatio);
                        renderHeight = width;
                    }
                }
                matrix.postScale((float) renderWidth / width, (float) renderHeight / height, width / 2, height / 2);
                if (mRenderRotation == 270) {
                    matrix.postRotate(360 - mRenderRotation, width / 2, height / 2);
                }
                setTransform(matrix);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass recomputes the matrix from the current view size, which is why the
        // setters only need to call requestLayout.
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setPlayer(MMCMediaPlayer MMCMediaPlayer) {
        // Only stored here. The Surface reaches the player in surfaceTextureCanUse, once the
        // texture exists.
        this.MMCMediaPlayer = MMCMediaPlayer;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        requestLayout();
    }

    @Override
    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
        requestLayout();
    }

    @Override
    public void setRenderOrientation(int orientation) {
        // Writes mRenderRotation, the same field that setRenderRotation writes; mRenderOrientation
        // is left unchanged.
        mRenderRotation = orientation;
        requestLayout();
    }

    @Override
    public void setRenderModeAndOrientation(int renderMode, int orientation) {
        mRenderMode = renderMode;
        mRenderRotation = orientation;
        requestLayout();
    }

    @Override
    public void setRenderModeAndRotation(int renderMode, int rotation) {
        mRenderMode = renderMode;
        mRenderRotation = rotation;
        requestLayout();
    }

    @Override
    public void setVideoSizeAndRotation(int videoWidth, int videoHeight, int rotation) {
        // This tests the new rotation, so width and height are kept in displayed orientation.
        if (rotation == 90 || rotation == 270) {
            mVideoWidth = videoHeight;
            mVideoHeight = videoWidth;
        } else {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
        }
        mVideoRotation = rotation;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int rotation) {
        // Swaps the sizes already stored, so when called with 90 or 270 it expects them in the
        // frame's own orientation. Two such calls swap them back.
        if (rotation == 90 || rotation == 270) {
            int temp = mVideoHeight;
            mVideoHeight = mVideoWidth;
            mVideoWidth = temp;
        }
        mVideoRotation = rotation;
        requestLayout();
    }

    public void setAnalysisListener(MMCAnalysisListener analysisListener) {
        this.mAnalysisListener = analysisListener;
        // The inner listener holds the analysis listener weakly, so this field is the strong
        // reference that keeps it alive until detach.
        mMMCTextureViewListener.setAnalysisListenerWeakReference(analysisListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the strong reference, after which the listener's weak reference can clear once
        // nothing else holds the object.
        mAnalysisListener = null;
    }

    @Override
    public void snapshot(final SnapshotListener listener) {
        // A request made while a capture is pending gets null right away and resets the flag, so
        // the next request starts a new capture.
        if (mSnapshotRunning) {
            if (listener != null) {
                listener.onSnapshot(null);
            }
            mSnapshotRunning = false;
        } else {
            mSnapshotRunning = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Captures the current content at the view's size on this worker thread.
                    Bitmap btp = getBitmap();
                    if (btp != null) {
                        Matrix transform = getTransform(null);
                        // Applies the view's current transform matrix to the capture; the final
                        // true filters the resampled pixels.
                        Bitmap transformed = Bitmap.createBitmap(btp, 0, 0, btp.getWidth(), btp.getHeight(), transform, true);
                        btp.recycle();
                        postBitmapToMainThread(listener, transformed);
                    }
                }
            });
            thread.start();
        }
    }

    public void surfaceTextureCanUse() {
        // The player is not touched when none was set or the texture is not ready yet.
        mSurfaceTexture = getSurfaceTexture();
        if (null != MMCMediaPlayer && null != mSurfaceTexture) {
            if (mSurface != null) {
                // The previous Surface is released before the new texture is wrapped, so it is not
                // left open once it has been replaced.
                mSurface.release();
            }
            mSurface = new Surface(mSurfaceTexture);
            MMCMediaPlayer.setRenderSurface(mSurface);
        }
        // Re-registers the listener and re-sends the stored analysis listener, which rebuilds its
        // weak reference; after a detach the value sent is null.
        setSurfaceTextureListener(mMMCTextureViewListener);
        setAnalysisListener(mAnalysisListener);
    }

    @Override
    public void release() {

    }

    /**
     * Relays SurfaceTexture events: availability starts the surface hand-off in the view, and size
     * changes go to the analysis listener. Each target is reached through a weak reference and
     * checked for null before use.
     */
    private static final class MMCTextureViewListener implements TextureView.SurfaceTextureListener {

        private WeakReference<TextureView.SurfaceTextureListener> surfaceTextureListenerWeakReference;
        private WeakReference<MMCAnalysisListener> mAnalysisListenerWeakReference;
        private WeakReference<MMCAVPlayerTextureView> mmcavPlayerTextureViewWeakReference;

        public MMCTextureViewListener(MMCAVPlayerTextureView mmcavPlayerTextureView) {
            this.mmcavPlayerTextureViewWeakReference = new WeakReference<>(mmcavPlayerTextureView);
        }

        public void setAnalysisListenerWeakReference(MMCAnalysisListener listener) {
            this.mAnalysisListenerWeakReference = new WeakReference<>(listener);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureAvailable: ");
            if(null != mmcavPlayerTextureViewWeakReference){
                MMCAVPlayerTextureView textureView = mmcavPlayerTextureViewWeakReference.get();
                if (null != textureView){
                    textureView.surfaceTextureCanUse();
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (surfaceTextureListenerWeakReference != null) {
                TextureView.SurfaceTextureListener listener = surfaceTextureListenerWeakReference.get();
                if (listener != null)
                    listener.onSurfaceTextureSizeChanged(surface, width, height);
            }
            if (mAnalysisListenerWeakReference != null) {
                MMCAnalysisListener listener = mAnalysisListenerWeakReference.get();
                if (listener != null) {
                    listener.onSurfaceSizeChanged(width, height);
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.d(TAG, "onSurfaceTextureDestroyed: ");
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            Log.d(TAG, "onSurfaceTextureUpdated: ");
        }

    }
}
