/*
 * Renders WebRTC frames onto a SurfaceView through the inherited SurfaceViewRenderer, adds
 * role-tagged logging to lifecycle, layout and surface callbacks, and reports the first rendered
 * frame to an RtcEventListener. onFrame records each frame's rotated size before handing the frame
 * to the parent, so the first-frame callback reports the size most recently recorded. init sets
 * the role and listener and must run on the main thread; a remote view also needs setPeerId before
 * its first frame for that frame to be reported. release frees the parent renderer and then the
 * holder's Surface.
 */
package com.dalveren.sszrtc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalveren.sszrtc.interfaces.RtcEventListener;
import com.dalveren.sszrtc.utils.LogUtils2;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;

@Deprecated
public class RtcSurfaceView extends SurfaceViewRenderer implements RtcView {
    /**
     * Rotated width and height of the latest frame passed to onFrame; they stay zero until a frame
     * arrives.
     */
    private int frameWidth;
    private int frameHeight;

    /**
     * Only "local" and "remote" lead to first-frame callbacks; any other value, including this
     * default, only labels log lines.
     */
    private String role = "unknown";
    private String peerId;
    private RtcEventListener listener;

    public RtcSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init(EglBase.Context sharedContext, String role, RtcEventListener listener) {
        // Fails at once when called off the main thread, before the parent renderer is
        // initialized.
        ThreadUtils.checkIsOnMainThread();
        // No separate RendererEvents object is given to the parent; first-frame and resolution
        // events are handled by this class's own overrides.
        super.init(sharedContext, null);

        LogUtils2.info("RtcSurfaceView", "init, role: " + role);
        this.role = role;
        this.listener = listener;
    }

    @Override
    public final void clearImage() {
        super.clearImage();
        LogUtils2.info("RtcSurfaceView", "clearImage, role: " + role);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils2.debug("RtcSurfaceView", "onAttachedToWindow, role: " + role + ", visibility: " + getVisibility() + ", shown: " + isShown());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils2.debug("RtcSurfaceView", "onDetachedFromWindow, role: " + role + ", visibility: " + getVisibility() + ", shown: " + isShown());
    }

    @Override
    public void onFirstFrameRendered() {
        super.onFirstFrameRendered();
        LogUtils2.info("RtcSurfaceView", "onFirstFrameRendered, role: " + role);
        // Without a listener the first frame is only logged.
        if (listener == null) {
            return;
        }

        // A remote view whose peer id is null or empty reports nothing, because the remote
        // callback is keyed by peer id.
        if (TextUtils.equals(role, "local")) {
            listener.onLocalVideoFirstFrameRendered(frameWidth, frameHeight);
        } else if (TextUtils.equals(role, "remote")
                && !TextUtils.isEmpty(peerId)) {
            listener.onRemoteVideoFirstFrameRendered(peerId, frameWidth, frameHeight);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Sizes are stored before super.onFrame, so they are already current by the time the
        // parent can signal the first rendered frame. Rotated values are used: a 640x480 frame
        // with rotation 90 is recorded as 480 wide and 640 high.
        frameWidth = frame.getRotatedWidth();
        frameHeight = frame.getRotatedHeight();
        super.onFrame(frame);
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        LogUtils2.info("RtcSurfaceView", "onFrameResolutionChanged, role: " + role
                + ", width: " + videoWidth
                + ", height: " + videoHeight
                + ", rotation: " + rotation);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils2.debug("RtcSurfaceView", "onLayout, role: " + role
                + ", visibility: " + getVisibility()
                + ", shown: " + isShown()
                + ", changed: " + changed
                + ", left: " + left
                + ", top: " + top
                + ", right: " + right
                + ", bottom: " + bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils2.debug("RtcSurfaceView", "onMeasure, role: " + role + ", visibility: " + getVisibility() + ", shown: " + isShown());
    }

    @Override
    public void release() {
        // The parent renderer is released first and the holder's Surface after it; a null holder
        // or a null surface skips the Surface release.
        super.release();
        LogUtils2.info("RtcSurfaceView", "release, role: " + role);
        SurfaceHolder holder = getHolder();
        if (holder == null) {
            return;
        }

        Surface surface = holder.getSurface();
        if (surface == null) {
            return;
        }

        surface.release();
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        LogUtils2.debug("RtcSurfaceView", "setElevation, role: " + role + ", visibility: " + getVisibility() + ", shown: " + isShown() + ", elevation: " + elevation);
    }

    @Override
    public final void setMirror(boolean mirror) {
        super.setMirror(mirror);
        LogUtils2.info("RtcSurfaceView", "setMirror, role: " + role + ", mirror: " + mirror);
    }

    @Override
    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils2.debug("RtcSurfaceView", "setVisibility, role: " + role + ", visibility: " + visibility + ", shown: " + isShown());
    }

    @Override
    public final void setZOrderMediaOverlay(boolean isMediaOverlay) {
        super.setZOrderMediaOverlay(isMediaOverlay);
        LogUtils2.info("RtcSurfaceView", "setZOrderMediaOverlay, role: " + role + ", isMediaOverlay: " + isMediaOverlay);
    }

    @Override
    public final void setZOrderOnTop(boolean onTop) {
        super.setZOrderOnTop(onTop);
        LogUtils2.warn("RtcSurfaceView", "setZOrderOnTop but you shouldn't use this method, role: " + role + ", onTop: " + onTop);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        LogUtils2.info("RtcSurfaceView", "surfaceChanged, role: " + role + ", format: " + format + ", width: " + width + ", height: " + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        LogUtils2.info("RtcSurfaceView", "surfaceCreated, role: " + role);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        LogUtils2.info("RtcSurfaceView", "surfaceDestroyed, role: " + role);
    }
}
