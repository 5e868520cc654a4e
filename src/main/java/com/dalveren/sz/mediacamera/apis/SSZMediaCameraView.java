/*
 * Hosts the camera renderer as a full-size child and turns taps into focus requests. A
 * single-finger down schedules FocusTapRunnable 100 ms later. That task draws the focus box around
 * the tap and passes coordinates, as fractions of the touched view's size, to the injected
 * FocusTouchHandler. A second pointer cancels the pending task, hides the box and hands the event
 * to the handler for zoom. After normal dispatch, each event also reaches the handler's onTouch.
 * Renderer setup and source attachment pass straight through to CameraRenderer.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrameCallback;
import com.dalveren.sz.mediacamera.contracts.render.RenderListener;
import com.dalveren.sz.mediacamera.contracts.render.RenderSource;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;
import com.dalveren.sz.mediacamera.contracts.viewhandler.FocusTouchHandler;
import com.dalveren.sz.mediacamera.render.CameraRenderer;
import com.dalveren.sz.mediacamera.utils.MathUtils;

import java.lang.ref.WeakReference;

/**
 * 相机画面展示与交互视图：由
 * - CameraRenderer：相机渲染容器
 * - FocusIndicatorView：对焦方框
 * - GestureHandler：触摸/缩放/对焦手势处理
 * 三部分组成。
 */
public class SSZMediaCameraView extends FrameLayout implements View.OnTouchListener {
    /** 相机渲染容器 */
    private CameraRenderer cameraRenderer;
    /** 对焦方框视图 */
    private FocusIndicatorView focusIndicator;
    /** 对焦方框大小（px） */
    private int indicatorSize;
    /** 手势与对焦处理器的注入点 */
    private FocusTouchHandler gestureHandler;
    /** 触摸延迟处理对焦的 Runnable（用于延迟避免误触） */
    private FocusTapRunnable focusRunnable;

    /** The view made in code (the camera screen's layout adds it itself). */
    public SSZMediaCameraView(Context context) {
        this(context, null);
    }

    public SSZMediaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The renderer is added first so it stays the bottom child; the focus box is later added
        // above it.
        initRenderer();
        focusRunnable = new FocusTapRunnable(this);
        // The view listens to its own touches, so onTouch runs for events that no child consumes.
        setOnTouchListener(this);
    }

    /**
     * 初始化 CameraRenderer 并作为子 view 加入当前容器
     */
    private void initRenderer() {
        cameraRenderer = new CameraRenderer(getContext());
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(cameraRenderer, params);
    }

    /**
     * 计算以触点为中心、限制在视图范围内的对焦框区域
     */
    private Rect computeFocusRect(int x, int y, int width, int height, float scalePointOnPreview) {
        int screenWidth = width;
        int screenHeight = height;
        // The size is computed once, lazily, as 70 dp rounded: density 3 gives 210 px.
        if (indicatorSize == 0) {
            indicatorSize = (int) (getResources().getDisplayMetrics().density * 70 + 0.5f);
        }
        // The box side scales with scalePointOnPreview; showFocusIndicator passes 1.0, so the side
        // stays at indicatorSize.
        Float fDrawOffset = indicatorSize * scalePointOnPreview;
        int drawOffset = fDrawOffset.intValue();
        int centeredLeft = x - drawOffset / 2;
        int centeredTop = y - drawOffset / 2;
        // The box is centred on the touch and then clamped between 0 and the view size minus the
        // box. With a 210 px box and a tap at (50, 500), left is 50 - 105 = -55, which is bounded
        // to 0, and top is 395, giving (0, 395, 210, 605).
        int fitLeft = MathUtils.clampInt(centeredLeft, 0, screenWidth - drawOffset);
        int fitTop = MathUtils.clampInt(centeredTop, 0, screenHeight - drawOffset);
        return new Rect(fitLeft, fitTop, fitLeft + drawOffset, fitTop + drawOffset);
    }

    /**
     * 请求进行对焦（交给手势处理器）
     */
    public void requestFocus(float relativeX, float relativeY) {
        if (null != gestureHandler) {
            // Coordinates are fractions of the touched view's size; without a handler, no focus is
            // requested.
            gestureHandler.handleFocusMetering(relativeX, relativeY);
        }
    }

    /**
     * 配置渲染
     */
    public void configureRenderer(EglBase2.EglContext eglContext,
                                  RenderListener renderListener,
                                  Renderer renderHolder,
                                  RenderFrameCallback renderCallback) {
        cameraRenderer.configure(eglContext, renderListener, EglBase2.EGL_CONFIG, renderHolder, renderCallback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first and their result is returned; the handler still sees each
        // event afterwards.
        boolean result = super.dispatchTouchEvent(ev);
        // 事件分发后始终再交给手势处理器
        if (null != gestureHandler) {
            gestureHandler.onTouch(ev);
        }
        return result;
    }

    public void resumeGestures() {
        if (null != gestureHandler) {
            gestureHandler.onResume();
        }
    }

    /**
     * 显示点击对焦时的方形指示器（放在手指点击的位置）
     */
    public void showFocusIndicator(int x, int y) {
        if (null == cameraRenderer) {
            return;
        }
        // Negative coordinates signal a hide; onTouch passes (-1, -1) when a second finger lands.
        if (x < 0 || y < 0) {
            if (null != focusIndicator) {
                focusIndicator.setVisibility(View.GONE);
            }
            return;
        }

        // 创建对焦框，或将其移到最上层
        if (null == focusIndicator) {
            focusIndicator = new FocusIndicatorView(getContext());
            focusIndicator.setVisibility(View.VISIBLE);
            addView(focusIndicator);
        } else {
            // If another child was added after the box, the box is removed and re-added so it
            // draws above everything else.
            int index = indexOfChild(focusIndicator);
            if (index != (getChildCount() - 1)) {
                removeView(focusIndicator);
                addView(focusIndicator);
            }
        }

        Rect rect = computeFocusRect(x, y, getWidth(), getHeight(), 1.0f);
        // The width passed is the clamped box side.
        focusIndicator.showAt(rect.left, rect.top, rect.right - rect.left);
    }

    public void resumeRenderer() {
        cameraRenderer.resume();
    }

    public RenderSource getRenderer() {
        return cameraRenderer;
    }

    public void attachSource(SnapshotListener listener, CameraCapturer source) {
        cameraRenderer.attach(listener, source);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null == cameraRenderer) {
            return false;
        }
        // The 100 ms delay lets a second finger that arrives soon after cancel the tap before
        // focus is requested.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            focusRunnable.setAnchorView(v);
            focusRunnable.recordTouch(event);
            postDelayed(focusRunnable, 100);
        }

        if (event.getPointerCount() > 1) {
            // Cancels a tap still waiting, hides any shown box, and routes the multi-finger event
            // to the handler for zooming.
            removeCallbacks(focusRunnable);
            showFocusIndicator(-1, -1);
            if (null != gestureHandler) {
                gestureHandler.consumeTouch(event);
            }
        }
        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setGestureHandler(FocusTouchHandler handler) {
        this.gestureHandler = handler;
    }

    /**
     * 延迟执行的对焦任务，延迟一小段时间（100ms）再请求对焦，避免误触或者多指缩放立即触发对焦
     */
    private static class FocusTapRunnable implements Runnable {
        /** 使用弱引用避免内存泄漏 */
        private WeakReference<SSZMediaCameraView> viewRef;
        /** 锚点 view（用来计算相对坐标） */
        private View anchorView;
        /** 触摸点坐标 */
        private float touchX, touchY;

        /**
         * 从 MotionEvent 记录触点坐标（会在 run 时使用）
         */
        public void recordTouch(MotionEvent ev) {
            // A null event leaves the previous coordinates in place.
            if (ev != null) {
                touchX = ev.getX();
                touchY = ev.getY();
            }
        }

        private FocusTapRunnable(SSZMediaCameraView ref) {
            viewRef = new WeakReference<>(ref);
        }

        public void setAnchorView(View v) {
            anchorView = v;
        }

        @Override
        public void run() {
            if (null != viewRef) {
                SSZMediaCameraView ref = viewRef.get();
                if (ref != null) {
                    // Integer coordinates place the box, while focus uses the coordinates divided
                    // by the anchor's size; a tap at x = 540 on a 1080 px view gives 0.5. onTouch
                    // sets the anchor before posting this task.
                    ref.showFocusIndicator((int) touchX, (int) touchY);
                    ref.requestFocus(touchX / anchorView.getWidth(), touchY / anchorView.getHeight());
                }
            }
        }
    }
}
