/*
 * Hosts a camera source's renderer view inside this frame layout and forwards configuration,
 * capture and lifecycle calls to that source, adding touch-to-focus and two-finger zoom on top.
 * The constructor resolves the view type from XML attributes or a subclass override, then builds
 * the matching source, whose renderer stays invisible until startSource. setUpFixConfig sets the
 * focus and zoom flags, and startSource and stopSource use them to attach or detach this view as
 * its own touch listener. A single touch posts a delayed focus task that draws an indicator at the
 * pixel point and meters at that point normalized to the view size; a multi-touch cancels the task
 * and drives zoom through the zoom handler.
 */
package com.dalveren.sz.yasea.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.media.CameraViewDelegate;
import com.dalveren.sz.yasea.R;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.SSZViewSource;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.util.SSZCameraUtils;
import com.dalveren.sz.yasea.util.SSZCameraZoomHandler;
import com.dalveren.sz.mediacamera.apis.FocusIndicatorView;

import java.lang.ref.WeakReference;

public class SSZCloudVideoView extends FrameLayout implements View.OnTouchListener,
    SSZViewSource {

    private static final String TAG = "SSZCloudVideoView";
    /**
     * View type codes read from the sz_cameraview_type attribute; addCameraView gives the RTC and
     * effect codes their own source classes, and every other value gets SSZCameraSource.
     */
    private static final int CAMERA_TYPE_PUSH_VIEW = 0x01;
    private static final int CAMERA_TYPE_TEMPLATE_VIEW = 0x02;// 视频模板 Video
    private static final int CAMERA_TYPE_RTC_VIEW = 0x03;
    protected static final int CAMERA_TYPE_EFFECT_VIEW = 0x04;
    protected SSZBaseSource mCameraSource;
    /**
     * Touch zoom as a fraction of the source's maximum zoom: onTouch multiplies it by getMaxZoom,
     * and resume resets it to 0.
     */
    protected float mZoomValue;


    /**
     * One instance is reused for every touch, so a newer down position overwrites an older one. It
     * holds the view only weakly, so a pending post does not keep the view reachable.
     */
    private static class SSZFocusRunnable
        implements Runnable {

        private WeakReference<SSZCloudVideoView> weakReference;
        private float mXPos;
        private float mYPos;
        private View view;

        private SSZFocusRunnable(
            SSZCloudVideoView cloudVideoView) {
            weakReference = new WeakReference<>(cloudVideoView);
        }

        @Override
        public void run() {
            if (weakReference != null) {
                SSZCloudVideoView cloudVideoView = weakReference.get();
                if (cloudVideoView != null) {
                    cloudVideoView.onTouchFocus((int) mXPos, (int) mYPos);
                    // Dividing by the touched view's size gives 0..1 coordinates, so setView must
                    // be called before the post; a touch at (540, 960) on a 1080x1920 view meters
                    // at (0.5, 0.5).
                    cloudVideoView.handleFocus(mXPos / view.getWidth(), mYPos / view.getHeight());
                }
            }
        }

        public void setMotionEvent(MotionEvent motionEvent) {
            if (motionEvent != null) {
                mXPos = motionEvent.getX();
                mYPos = motionEvent.getY();
            }
        }

        public void setView(View v) {
            view = v;
        }
    }

    /**
     * Keeps its own integer zoom level, starting at 1, and feeds each scale factor plus that level
     * to handleScale, storing the level it returns. Because onScale returns false, the detector
     * keeps accumulating the factor over the gesture.
     */
    private static class SSZScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private WeakReference<SSZCloudVideoView> weakReference;
        private int mCurrentScale = 1;

        public SSZScaleListener(
            SSZCloudVideoView cloudVideoView) {
            weakReference = new WeakReference<>(cloudVideoView);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (weakReference != null) {
                SSZCloudVideoView cloudVideoView = weakReference.get();
                if (cloudVideoView != null) {
                    mCurrentScale = cloudVideoView.handleScale(detector.getScaleFactor(), mCurrentScale);
                }
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The detector delivers onScale calls only after the begin is accepted.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    protected int mPusherCameraType = 0;
    /**
     * Focus indicator side in pixels; it is computed lazily in getTouchRect, and 0 means not yet
     * computed.
     */
    private int mFocusAreaSize;
    private FocusIndicatorView mFocusIndicatorView;
    /**
     * Both flags are set by setUpFixConfig. They gate focus posting, zoom handling and whether
     * startSource attaches the touch listener.
     */
    private boolean mFocus;
    private boolean mZoom;
    private SSZCameraZoomHandler mCameraZoomHandler;
    private SSZFocusRunnable mTouchFocusRunnable;

    public SSZCloudVideoView(Context context) {
        this(context, null);
    }

    public SSZCloudVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The type must be resolved before addCameraView, which picks the source class from it. An
        // override of updateCameraType runs here, inside this constructor, before any subclass
        // fields are initialized.
        updateCameraType(context, attributeSet);
        addCameraView();
        mTouchFocusRunnable = new SSZFocusRunnable(this);
        mCameraZoomHandler = new SSZCameraZoomHandler(context);
    }

    /**
     * Builds a square of mFocusAreaSize times scale, centred on (x, y) and clamped inside width
     * and height. With density 2 the side is 140 px, and a touch at x=30 on a 1080 px wide view
     * gives left = clamp(-40, 0, 940) = 0, so the square shifts to stay on screen.
     */
    private Rect getTouchRect(int x, int y, int width, int height, float scale) {
        if (mFocusAreaSize == 0 && mCameraSource != null) {
            // Converts 70 dp to pixels, rounded to the nearest whole pixel.
            mFocusAreaSize = (int) (70 * getResources().getDisplayMetrics().density + 0.5f);
        }
        int areaSize = Float.valueOf(mFocusAreaSize * scale).intValue();
        int left = SSZCameraUtils.clamp(x - areaSize / 2, 0, width - areaSize);
        int top = SSZCameraUtils.clamp(y - areaSize / 2, 0, height - areaSize);
        return new Rect(left, top, left + areaSize, top + areaSize);
    }

    public void handleFocus(float x, float y) {
        mCameraSource.handleFocusMetering(x, y);
    }

    /**
     * Maps a pinch factor to the next integer zoom level. A growing pinch becomes a factor of at
     * least 1.1 that shrinks toward 1 as the level nears maxZoom; a shrinking pinch becomes a
     * factor of at most 0.9. The product is rounded, nudged one step when rounding leaves it
     * unchanged, then kept within 1..maxZoom. For example, with maxZoom 10 and level 1 growing,
     * the factor is 0.2/10*9+1 = 1.18, and round(1.18) = 1, so the level becomes 2. With no source
     * or a maxZoom of 0, the level is returned and no zoom is sent.
     */
    private int handleScale(float expectToScale, int currentScale) {
        if (mCameraSource == null) {
            return currentScale;
        }
        int maxZoom = mCameraSource.getMaxZoom();

        if (maxZoom > 0) {
            float stepDepth = 0.2f;
            // zoom levels are integers, so each gesture step changes the scale by a factor derived from 0.2f
            float offsetFactor;
            if (expectToScale > 1) {
                offsetFactor = stepDepth / maxZoom * (maxZoom - currentScale) + 1.0f;
                expectToScale = offsetFactor > 1.1f ? offsetFactor : 1.1f;
            } else if (expectToScale < 1) {
                offsetFactor = 1.0f - stepDepth / maxZoom * currentScale;
                expectToScale = offsetFactor < 0.9f ? offsetFactor : 0.9f;
            }

            int expectValue = Math.round(expectToScale * currentScale);
            if (expectValue == currentScale) {
                if (expectToScale > 1) {
                    expectValue += 1;
                } else if (expectToScale < 1) {
                    expectValue -= 1;
                }
            }
            int toValue = expectValue < maxZoom ? expectValue : maxZoom;
            if (toValue <= 1) {
                toValue = 1;
            }
            // If capping moved the value against the gesture, the level stays where it is; for
            // example, a level already above maxZoom is not pulled down by a zoom-in.
            if ((expectToScale > 1 && toValue < currentScale) ||
                (expectToScale < 1 && toValue > currentScale)) {
                toValue = currentScale;
            }
            this.mCameraSource.handleZoom(toValue);
            return toValue;
        }
        return currentScale;
    }

    /**
     * Defaults to the push type and takes the sz_cameraview_type attribute when one is given. A
     * failed read keeps the default, and the typed array is recycled either way.
     */
    protected void updateCameraType(Context view, AttributeSet attributeSet) {
        mPusherCameraType = CAMERA_TYPE_PUSH_VIEW;
        if (attributeSet != null) {
            TypedArray a = view.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.SSZShopeePusherView, 0, 0);
            try {
                mPusherCameraType = a.getInt(
                    R.styleable.SSZShopeePusherView_sz_cameraview_type, mPusherCameraType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    protected void addCameraView() {
        if (mPusherCameraType == CAMERA_TYPE_RTC_VIEW) {
            mCameraSource = new CameraViewDelegate(getContext());
        } else if (mPusherCameraType == CAMERA_TYPE_EFFECT_VIEW) {
            mCameraSource = new SSZCameraEffectSource(getContext());
        } else {
            mCameraSource = new SSZCameraSource(getContext());
        }
        // The renderer fills this layout and stays hidden until startSource makes the source
        // visible.
        mCameraSource.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mCameraSource.getRendererView(), params);
    }


    /**
     * With focus enabled, a single-finger ACTION_DOWN schedules focus 100 ms later. A second finger cancels that
     * pending focus and hides the indicator, so a pinch never focuses. It returns mZoom, so events
     * are not consumed when zoom is off.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mCameraSource == null) {
            return false;
        }
        if (mFocus && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchFocusRunnable.setView(view);
            mTouchFocusRunnable.setMotionEvent(event);
            postDelayed(mTouchFocusRunnable, 100);
        }
        if (event.getPointerCount() > 1) {
            removeCallbacks(mTouchFocusRunnable);
            onTouchFocus(-1, -1);

            float zoomValue;
            if (mCameraZoomHandler != null
                && mZoom
                && mCameraZoomHandler.onTouchEvent(event)) {
                // computeValue derives the new fraction from the current one. The source is only
                // told to zoom when the fraction changes, and it receives an integer level; for
                // example, 0.5 of a max zoom of 8 is level 4.
                zoomValue = mCameraZoomHandler.computeValue(mZoomValue);
                if (zoomValue != mZoomValue) {
                    mCameraSource.handleZoom((int) (mCameraSource.getMaxZoom() * zoomValue));
                    mZoomValue = zoomValue;
                }
            }
        }
        return mZoom;
    }

    /**
     * Shows the focus indicator as a square around a pixel point, or hides it when either
     * coordinate is negative, as onTouch does with (-1, -1). The indicator is created on first use
     * and re-added whenever it is not the last child, so it draws above the renderer view.
     */
    public void onTouchFocus(int x, int y) {
        if (mCameraSource != null) {
            if (x >= 0 && y >= 0) {
                if (mFocusIndicatorView == null) {
                    mFocusIndicatorView = new FocusIndicatorView(getContext());
                    mFocusIndicatorView.setVisibility(View.VISIBLE);
                    addView(mFocusIndicatorView);
                } else if (indexOfChild(mFocusIndicatorView) != getChildCount() - 1) {
                    removeView(mFocusIndicatorView);
                    addView(mFocusIndicatorView);
                }
                Rect rect = getTouchRect(x, y, getWidth(), getHeight(), 1.0f);
                mFocusIndicatorView.showAt(rect.left, rect.top, rect.right - rect.left);
            } else {
                if (mFocusIndicatorView != null) {
                    mFocusIndicatorView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback) {
        mCameraSource.setPushSourceCallback(pushSourceCallback);
    }

    public void setPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback) {
        mCameraSource.setmPushSourceRenderCallback(pushSourceRenderCallback);
    }


    public void setRenderRotation(int rotate) {
        mCameraSource.setRenderRotation(rotate);
    }

    public boolean setFilter(final SSZLivePushConfig pusherConf) {
        if (mCameraSource != null) {
            return mCameraSource.setFilter(pusherConf);
        }
        return false;
    }

    public boolean setFilterParameter(SSZFilterParameter param) {
        if (mCameraSource != null) {
            return mCameraSource.setFilterParameter(param);
        }
        return false;
    }

    public void setEffectPath(String path,
        boolean showEffect2Live) {
        if (mCameraSource != null) {
            mCameraSource.setEffectPath(path, showEffect2Live);
        }
    }

    public boolean setMirror(boolean mirror) {
        if (mCameraSource != null) {
            return mCameraSource.setMirror(mirror);
        }
        return false;
    }

    public boolean setConfig(SSZLivePushConfig config) {
        if (mCameraSource != null) {
            mCameraSource.setConfig(config);
        }
        return false;
    }

    public boolean turnOnFlashLight(boolean on) {
        if (mCameraSource != null) {
            return mCameraSource.turnOnFlashLight(on);
        }

        return false;
    }

    public void setExposureCompensation(float newValue) {
        if (mCameraSource != null) {
            mCameraSource.setExposureCompensation(newValue);
        }
    }

    public boolean setZoom(int scaleValue) {
        if (mCameraSource != null) {
            return mCameraSource.setZoom(scaleValue);
        }
        return false;
    }

    public int getMaxZoom() {
        if (mCameraSource != null) {
            return mCameraSource.getMaxZoom();
        }
        return 0;
    }

    /**
     * Applies only when the source is an SSZCameraSource; other sources ignore this call, and
     * setCameraMode behaves the same way.
     */
    public void setAutoFocusResetDelayMillis(int autoFocusResetDelayMillis) {
        if (mCameraSource != null && mCameraSource instanceof SSZCameraSource) {
            ((SSZCameraSource) mCameraSource).setAutoFocusResetDelayMillis(autoFocusResetDelayMillis);
        }
    }

    public void setCameraMode(int mode) {
        if (mCameraSource != null && mCameraSource instanceof SSZCameraSource) {
            ((SSZCameraSource) mCameraSource).setCameraMode(mode);
        }
    }

    public boolean setFlashMode(String mode) {
        if (mCameraSource != null) {
            return mCameraSource.setFlashMode(mode);
        }
        return false;
    }


    /**
     * configure must not be null. Call this before startSource, because the focus and zoom flags
     * read here decide whether the touch listener gets attached.
     */
    public void setUpFixConfig(SSZLivePushConfig configure) {
        mFocus = configure.getTouchFoucs();
        mZoom = configure.getTouchZoom();
        if (mCameraSource != null) {
            mCameraSource.setUpFixConfig(configure);
        }
    }

    public void setVideoConfig(SSZVideoConfig config) {
        mCameraSource.setVideoConfig(config);
    }


    public void switchCamera() {
        if (mCameraSource != null) {
            mCameraSource.switchCamera();
        }
    }

    public void takePhoto(SSZRecordCommon.SSZSnapshotListener listener, boolean isNeedToCut, boolean isNeedToBigger) {
        if (mCameraSource != null) {
            mCameraSource.capture(listener, isNeedToCut, isNeedToBigger);
        }
    }

    public void takePhotoFromGL(
        SSZRecordCommon.SSZSnapshotListener listener, boolean isNeedToBigger) {
        if (mCameraSource != null) {
            mCameraSource.captureFromGL(listener, isNeedToBigger);
        }
    }

    @Override
    public boolean startSource() {
        ShopeeLog.log(TAG, "startSource: ");
        // Touch handling is attached only when focus or zoom is enabled.
        if (mFocus || mZoom) {
            setOnTouchListener(this);
        }
        if (mCameraSource != null) {
            ShopeeLog.log(TAG, "startSource 1: ");
            mCameraSource.startSource();
            mCameraSource.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void stopSource(boolean releaseGraphicContext) {
        if (mFocus || mZoom) {
            setOnTouchListener(null);
        }
        if (mCameraSource != null) {
            mCameraSource.stopSource(releaseGraphicContext);
        }
    }

    @Override
    public void enableEncoding() {
        if (mCameraSource != null) {
            mCameraSource.enableEncoding();
        }
    }

    public void setCodecColorType(int colorType) {
        if (mCameraSource != null) {
            mCameraSource.setCodecColorType(colorType);
        }
    }

    @Override
    public void disableEncoding() {
        if (mCameraSource != null) {
            mCameraSource.disableEncoding();
        }
    }

    @Override
    public void pause() {
        if (mCameraSource != null) {
            mCameraSource.pause();
        }
    }

    @Override
    public void resume() {
        if (mCameraSource != null) {
            mCameraSource.resume();
        }
        // Restarts the touch zoom fraction from zero after resuming.
        mZoomValue = 0f;
    }

    @Override
    public void destory() {
        if (mCameraSource != null) {
            mCameraSource.destory();
        }
    }

    public void setMonitor(SSZSourceMonitor monitor) {
        mCameraSource.setMonitor(monitor);
    }
}
