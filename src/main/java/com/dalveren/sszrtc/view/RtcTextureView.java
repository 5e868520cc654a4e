/*
 * Renders WebRTC frames into a TextureView through a SurfaceEglRenderer created in init. onFrame
 * records the rotated size, runs change detection under a lock and then hands the frame to the
 * renderer. A change in size or rotation posts a relayout, after which onMeasure fits the view to
 * the frame's aspect and onLayout passes the view's aspect ratio to the renderer. The EGL surface
 * follows the SurfaceTexture: it is created when the texture becomes available and released with a
 * blocking wait when it is destroyed. Without a renderer, frames still drive first-frame and size
 * tracking but are not drawn.
 */
package com.dalveren.sszrtc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dalveren.sszrtc.interfaces.RtcEventListener;
import com.dalveren.sszrtc.utils.LogUtils2;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;

public class RtcTextureView extends TextureView implements RtcView, TextureView.SurfaceTextureListener, RendererCommon.RendererEvents {
    /**
     * Only "local" and "remote" lead to first-frame callbacks; any other value only labels log
     * lines.
     */
    private String role = "unknown";

    /**
     * Turns the measure specs and the rotated frame size into the view's measured size in
     * onMeasure.
     */
    private final RendererCommon.VideoLayoutMeasure layoutMeasure =
            new RendererCommon.VideoLayoutMeasure();

    /**
     * Serializes notifyFrameChanged, so the first-frame callback fires once and each size or
     * rotation change is reported once.
     */
    private final Object lock = new Object();
    private boolean firstFrameRendered;
    /**
     * Rotated size and rotation of the last frame that triggered a change report; onMeasure sizes
     * the view from the width and height.
     */
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int rotation;
    /**
     * Rotated size of the latest frame, set on every onFrame and passed to the first-frame
     * callback.
     */
    private int frameWidth;
    private int frameHeight;
    private EglRenderer renderer;
    private RtcEventListener listener;
    private String peerId;

    public RtcTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private void notifyFrameChanged(VideoFrame frame) {
        synchronized (lock) {
            // This fires on the first frame received in onFrame, before the renderer has drawn it.
            // Only init resets the flag, and only when it builds a new renderer, so the callback
            // fires once per renderer.
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                onFirstFrameRendered();
            }

            // Any change in rotated width, rotated height or rotation counts. For example, a
            // 640x480 buffer moving from rotation 0 to 90 changes the rotated size from 640x480 to
            // 480x640. The first frame normally triggers this as well, since the stored values
            // start at zero.
            if (rotatedFrameWidth != frame.getRotatedWidth()
                    || rotatedFrameHeight != frame.getRotatedHeight()
                    || rotation != frame.getRotation()) {
                VideoFrame.Buffer buffer = frame.getBuffer();
                // The callback receives the buffer's unrotated size plus the rotation, unlike the
                // rotated values stored below.
                onFrameResolutionChanged(buffer.getWidth(), buffer.getHeight(), frame.getRotation());
                rotatedFrameWidth = frame.getRotatedWidth();
                rotatedFrameHeight = frame.getRotatedHeight();
                rotation = frame.getRotation();

                // Re-measure the view on the main thread for the new frame size.
                post(this::requestLayout);
            }
        }
    }

    /**
     * The renderer is named after the view's id resource entry; if that lookup throws, for example
     * for a view without an id, a random UUID is used instead.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException ignored) {
            return UUID.randomUUID().toString();
        }
    }

    @Override
    public final void init(EglBase.Context sharedContext, String role, RtcEventListener listener) {
        // Fails at once when called off the main thread, before any renderer is created.
        ThreadUtils.checkIsOnMainThread();

        LogUtils2.info("RtcTextureView", "init, role: " + role);
        // A repeated init keeps the existing renderer and its tracked state and only replaces the
        // role and listener. The sizes and the first-frame flag are reset only when a new renderer
        // is built, for example after release.
        if (renderer == null) {
            renderer = new SurfaceEglRenderer(getResourceName());
            renderer.init(sharedContext, EglBase.CONFIG_PLAIN, new GlRectDrawer());

            firstFrameRendered = false;
            frameWidth = 0;
            frameHeight = 0;
            rotatedFrameWidth = 0;
            rotatedFrameHeight = 0;
            rotation = 0;
        }

        this.role = role;
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils2.debug("RtcTextureView", "onAttachedToWindow, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", visibility: " + getVisibility()
                + ", shown: " + isShown());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils2.debug("RtcTextureView", "onDetachedFromWindow, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", visibility: " + getVisibility()
                + ", shown: " + isShown());
    }

    @Override
    public void onFirstFrameRendered() {
        LogUtils2.info("RtcTextureView", "onFirstFrameRendered, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", frameWidth: " + frameWidth
                + ", frameHeight: " + frameHeight);

        if (listener == null) {
            return;
        }

        if (TextUtils.equals(role, "local")) {
            listener.onLocalVideoFirstFrameRendered(frameWidth, frameHeight);
        } else if (TextUtils.equals(role, "remote")
                && !TextUtils.isEmpty(peerId)) {
            listener.onRemoteVideoFirstFrameRendered(peerId, frameWidth, frameHeight);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Stored before notifyFrameChanged, so a first-frame callback triggered by this frame
        // reports this frame's size.
        frameWidth = frame.getRotatedWidth();
        frameHeight = frame.getRotatedHeight();
        notifyFrameChanged(frame);
        // Before init or after release the frame is tracked but not drawn.
        if (renderer != null) {
            renderer.onFrame(frame);
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        LogUtils2.info("RtcTextureView", "onFrameResolutionChanged, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", frameWidth: " + videoWidth
                + ", frameHeight: " + videoHeight
                + ", rotation: " + rotation);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils2.debug("RtcTextureView", "onLayout, role: " + role
                + ", visibility: " + getVisibility()
                + ", shown: " + isShown()
                + ", changed: " + changed
                + ", left: " + left
                + ", top: " + top
                + ", right: " + right
                + ", bottom: " + bottom);
        if (renderer == null) {
            return;
        }

        // The renderer receives the layout's width over its height; for example, a layout 720 wide
        // and 1280 high gives 0.5625.
        float eglLayoutAspectRatio = (float) (right - left) / (float) (bottom - top);
        LogUtils2.debug("RtcTextureView", "onLayout, role: " + role + ", eglLayoutAspectRatio: " + eglLayoutAspectRatio);
        renderer.setLayoutAspectRatio(eglLayoutAspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ThreadUtils.checkIsOnMainThread();
        // Measurement uses the rotated frame size, so after a rotation change the posted
        // requestLayout makes the view re-measure against the new aspect.
        Point size =
                layoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight);
        LogUtils2.debug("RtcTextureView", "onMeasure, role: " + role
                + ", visibility: " + getVisibility()
                + ", shown: " + isShown()
                + ", mRotatedFrameWidth: " + rotatedFrameWidth
                + ", mRotatedFrameHeight: " + rotatedFrameHeight
                + ", size.x: " + size.x
                + ", size.y: " + size.y);
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        LogUtils2.info("RtcTextureView", "onSurfaceTextureAvailable, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", surfaceWidth: " + width
                + ", surfaceHeight: " + height);
        // init never creates the EGL surface itself, so init must run before the texture becomes
        // available for frames to be drawn on it.
        if (renderer != null) {
            renderer.createEglSurface(surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        LogUtils2.info("RtcTextureView", "onSurfaceTextureDestroyed, role: " + role);
        // Checked after logging, so the destroy event is still logged when it arrives on the wrong
        // thread.
        ThreadUtils.checkIsOnMainThread();
        if (renderer == null) {
            return true;
        }

        // Block until the render thread has released the EGL surface.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        renderer.releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
        // Returning true lets TextureView release the SurfaceTexture itself, which is why the EGL
        // surface has to be gone before this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        LogUtils2.info("RtcTextureView", "onSurfaceTextureSizeChanged, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", surfaceWidth: " + width
                + ", surfaceHeight: " + height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void release() {
        LogUtils2.info("RtcTextureView", "release, role: " + role);
        if (renderer == null) {
            return;
        }

        // The renderer is nulled after release, so later frame, surface and mirror calls skip
        // rendering and the next init builds a new renderer.
        renderer.release();
        renderer = null;
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        LogUtils2.debug("RtcTextureView", "setElevation, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", visibility: " + getVisibility()
                + ", shown: " + isShown()
                + ", elevation: " + elevation);
    }

    /**
     * Applied only when a renderer exists; the setting is not stored, so a renderer created later
     * does not pick it up.
     */
    public final void setMirror(final boolean mirror) {
        LogUtils2.info("RtcTextureView", "setMirror, role: " + role + ", mirror: " + mirror);
        if (renderer != null) {
            renderer.setMirror(mirror);
        }
    }

    @Override
    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils2.debug("RtcTextureView", "setVisibility, role: " + role
                + ", viewWidth: " + getWidth()
                + ", viewHeight: " + getHeight()
                + ", visibility: " + visibility
                + ", shown: " + isShown());
    }

    /**
     * Only logs a warning; z-order is not changed.
     */
    public final void setZOrderMediaOverlay(boolean isMediaOverlay) {
        LogUtils2.warn("RtcTextureView", "setZOrderMediaOverlay but do nothing, role: " + role + ", isMediaOverlay: " + isMediaOverlay);
    }
}
