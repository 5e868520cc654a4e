/*
 * A seek bar whose touch handling is set by draggableStyle and tappable: style 0 disables it,
 * style 1 accepts a press only near the thumb, and other styles accept any press. An accepted
 * press notifies the TouchListener, stops ancestors from intercepting, and tells React Native's JS
 * touch handling that a native gesture began. When tappable is false, a release with no move in
 * between is reported to the listener as a tap and kept from the seek bar's own handling.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.dalveren.sz.bizcommon.logger.BizLogger;

/**
 * 如果拖动过执行 super.onTouch
 * 如果点击进度回调一次结束事件，并直接返回
 */
public class SmoothSeekBar extends AppCompatSeekBar {
    /**
     * Set by any ACTION_MOVE after the press, so even a one-pixel move makes the release a drag.
     */
    private boolean dragging;

    private TouchListener touchListener;

    private int draggableStyle;

    private boolean tappable = true;

    public SmoothSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void requestParentIntercept(boolean intercept) {
        // 通知父节点不要拦截事件
        ViewParent parent = getParent();
        if (parent != null) {
            // The flag is passed straight through, so true keeps ancestors from intercepting this
            // touch stream.
            parent.requestDisallowInterceptTouchEvent(intercept);
        }
    }

    public boolean isTappable() {
        return tappable;
    }

    public int getDraggableStyle() {
        return draggableStyle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                BizLogger.error("SmoothSeekBar", "onTouchEvent ACTION_DOWN");
                dragging = false;
                if (draggableStyle == 0) {
                    return false;
                }
                if (draggableStyle == 1) {
                    float progress = getThumb()
                            .getBounds()
                            .exactCenterX();
                    int screenMinSize = Math.max(getThumb().getMinimumHeight(), getThumb().getMinimumWidth());
                    // The accepted half-width is the larger of the bar height and the thumb's
                    // larger minimum side; thumb center 120, height 40 and thumb minimum 30 accept
                    // x from 80 to 160.
                    int validPaddingArea = Math.max(getHeight(), screenMinSize);
                    float currPoint = event.getX();
                    BizLogger.error("SmoothSeekBar", "x:" + currPoint + " center:" + progress + " largeSide:" + validPaddingArea + " thumbSide:" + screenMinSize);

                    if (currPoint < (progress - validPaddingArea) || currPoint > (progress + validPaddingArea)) {
                        return false;
                    }
                }
                result = true;
                // touchListener is called without a null check, so setTouchListener must run
                // before the first accepted press.
                touchListener.onTouchDown(this);

                requestParentIntercept(true);
                try {
                    NativeGestureUtil.notifyNativeGestureStarted(this, event);
                } catch (NullPointerException e) {
                    BizLogger.logException(e, "None of this view's parents is RootView");
                }

                break;
            case MotionEvent.ACTION_MOVE:
                BizLogger.error("SmoothSeekBar", "onTouchEvent ACTION_MOVE");
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                BizLogger.error("SmoothSeekBar", "onTouchEvent ACTION_UP isTappable:" + isTappable());
                // Returning true here without calling super keeps the tap out of the seek bar's
                // own release handling.
                if (!isTappable() && !dragging) {
                    //点击事件
                    touchListener.onTouchUp(this);

                    // 回退一些样式
                    setPressed(false);
                    invalidate();

                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                BizLogger.error("SmoothSeekBar", "onTouchEvent ACTION_CANCEL");
                dragging = false;
                break;
            default:
                break;
        }
        // An accepted press reports true even when super declines the event.
        return super.onTouchEvent(event) || result;
    }

    public void setDraggableStyle(int draggableStyle) {
        this.draggableStyle = draggableStyle;
        if (draggableStyle == 0) {
            setEnabled(false);
            return;
        }
        setEnabled(true);
    }

    public void setTappable(boolean tappable) {
        this.tappable = tappable;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * 监听接口
     */
    interface TouchListener {
        /**
         * Called for each accepted press.
         */
        void onTouchDown(SeekBar seekBar);

        /**
         * Called for a release with no move in between while the bar is not tappable.
         */
        void onTouchUp(SeekBar seekBar);
    }
}
