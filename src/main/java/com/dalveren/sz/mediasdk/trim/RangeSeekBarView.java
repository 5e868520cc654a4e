/*
 * Draws a video trim bar. It shades the area outside a selected range, draws two thumb bitmaps
 * that bound the range with bars along its top and bottom, and draws a vertical line bitmap that
 * marks playback. Thumb positions are normalized values that valueToX maps into the padded width,
 * while normalizedLineValue is a fraction of the whole view width. A touch picks a handle in
 * evalPressedThumb, moves it through trackTouchEvent and the calc methods, and the result reaches
 * an OnRangeSeekBarChangeListener from onDraw while pressed and again on release. A ValueAnimator
 * is aimed at the span between the thumbs' inner edges, and callers can also place the line from
 * playback time with updateLineProgress or updateAnimProgress.
 */
package com.dalveren.sz.mediasdk.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.ref.WeakReference;

/**
 * Trim bar with a minimum thumb, a maximum thumb and an animated playback line.
 */
public class RangeSeekBarView extends View {

    /**
     * Identifies which handle a touch grabbed; LINE is the playback line, which can be dragged
     * like a thumb. Within this class the label from toString only appears in log output.
     */
    public enum Thumb {

        MIN("Thumb.Min"), MAX("Thumb.Max"), LINE("Thumb.Line");

        private String name;

        Thumb(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Handle chosen on ACTION_DOWN and cleared on ACTION_UP and ACTION_CANCEL; null means no
     * handle is held. Tracking, snapping and the listener callbacks read it, so it must stay set
     * until onTrackingStop has run.
     */
    private Thumb pressedThumb;

    /**
     * These checks are null-safe and return false between gestures, when pressedThumb is null.
     */
    private boolean isLineThumbSelected() {
        return pressedThumb != null && pressedThumb.equals(Thumb.LINE);
    }

    private boolean isMaxThumbSelected() {
        return pressedThumb != null && pressedThumb.equals(Thumb.MAX);
    }

    private boolean isMinThumbSelected() {
        return pressedThumb != null && pressedThumb.equals(Thumb.MIN);
    }

    /**
     * Animates normalizedLineValue between two fractions of the view width. Its values and
     * duration come from resetAnimValues and resetAnimDuration, which are rerun when the thumbs or
     * the width change.
     */
    private ValueAnimator animator;

    /**
     * Sets the duration so the line crosses pixels at the same rate that time passes over the
     * track: the pixel span is scaled by the absolute range over the track length. For width 1000,
     * thumbWidth 33, lineWidth 12, range 0..10000 and thumbs at 0 and 1, left is 33, right is 955
     * and totalLength is 922, so the duration is 10000 * 922 / 922 = 10000. isReset starts from
     * the min thumb's inner edge; otherwise it starts from the current line. Math.max keeps the
     * duration at 1 or more even when right does not exceed left.
     */
    private void resetAnimDuration(boolean isReset) {
        float left = isReset ? valueToX(normalizedMinValue) + thumbWidth : valueToX(normalizedLineValue);
        float right = valueToX(normalizedMaxValue) - thumbWidth - lineWidth;
        int totalLength = getWidth() - thumbWidth * 2 - lineWidth;
        long gap = Math.max(1, (long) ((absoluteMaxValue - absoluteMinValue) * (right - left) / (totalLength * 1.0F)));
        animator.setDuration(gap);
        MediaLog.i("test", "resetAnimDuration : duration = " + gap + "absoluteMinValuePrim = " + absoluteMinValue + "absoluteMaxValuePrim = " + absoluteMaxValue);
        MediaLog.i("RangeSeekBarView", "resetAnimDuration : duration = " + gap);
    }

    /**
     * Start and end are fractions of the whole view width, matching normalizedLineValue. With the
     * numbers above the animator runs from 33 / 1000 = 0.033 to 955 / 1000 = 0.955. The end leaves
     * room for the line bitmap so it stays clear of the right thumb.
     */
    private void resetAnimValues(boolean isReset) {
        float left = isReset ? (valueToX(normalizedMinValue) + thumbWidth) / (getWidth() * 1.0F) : (float) normalizedLineValue;
        float right = (valueToX(normalizedMaxValue) - lineWidth - thumbWidth) / (getWidth() * 1.0F);
        animator.setFloatValues(left, right);
        MediaLog.i("RangeSeekBarView", "resetAnimValues : left = " + left + "   rightValue = " + right);
    }

    /**
     * Precondition: pressedThumb is non-null. The values 0 and 1 are not final positions, because
     * drawLineBitmap clamps them on the next draw to the nearest allowed bound. For LINE the value
     * is left unchanged and only a redraw is requested.
     */
    private void snapLineToThumb() {
        if (pressedThumb.equals(Thumb.MIN)) {
            normalizedLineValue = 0.0;
        } else if (pressedThumb.equals(Thumb.MAX)) {
            normalizedLineValue = 1.0;
        }
        invalidate();
    }

    /**
     * Keeps the line between the thumbs in view-width fractions. Its left bound is the min thumb's
     * inner edge and its right bound is the max thumb's inner edge minus the line width. For width
     * 1000, thumbWidth 33, lineWidth 12 and thumbs at 0.2 and 0.8, the allowed range is 0.233 to
     * 0.755.
     */
    private void clampLineValue() {
        double min = (valueToX(normalizedMinValue) + thumbWidth) / (getWidth() * 1.0F);
        double max = (valueToX(normalizedMaxValue) - thumbWidth - lineWidth) / (getWidth() * 1.0F);
        double value = Math.max(min, Math.min(normalizedLineValue, max));
        normalizedLineValue = value;
    }

    /**
     * 处理直接拖动line的情况下（不在min和max范围内）
     */
    private void clampLineValueOutside() {
        // Uses the same bounds as clampLineValue, but taken from the ends of the whole track
        // (normalized 0 and 1) rather than from the current thumbs, so the line may sit outside
        // the selection. With the numbers above the bounds are 0.033 and 0.955.
        double min = (valueToX(0) + thumbWidth) / (getWidth() * 1.0F);
        double max = (valueToX(1) - thumbWidth - lineWidth) / (getWidth() * 1.0F);
        double value = Math.max(min, Math.min(normalizedLineValue, max));
        MediaLog.i("===ming====",
                "===ming==== resetNormalLineValueForOutSide minLineValue=" + min + " ,maxLineValue" + max
                        + " ,normalizedLineValue=" + normalizedLineValue);
        normalizedLineValue = value;
    }

    /**
     * Multiplier on half a thumb width for the touch radius in evalPressedThumb; with
     * halfThumbWidth 16, a thumb grabs touches within 48 px.
     */
    private static final int BARRIER = 3;

    private final Paint leftTextPaint = new Paint();

    private final Paint rightTextPaint = new Paint();

    /**
     * Fills the areas left and right of the selection in onDraw when needBackgroundColor is set;
     * its colour is assigned in initBitmapsAndPaints.
     */
    private final Paint maskPaint = new Paint();

    /**
     * initBitmapsAndPaints replaces the decoded bitmaps with scaled copies, so these fields hold
     * the drawn size.
     */
    private Bitmap leftThumbBitmap, rightThumbBitmap, lineBitmap;

    // Line bitmap width and thumb width
    private int thumbWidth, lineWidth;

    /**
     * Halves of thumbWidth and lineWidth, computed with integer division before widening, so an
     * odd width rounds down: 33 gives 16.
     */
    private float halfThumbWidth, halfLineWidth;

    /**
     * Height in pixels of the top and bottom bars drawn between the thumbs.
     */
    private int barThickness;

    // distance to the top of the screen from where the thumbs and bar should draw.
    private int thumbTopMargin;

    /**
     * Time span that the whole track stands for; each time conversion maps normalized 0 to
     * absoluteMinValue and 1 to absoluteMaxValue.
     */
    private double absoluteMinValue, absoluteMaxValue;

    /**
     * Platform touch slop in pixels; a move must exceed it before the slop branch in ACTION_MOVE
     * starts tracking.
     */
    private int touchSlop;

    /**
     * Selects the alternate thumb drawables, and also makes resetOverscrollFlags clear the
     * overscroll flags before each listener call.
     */
    private boolean useAltBitmaps;

    private boolean needBackgroundColor = true;

    // 显示 mask div
    private boolean needForegroundColor;

    /**
     * When false, the thumbs, bars and overlay are not drawn, and evalPressedThumb skips assigning
     * MIN or MAX in its first pass.
     */
    private boolean needDrawThumb = true;

    /**
     * Placeholder id that is kept until ACTION_DOWN records the id of a real pointer.
     */
    private static final int INITIAL_ACTIVE_POINTER_ID = 255;

    /**
     * Same bit layout as the platform's MotionEvent pointer-index fields: the index of the pointer
     * that changed sits in bits 8 to 15 of the action.
     */
    private static final int ACTION_POINTER_INDEX_MASK = 0x0000ff00, ACTION_POINTER_INDEX_SHIFT = 8;

    /**
     * X of the touch when the gesture or the newest pointer went down; it is the origin for the
     * slop test.
     */
    private float lastTouchX;

    private int activePointerId = INITIAL_ACTIVE_POINTER_ID;

    /**
     * Shortest selection allowed, in the units of the absolute range; calcThumbValue turns it into
     * shootDistance in pixels.
     */
    private long minShootTime = 3000;

    /**
     * Pixel equivalent of minShootTime over the track between the thumbs, recomputed on each
     * calcThumbValue call.
     */
    private double shootDistance = 1;

    /**
     * When true, each qualifying ACTION_MOVE also calls onRangeSeekBarValuesChanged.
     */
    private boolean notifyWhileDragging = false;

    /**
     * Set during a move when both thumbs sit at 0 and 1 and one of them has changed since the
     * previous notifying move.
     */
    private boolean isLeftOverscroll;

    /**
     * Set by calcThumbValue when the dragged thumb is pushed more than 20 px past its limit; this
     * happens for both thumbs.
     */
    private boolean isRightOverscroll;

    /**
     * notifiedDrag and notifiedSlide limit the left- and right-overscroll notifications to one per
     * gesture; resetDragFlags clears them on ACTION_UP and ACTION_CANCEL.
     */
    private boolean notifiedDrag;

    private boolean notifiedSlide;

    /**
     * When true, the line may be placed anywhere on the track rather than only between the thumbs.
     * The flag decides which clamp and calc methods are used for the line.
     */
    private boolean allowLineOutSide;

    /**
     * 线的颜色
     */
    private int highlightColor = getContext().getResources().getColor(TrimResourceIds.trimTextRes);

    /**
     * 拖动和释放时播放状态时设置，默认是是释放时播放
     */
    private boolean playStateWhenDrag = true;

    /**
     * 线的动画值
     */
    private double normalizedLineValue = 0;

    /**
     * 左滑块初始x值
     */
    private double normalizedMinValue = 0d;

    /**
     * 右滑块初始x值
     */
    private double normalizedMaxValue = 1d;

    /**
     * 左滑块初始时间
     */
    private double normalizedMinTime = 0d;

    /**
     * 右滑块初始时间
     */
    private double normalizedMaxTime = 1d;

    /**
     * Should the line draw while a usr is dragging a thumb
     */
    private boolean drawLine = true;

    /**
     * Set from outside through setTouchDown; while it is true, onTouchEvent hands every event to
     * the base View.
     */
    private boolean isTouchDown;

    /**
     * True from an ACTION_DOWN that hit a handle until ACTION_UP or ACTION_CANCEL; callers read it
     * through isPressing().
     */
    private boolean isPressing = false;

    private Paint bitmapPaint;

    /**
     * Paints the top and bottom bars in highlightColor.
     */
    private Paint barPaint;

    // Bar y position offset
    private float barOffsetY = 0f;

    /**
     * Receives every notification. Each call site checks it for null first, so the view works
     * without a listener.
     */
    private OnRangeSeekBarChangeListener changeListener;

    //lastMinValue和lastMaxValue如果发现滑块被推着走
    private double lastMinValue = 0;

    /**
     * lastMinValue and lastMaxValue hold the normalized thumb values from the previous notifying
     * move; the current values are compared with them to detect the pushed state.
     */
    private double lastMaxValue = 1;

    // 如果是overlay模式则添加一个遮罩
    private Paint overlayPaint = new Paint();

    /**
     * True between onTrackingStart and onTrackingStop. While it is set, moves are tracked at once
     * and updateLineVisibility is ignored.
     */
    private boolean isDragging;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Right end of the mask, excluding the right padding.
        int width = getWidth() - getPaddingRight();

        // Inner edges of the thumbs. The min thumb is drawn to the right of its x and the max
        // thumb to the left of its x, so the selection lies between x + thumbWidth and x -
        // thumbWidth.
        float leftEdge = valueToX(normalizedMinValue) + thumbWidth;
        float rightEdge = valueToX(normalizedMaxValue) - thumbWidth;
        // 绘制背景
        if (needBackgroundColor) {
            // Two rectangles cover the area outside the selection: one from the left of the view
            // to the min thumb's inner edge, the other from the max thumb's inner edge to the
            // right padding.
            Rect clipBounds1 = new Rect(0, 0, (int) leftEdge, getHeight());
            Rect clipBounds2 = new Rect((int) rightEdge, 0, width, getHeight());
            canvas.drawRect(clipBounds1, maskPaint);
            canvas.drawRect(clipBounds2, maskPaint);
        }

        if (needDrawThumb) {
            //绘制横线
            canvas.drawRect(leftEdge, barOffsetY + thumbTopMargin, rightEdge,
                    barOffsetY + thumbTopMargin + barThickness, barPaint);

            // The bottom bar mirrors the top one, inset by thumbTopMargin from the bottom;
            // barOffsetY only shifts the top bar.
            canvas.drawRect(leftEdge, getHeight() - thumbTopMargin - barThickness, rightEdge,
                    getHeight() - thumbTopMargin, barPaint);
            // The overlay fills the space between the two bars, tinting the selected range.
            if (needForegroundColor) {
                canvas.drawRect(leftEdge, barOffsetY + thumbTopMargin + barThickness, rightEdge,
                        getHeight() - thumbTopMargin - barThickness, overlayPaint);
            }

            // Draw minimum thumb
            drawThumb(valueToX(normalizedMinValue), false, canvas, true);

            // Draw maximum thumb
            drawThumb(valueToX(normalizedMaxValue), false, canvas, false);
        }

        // drawLine is false while a min or max thumb is held, so the line is hidden and kept at
        // the min thumb's inner edge. Otherwise drawLineBitmap clamps the line before drawing it.
        if (drawLine) {
            drawLineBitmap(canvas);
        } else {
            syncLineToMin();
        }

        // While the view is pressed, each redraw reports the current times to the listener with
        // needPost2UI and fromUp false. As a result, every invalidate during a drag yields one
        // onRangeChanged call.
        if (isPressed()) {
            notifyRangeChanged();
        }
    }

    /**
     * Draws the line bitmap.
     * @param canvas
     */
    private void drawLineBitmap(Canvas canvas) {
        // Clamping at draw time keeps values set by the animator, by snapLineToThumb or by callers
        // inside the allowed span before they become pixels.
        if (!allowLineOutSide) {
            clampLineValue();
        } else {
            clampLineValueOutside();
        }

        //计算line的区域
        int padding = ScreenUtils.dip2px(getContext(), 2);
        // The line is drawn from its left edge x at the scaled bitmap width, leaving 2 dp above
        // and below.
        Rect rect = new Rect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());
        RectF rectF = new RectF(valueToX(normalizedLineValue), padding,
                valueToX(normalizedLineValue) + lineBitmap.getWidth(), getHeight() - padding);
        canvas.drawBitmap(lineBitmap, rect, rectF, bitmapPaint);
    }

    /**
     * The min thumb's x is its left edge and the max thumb's x is its right edge, which is why the
     * max rectangle starts at screenCord - thumbWidth.
     */
    private void drawThumb(float screenCord, boolean pressed, Canvas canvas, boolean isLeft) {

        Rect src = new Rect(0, 0, leftThumbBitmap.getWidth(), leftThumbBitmap.getHeight());
        RectF rect = isLeft ?
                new RectF(screenCord, thumbTopMargin, screenCord + leftThumbBitmap.getWidth(),
                        getHeight() - thumbTopMargin) :
                new RectF(screenCord - thumbWidth, thumbTopMargin,
                        screenCord - thumbWidth + rightThumbBitmap.getWidth(), getHeight() - thumbTopMargin);
        canvas.drawBitmap((isLeft ? leftThumbBitmap : rightThumbBitmap), src, rect, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec the view falls back to 300 by 120 px; with EXACTLY or AT_MOST
        // it takes the offered size in full.
        int width = 300;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = 120;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Bundle the important stuff
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the thumb positions and their times are kept; the line value and the absolute range
        // are not written to the bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);
        bundle.putDouble("MIN_TIME", normalizedMinTime);
        bundle.putDouble("MAX_TIME", normalizedMaxTime);
        return bundle;
    }

    /**
     * Restore the important stuff
     */
    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // Assumes the state is the Bundle built by onSaveInstanceState; any other Parcelable would
        // fail the cast.
        Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble("MIN");
        normalizedMaxValue = bundle.getDouble("MAX");
        normalizedMinTime = bundle.getDouble("MIN_TIME");
        normalizedMaxTime = bundle.getDouble("MAX_TIME");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        MediaLog.i("RangeSeekBarView", "onSizeChanged...");
        // The animation bounds depend on getWidth, so they are rebuilt for the new size, starting
        // from the min thumb's inner edge.
        resetAnimValues(true);
        resetAnimDuration(true);
        // Posted so the listener is called after the current message. maxPosValue is the right end
        // of the full track minus both thumbs and the line: 1000 - (66 + 12) = 922 for a 1000 px
        // view.
        post(new Runnable() {
            @Override
            public void run() {
                float maxPosValue = valueToX(1.0) - (thumbWidth * 2 + lineWidth);
                if (changeListener != null) {
                    changeListener.onMaxPositionReady(maxPosValue);
                }
            }
        });
    }

    /**
     * Handles different {@link MotionEvent} obtained from the user's touch.
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // These early returns let an outside owner or a second finger take over: the base View
        // handles the event and no handle moves.
        if (isTouchDown) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        // A disabled view does not consume the touch.
        if (!isEnabled()) return false;
        int pointerIndex;

        final int action = event.getAction();
        // Masking drops the pointer-index bits so that pointer actions match their case labels.
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:

            // Remember where the motion event started
            lastTouchX = event.getX(event.findPointerIndex(event.getPointerId(event.getPointerCount() - 1)));

            // The pointer id is kept so that later moves can be checked to come from the same
            // finger.
            activePointerId = event.getPointerId(event.getPointerCount() - 1);
            pressedThumb = evalPressedThumb(lastTouchX);

            // Only handle thumb presses.
            if (pressedThumb == null) {
                // A touch that misses every handle is left to the base View, so the gesture is not
                // captured here.
                return super.onTouchEvent(event);
            } else {
                // Holding a thumb hides the playback line until release; meanwhile onDraw keeps
                // the line at the min thumb's inner edge.
                if (isMaxThumbSelected() || isMinThumbSelected()) {
                    drawLine = false;
                }
            }
            // setPressed makes onDraw report the range on each redraw. onTrackingStart sets
            // isDragging, so the rest of the gesture is tracked without the slop check.
            setPressed(true);
            onTrackingStart();
            isPressing = true;
            // Stops a scrolling parent from intercepting the drag.
            requestNoIntercept();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            final int index = event.getPointerCount() - 1;
            lastTouchX = event.getX(index);
            activePointerId = event.getPointerId(index);
            invalidate();
            break;

        case MotionEvent.ACTION_MOVE:
            int moveIndex = event.getPointerCount() - 1;
            int pointerId = event.getPointerId(moveIndex);

            // Moves are ignored unless a handle is held and the move comes from the recorded
            // pointer.
            if (pressedThumb != null && pointerId == activePointerId) {
                if (isDragging) {
                    // Scrolling via drag - will only happen only
                    // after user’s finger crossed the scroll threshold
                    trackTouchEvent(event);
                } else {
                    pointerIndex = event.findPointerIndex(activePointerId);
                    final float x = event.getX(pointerIndex);

                    // Tracking starts only after the finger has moved farther than touchSlop from
                    // the down position.
                    if (Math.abs(x - lastTouchX) > touchSlop) {
                        // Scroll to follow the motion event
                        setPressed(true);
                        MediaLog.e("RangeSeekBarView", "没有拖住最大最小值");
                        invalidate();
                        onTrackingStart();
                        trackTouchEvent(event);
                        requestNoIntercept();
                    }
                }

                // Listener updates during the drag are sent with action 2. Each overscroll case is
                // sent once per gesture, while the plain case is sent on every move.
                if (notifyWhileDragging && changeListener != null) {
                    //被推的方式
                    if (normalizedMinValue == 0 && normalizedMaxValue == 1
                            && (normalizedMaxValue != lastMaxValue || normalizedMinValue != lastMinValue)) {
                        // When both thumbs sit at the track ends and one of them changed since the
                        // last move, the thumbs count as pushed, and this is reported as left
                        // overscroll.
                        isLeftOverscroll = true;
                    }
                    //被视频的一边推着走，自身知道
                    if (isLeftOverscroll) {
                        //只通知一次就好
                        if (!notifiedDrag) {
                            // resetOverscrollFlags clears the flags only when useAltBitmaps is
                            // set, so in that mode the listener receives false for both flags.
                            resetOverscrollFlags();
                            changeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(),
                                    getSelectedMaxValue(), 2, isRightOverscroll,
                                    isLeftOverscroll, pressedThumb);
                        }
                        //这儿不true就循环了
                        notifiedDrag = true;
                    } else if (isRightOverscroll) {
                        //只通知一次就好
                        if (!notifiedSlide) {
                            resetOverscrollFlags();
                            changeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(),
                                    getSelectedMaxValue(), 2, isRightOverscroll,
                                    isLeftOverscroll, pressedThumb);
                        }
                        //这儿不true就循环了
                        notifiedSlide = true;
                    } else {
                        resetOverscrollFlags();
                        changeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(),
                                getSelectedMaxValue(), 2, isRightOverscroll,
                                isLeftOverscroll, pressedThumb);
                    }
                    // The flags are cleared after each notification and the current values stored,
                    // so the next move compares against them.
                    isLeftOverscroll = false;
                    isRightOverscroll = false;
                    lastMinValue = normalizedMinValue;
                    lastMaxValue = normalizedMaxValue;
                }
            }

            break;

        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(event);
            invalidate();
            break;

        case MotionEvent.ACTION_UP:
            isPressing = false;

            // 内部拖拽结束通知外部，并且更新外部的各个指示
            if (changeListener != null) {
                // Reported with needPost2UI and fromUp true. It uses the values from the last
                // move, before the final trackTouchEvent below.
                changeListener.onRangeChanged(getSelectLineValue(),
                        getSelectedMinValue(), getSelectedMaxValue(), pressedThumb,
                        true, true);
            }

            int upIndex = event.getPointerCount() - 1;
            int id = event.getPointerId(upIndex);
            // The up event is tracked once more so the handle lands under the lifted finger.
            if (isDragging) {
                if (id == activePointerId) {
                    trackTouchEvent(event);
                }
            }

            // onTrackingStop reads pressedThumb, so it has to run before pressedThumb is cleared
            // below.
            onTrackingStop();
            setPressed(false);
            drawLine = true;
            invalidate();
            pressedThumb = null;

            // Lets the next gesture send its one-time overscroll notifications again.
            resetDragFlags();
            break;

        case MotionEvent.ACTION_CANCEL:
            isPressing = false;

            // Cancel skips both the final tracking and the listener's range report; tracking is
            // stopped only if it had started.
            if (isDragging) {
                onTrackingStop();
                setPressed(false);
            }
            drawLine = true;
            invalidate();
            pressedThumb = null;
            resetDragFlags();
            break;
        }
        return true;
    }

    private void resetDragFlags() {
        notifiedDrag = false;
        notifiedSlide = false;
    }

    /**
     * Extracts the index of the lifting pointer from the action bits. If that pointer was the
     * tracked one, the other of the first two pointers takes over, and its x becomes the new
     * origin.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex =
                (ev.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Measures from the line's right edge (x + lineWidth); with tolerance 0.5 and halfLineWidth 6,
     * a touch within 3 px of that edge counts.
     */
    private boolean isLineEdgeHit(final float screenCord, final double normalizedValue,
            final double tolerance) {
        return Math.abs(screenCord - valueToX(normalizedValue) - lineWidth)
                <= halfLineWidth * tolerance;
    }

    /**
     * Measures from the line's centre. evalPressedThumb passes BARRIER * halfThumbWidth /
     * halfLineWidth, so the radius works out to BARRIER * halfThumbWidth, the same as for the
     * thumbs.
     */
    private boolean isLineHit(final float screenCord, final double tolerance) {
        return Math.abs(screenCord - (valueToX(normalizedLineValue) + halfLineWidth))
                <= halfLineWidth * tolerance;
    }

    /**
     * Measures from the min thumb's inner (right) edge; calcThumbValue uses 0.5, so a touch within
     * a quarter thumb width of that edge leaves the thumb in place.
     */
    private boolean isMinSideHit(final float screenCord, final double normalizedValue,
            final double tolerance) {
        return Math.abs(screenCord - valueToX(normalizedValue) - thumbWidth)
                <= halfThumbWidth * tolerance;
    }

    /**
     * Measures from the value's x itself, which is the outer edge of either thumb; the radius is
     * halfThumbWidth * tolerance.
     */
    private boolean isThumbPressed(final float screenCord, final double normalizedValue,
            final double tolerance) {
        return Math.abs(screenCord - valueToX(normalizedValue)) <= halfThumbWidth * tolerance;
    }

    /**
     * A handle is a candidate when the touch falls within its radius, and distances to the thumb
     * centres and to the line's left edge then break ties. The sequential assignments rank LINE
     * over MAX over MIN. Each overlapping pair is then settled by the smaller distance, with ties
     * going to the second of the pair. When all three overlap, the chain first settles MIN against
     * MAX, and a strictly smallest distance overrides that. Returns null when nothing is in range.
     */
    private Thumb evalPressedThumb(float touchX) {
        final boolean minThumbPressed = isThumbPressed(touchX, normalizedMinValue, BARRIER);
        final boolean maxThumbPressed = isThumbPressed(touchX, normalizedMaxValue, BARRIER);
        final boolean lineThumbPressed = isLineHit(touchX, BARRIER * halfThumbWidth / halfLineWidth);
        Thumb pressedThumb = null;
        float minThumbPressedMinus = Float.MAX_VALUE;
        if (minThumbPressed && needDrawThumb) {
            // Distance from the min thumb's centre, x + halfThumbWidth.
            minThumbPressedMinus = Math.abs(touchX - (valueToX(normalizedMinValue) + halfThumbWidth));
            pressedThumb = Thumb.MIN;
            MediaLog.i("RangeSeekBarView", "evalPressedThumb minPressSlop " + minThumbPressedMinus);
        }
        float maxThumbPressedMinus = Float.MAX_VALUE;
        if (maxThumbPressed && needDrawThumb) {
            // Distance from the max thumb's centre, which lies halfThumbWidth left of its x.
            maxThumbPressedMinus = Math.abs(touchX - (valueToX(normalizedMaxValue) - halfThumbWidth));
            pressedThumb = Thumb.MAX;
            MediaLog.i("RangeSeekBarView", "evalPressedThumb maxPressSlop " + maxThumbPressedMinus);
        }
        float lineThumbPressedMinus = Float.MAX_VALUE;
        if (lineThumbPressed) {
            lineThumbPressedMinus = Math.abs(touchX - valueToX(normalizedLineValue));
            MediaLog.i("RangeSeekBarView", "evalPressedThumb linePressSlop " + lineThumbPressedMinus);
            pressedThumb = Thumb.LINE;
        }
        // Example: the min thumb is centred at 50 and the line's left edge is at 60. A touch at 58
        // is 8 from the thumb and 2 from the line, so LINE wins.
        if (minThumbPressed && maxThumbPressed) {
            pressedThumb = minThumbPressedMinus < maxThumbPressedMinus ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed && lineThumbPressed) {
            pressedThumb = minThumbPressedMinus < lineThumbPressedMinus ? Thumb.MIN : Thumb.LINE;
        } else if (maxThumbPressed && lineThumbPressed) {
            pressedThumb = maxThumbPressedMinus < lineThumbPressedMinus ? Thumb.MAX : Thumb.LINE;
        }
        if (minThumbPressed && maxThumbPressed && lineThumbPressed) {
            if (minThumbPressedMinus < maxThumbPressedMinus && minThumbPressedMinus < lineThumbPressedMinus) {
                pressedThumb = Thumb.MIN;
            }
            if (maxThumbPressedMinus < minThumbPressedMinus && maxThumbPressedMinus < lineThumbPressedMinus) {
                pressedThumb = Thumb.MAX;
            }
            if (lineThumbPressedMinus < minThumbPressedMinus && lineThumbPressedMinus < maxThumbPressedMinus) {
                pressedThumb = Thumb.LINE;
            }
        }
        if (pressedThumb != null) {
            MediaLog.i("RangeSeekBarView", "evalPressedThumb choose " + pressedThumb.toString() + " : " + touchX);
        } else {
            MediaLog.i("RangeSeekBarView", "evalPressedThumb choose None : " + touchX);
        }
        return pressedThumb;
    }

    /**
     * Clears both overscroll flags, but only when useAltBitmaps is set; otherwise the flags reach
     * the listener unchanged.
     */
    private void resetOverscrollFlags() {
        if (!useAltBitmaps) {
            return;
        }
        isRightOverscroll = false;
        isLeftOverscroll = false;
    }

    /**
     * Converts a touch x into a new normalized value for the min thumb (pressedThumb 0) or the max
     * thumb (any other value), keeping the thumbs shootDistance apart. It also updates
     * normalizedMinTime or normalizedMaxTime, sets isRightOverscroll when the finger overshoots by
     * more than 20 px, and returns 0 while the view has no width.
     */
    private double calcThumbValue(final float screenCord, final int pressedThumb) {
        int currentSeekbarWidth = getWidth();
        float current_width = currentSeekbarWidth;
        final double padding = 0;
        if (current_width <= 0.0f) {
            return 0d;
        }
        // Cleared on every call, so the flag reflects only the latest move.
        isRightOverscroll = false;
        //当前滑块的位置
        double thumbScreenCord = (double) (screenCord);
        //当前最小值的位置
        double minValueScreenCord = (double) valueToX(normalizedMinValue);

        double maxValueScreenCord = (double) valueToX(normalizedMaxValue);

        // Example: minShootTime 3000, range 0..10000 and width 1000 with thumbWidth 33 and
        // lineWidth 12 give 3000 / 10000 * 922 = 276.6 px.
        shootDistance = minShootTime * 1.0d / (absoluteMaxValue - absoluteMinValue)
                * (currentSeekbarWidth - thumbWidth * 2 - lineWidth);

        if (pressedThumb == 0) {
            // A touch close to the thumb's inner edge keeps the old value, so merely touching the
            // thumb does not shift it.
            if (isMinSideHit(screenCord, normalizedMinValue, 0.5)) {
                return normalizedMinValue;
            }
            // Space to the right of the max thumb's x; it stays zero if that x is beyond the view.
            float rightDistance = 0.0f;
            if (getWidth() - maxValueScreenCord >= 0) {
                rightDistance = (float) (getWidth() - maxValueScreenCord);
            }
            // Largest x the min thumb may reach: the thumb track (width minus both thumbs) less
            // the space right of the max thumb, shootDistance and the line width. With the max
            // thumb at 1 and the numbers above, this is 934 - (0 + 276.6 + 12) = 645.4.
            double maxMinGap = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb()
                    - (rightDistance + shootDistance + lineWidth);

            //跟随手指的跟踪。
            if (thumbScreenCord > minValueScreenCord) {

                //向右滑动了
                thumbScreenCord = minValueScreenCord + (thumbScreenCord - minValueScreenCord);
            } else if (thumbScreenCord <= minValueScreenCord) {
                thumbScreenCord = minValueScreenCord - (minValueScreenCord - thumbScreenCord);
            }
            if (thumbScreenCord > maxMinGap) {
                //向右越界了，记录一下超出的偏移量
                double rightOverscrollDistance = thumbScreenCord - maxMinGap;
                // The thumb stops at the limit, and an overshoot of more than 20 px marks
                // isRightOverscroll.
                thumbScreenCord = maxMinGap;
                MediaLog.i("RangeSeekBarView", "Right Going Further by: " + rightOverscrollDistance);
                //如果超过20px，就可以招待滚动了
                double overscrollTransformY = 20;
                if (rightOverscrollDistance > overscrollTransformY) {
                    isRightOverscroll = true;
                }
            } else {
                thumbScreenCord = Math.min(thumbScreenCord, maxMinGap);
            }
            // The min time and the min position are the same fraction here: at the limit, 645.4 /
            // 1000 = 0.6454, clamped to 0..1.
            normalizedMinTime = Math
                    .min(1d, Math.max(0d, (thumbScreenCord / (1F * current_width))));
            return Math.min(1d, Math.max(0d, (thumbScreenCord / (current_width - 0))));
        } else {
            // A touch within a quarter thumb width of the max thumb's x leaves the thumb in place.
            if (isThumbPressed(screenCord, normalizedMaxValue, 0.5)) {
                return normalizedMaxValue;
            }
            // Largest allowed distance from the touch to the view's right end. With the min thumb
            // at 0 this is 934 - (0 + 276.6 + 12) = 645.4, so the max thumb cannot go left of
            // 354.6.
            double maxMinGap = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb()
                    - (minValueScreenCord + shootDistance + lineWidth);
            if (thumbScreenCord > maxValueScreenCord) {

                //向右滑动了
                thumbScreenCord = maxValueScreenCord + (thumbScreenCord - maxValueScreenCord);
            } else if (thumbScreenCord <= maxValueScreenCord) {
                thumbScreenCord = maxValueScreenCord - (maxValueScreenCord - thumbScreenCord);
            }
            // curGap is the space between the touch and the right end of the view.
            double curGap = getWidth() - thumbScreenCord;
            if (curGap > maxMinGap) {
                //横向越界的话，按照最大距离来
                thumbScreenCord = getWidth() - maxMinGap;
                //记录一下超出的偏移量
                double leftOverscrollDistance = curGap - maxMinGap;
                MediaLog.i("RangeSeekBarView", "Left Going Further by: " + leftOverscrollDistance);
                //如果超过20px，就可以招待滚动了
                double overscrollTransformY = 20;
                // An overshoot past this limit is also reported through isRightOverscroll, the
                // same flag the min thumb uses.
                if (leftOverscrollDistance > overscrollTransformY) {
                    isRightOverscroll = true;
                }
                curGap = maxMinGap;
            } else {
                curGap = Math.min(curGap, maxMinGap);
            }
            // Within thumbWidth * 2 / 3 of the right end (integer maths gives 22 px for a 33 px
            // thumb), the thumb snaps fully right and the max time becomes 1.
            if (curGap < thumbWidth * 2 / 3) {
                thumbScreenCord = getWidth();
                curGap = 0;
            }
            // The max time is measured from the right end: a curGap of 100 on a 1000 px view gives
            // 0.9.
            normalizedMaxTime = Math
                    .min(1d, Math.max(0d, (1f - curGap / (1F * current_width))));
            return Math.min(1d, Math.max(0d,
                    (thumbScreenCord - padding) / (current_width - padding)));
        }
    }

    /**
     * Maps a touch x to a line value as a fraction of the view width. It caps only the right side
     * here, at the max thumb's inner edge minus the line width, and snaps to 0 below thumbWidth *
     * 2 / 3 px. setNormalizedLineValue then applies the remaining bound.
     */
    private double calcLineValue(final float screenCord) {
        int currentSeekbarWidth = getWidth();
        float current_width = currentSeekbarWidth;
        final double padding = 0;

        if (current_width <= 0.0f) {
            return 0d;
        }
        double curLineValue = (double) (screenCord);
        double minValueScreenCord = (double) valueToX(normalizedMinValue);
        double maxValueScreenCord = (double) valueToX(normalizedMaxValue);
        // A touch within a quarter line width of the line's right edge keeps the current value.
        if (isLineEdgeHit(screenCord, normalizedLineValue, 0.5)) {
            return normalizedLineValue;
        }
        double maxGap = maxValueScreenCord - thumbWidth - lineWidth;
        //横向越界的话，按照最大距离来
        if (curLineValue > minValueScreenCord) {
            //向右滑动了
            curLineValue = minValueScreenCord + (curLineValue - minValueScreenCord);
        } else if (curLineValue <= minValueScreenCord) {
            curLineValue = minValueScreenCord - (minValueScreenCord - curLineValue);
        }
        double maxValueWithWhiteThumb = Math.min(curLineValue, maxGap);
        //隐藏掉最后趴在两个滑动块上，右边的部分
        if (maxValueWithWhiteThumb < thumbWidth * 2 / 3) {
            // Values this close to the left end become 0, which the later clamp raises to its
            // lower bound.
            maxValueWithWhiteThumb = padding;
        }
        curLineValue = maxValueWithWhiteThumb - padding;
        MediaLog.i("RangeSeekBarView",
                "calculate line value : screenCord = " + screenCord + "   current_width = " + curLineValue
                        + "   maxValue = " + valueToX(normalizedMaxValue));
        // Example: width 1000, max thumb at 0.8 and a touch at 900 give maxGap 800 - 33 - 12 =
        // 755, so the result is 0.755.
        double lineValue = curLineValue / (current_width - padding);
        return Math.min(1d, Math.max(0d, lineValue));
    }

    /**
     * 支持line在白色块之外的情况
     * @param screenCord
     * @return
     */
    private double calcLineValueFull(final float screenCord) {
        // Same mapping as calcLineValue, but capped at the end of the whole track rather than at
        // the max thumb, and without the near-edge check, so every touch moves the line.
        float current_width = getWidth();
        final double padding = 0;

        if (current_width <= 0.0f) {
            return 0d;
        }
        double curLineValue = (double) (screenCord);
        double minValueScreenCord = (double) valueToX(0);
        double maxValueScreenCord = (double) valueToX(1);
        double maxGap = maxValueScreenCord - thumbWidth - lineWidth;
        //横向越界的话，按照最大距离来
        if (curLineValue > minValueScreenCord) {
            //向右滑动了
            curLineValue = minValueScreenCord + (curLineValue - minValueScreenCord);
        } else if (curLineValue <= minValueScreenCord) {
            curLineValue = minValueScreenCord - (minValueScreenCord - curLineValue);
        }
        double maxValueWithWhiteThumb = Math.min(curLineValue, maxGap);
        //隐藏掉最后趴在两个滑动块上，右边的部分
        if (maxValueWithWhiteThumb < thumbWidth * 2 / 3) {
            maxValueWithWhiteThumb = padding;
        }
        curLineValue = maxValueWithWhiteThumb - padding;
        MediaLog.i("RangeSeekBarView",
                "calculate line value : screenCord = " + screenCord + "   current_width = " + curLineValue
                        + "   maxValue = " + valueToX(1));
        double lineValue = curLineValue / (current_width - padding);
        return Math.min(1d, Math.max(0d, lineValue));
    }

    //track滑动块
    private void trackTouchEvent(MotionEvent event) {
        // Multi-touch moves are ignored. If the tracked pointer is gone, the index lookup fails,
        // getX throws and the event is dropped.
        if (event.getPointerCount() > 1) {
            return;
        }
        int pointerIndex = event.findPointerIndex(activePointerId);
        float x;
        try {
            x = event.getX(pointerIndex);
        } catch (Exception e) {
            return;
        }

        // Each branch keeps min ≤ max with both values in 0..1 before it moves the line.
        if (Thumb.MIN.equals(pressedThumb)) {
            //最小值不得大于最大值
            normalizedMinValue = Math.max(0, Math.min(1, Math.min(calcThumbValue(x, 0), normalizedMaxValue)));
            //minpos发生改变
            if (allowLineOutSide) {
                // When the line is free, it follows the min thumb's inner edge and is then held
                // inside the full track.
                double minPosChanged =
                        (valueToX(normalizedMinValue) + thumbWidth * 1.0F) / (getWidth() * 1.0F);
                normalizedLineValue = minPosChanged;
                clampLineValueOutside();
                invalidate();
            } else {
                // Otherwise the line is set to 0; while the thumb is held, onDraw keeps the line
                // at the min thumb's inner edge.
                snapLineToThumb();
            }
            MediaLog.i("===ming====", "===ming==== trackTouchEvent min normalizedMinValue=" + normalizedMinValue
                    + " ,normalizedLineValue=" + normalizedLineValue);
        } else if (Thumb.MAX.equals(pressedThumb)) {
            normalizedMaxValue =
                    Math.max(0, Math.min(1, Math.max(calcThumbValue(x, 1), normalizedMinValue)));
            if (allowLineOutSide) {
                // When the line is free, the touch x is also turned into a line position capped at
                // the max thumb.
                double lineValue = calcLineValue(x);
                setNormalizedLineValue(lineValue);
            } else {
                snapLineToThumb();
            }
        } else if (Thumb.LINE.equals(pressedThumb)) {
            // Dragging the line uses the full track when the line may leave the range; otherwise
            // it uses the span between the thumbs.
            if (allowLineOutSide) {
                setNormalizedLineValue(calcLineValueFull(x));
            } else {
                setNormalizedLineValue(calcLineValue(x));
            }
            MediaLog.i("===ming====", "===ming==== trackTouchEvent LINE normalizedMinValue=" + normalizedMinValue
                    + " ,normalizedLineValue=" + normalizedLineValue);
        }
    }

    /**
     * Maps an absolute time to 0..1 without clamping: range 2000..12000 and time 4500 give 0.25. A
     * zero-width range returns 0 instead of dividing by zero.
     */
    private double normalizeTime(long time) {
        if (0 == absoluteMaxValue - absoluteMinValue) {
            return 0d;
        }
        return (time - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    /**
     * Sets normalized max value to value so that normalized min value <= value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    public void setNormalizedMaxValue(double value) {
        // Example: with min at 0.3, a request of 0.1 is raised to 0.3 and a request of 1.5 is
        // lowered to 1.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value. The View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    public void setNormalizedMinValue(double value) {
        // Example: with max at 0.6, 0.9 becomes 0.6 and -0.2 becomes 0. normalizedMinTime is not
        // changed here.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    public double getNormalizedLineValue() {
        return normalizedLineValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    /**
     * Reads normalizedMaxTime, which only calcThumbValue and state restore write, so
     * setNormalizedMaxValue does not change this result.
     */
    public long getSelectedMaxValue() {
        return valueToTime(normalizedMaxTime);
    }

    public long getSelectedMinValue() {
        return valueToTime(normalizedMinTime);
    }

    /**
     * The line's fraction of the view width is read as a fraction of the time range: 0.5 over
     * 2000..12000 gives 7000.
     */
    public long getSelectLineValue() {
        return valueToTime(normalizedLineValue);
    }

    /**
     * The cast truncates toward zero: 0.33333 over 0..10000 gives 3333.
     */
    private long valueToTime(double value) {
        return (long) (absoluteMinValue + value * (absoluteMaxValue - absoluteMinValue));
    }

    /**
     * Converts a normalized value into screen space.
     *
     * @param normalizedCord The normalized value to convert.
     * @return The converted value in screen space.
     */
    private float valueToX(double normalizedCord) {
        // Example: width 1000, padding 20 on each side and value 0.5 give 20 + 0.5 * 960 = 500.
        return (float) (getPaddingLeft() + normalizedCord * (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /**
     * Stops a running animator by pausing it first on API 19 and later, then cancelling, which
     * also fires the end callback and its log.
     */
    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            MediaLog.i("RangeSeekBarView", "cancelAnim...");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            }
            animator.cancel();
        }
    }

    /**
     * Marks the drag and tells the listener. It stops the animator so its updates cannot overwrite
     * the line while the user moves it, and a held thumb sends the line to its snap value.
     */
    void onTrackingStart() {
        MediaLog.i("RangeSeekBarView", "onStartTrackingTouch...");
        isDragging = true;
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(pressedThumb);
        }

        cancelAnimation();

        if (isMinThumbSelected() || isMaxThumbSelected()) {
            snapLineToThumb();
        }
    }

    /**
     * Ends the drag. With playStateWhenDrag false, only the max-thumb release is reported and the
     * animator is left as it is. Otherwise the animator is re-aimed from the current line after a
     * line drag, or from the min thumb's inner edge after a thumb drag. The release callbacks fire
     * and a running animator is cancelled.
     */
    void onTrackingStop() {
        MediaLog.i("RangeSeekBarView", "onStopTrackingTouch...");
        isDragging = false;

        if (changeListener != null) {
            changeListener.onStopTrackingTouch(pressedThumb);
        }

        if (!playStateWhenDrag) {
            if (changeListener != null) {
                if (isMaxThumbSelected()) {
                    // The snap happens only when a listener is set and the line is bound to the
                    // range.
                    if (!allowLineOutSide) {
                        snapLineToThumb();
                    }
                    changeListener.onMaxThumbReleasedWhilePaused();
                }
            }
            return;
        }
        if (isLineThumbSelected()) {
            MediaLog.i("RangeSeekBarView", "onStopTrackingTouch resetAnimValues false");
            resetAnimValues(false);
            resetAnimDuration(false);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        } else if (isMinThumbSelected() || isMaxThumbSelected()) {
            MediaLog.i("RangeSeekBarView", "onStopTrackingTouch resetAnimValues true");
            resetAnimValues(true);
            resetAnimDuration(true);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            if (changeListener != null) {
                if (isMinThumbSelected()) {
                    changeListener.onMinThumbReleased(true);
                }
                if (isMaxThumbSelected()) {
                    changeListener.onMaxThumbReleased(true);
                }
            }
        }
        // After this step the animator keeps its new values, duration and repeat count but is not
        // running.
        if (animator.isRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            }
            animator.cancel();
        }
        MediaLog.i("RangeSeekBarView", "startAnimAfterStop...");
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    /**
     * Performs the same steps as cancelAnimation.
     */
    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            MediaLog.i("RangeSeekBarView", "pauseAnim...");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            }
            animator.cancel();
        }
    }

    /**
     * The values are stored without clamping, so callers must pass 0 ≤ min ≤ max ≤ 1; the line
     * moves to the min thumb's inner edge.
     */
    public void setRange(double minValue, double maxValue) {
        normalizedMinValue = minValue;
        normalizedMaxValue = maxValue;
        syncLineToMin();
        invalidate();
    }

    /**
     * Offset by one thumb width, so a line at the inner edge of a min thumb at 0 reads 0.
     */
    public float getLinePosValue() {
        return valueToX(normalizedLineValue) - thumbWidth;
    }

    public float getMinPosValue() {
        return valueToX(normalizedMinValue);
    }

    /**
     * Offset by two thumbs and the line: with the max thumb at 1 on a 1000 px view this is 1000 -
     * 78 = 922, the same value that onMaxPositionReady sends.
     */
    public float getMaxPosValue() {
        return valueToX(normalizedMaxValue) - (thumbWidth * 2 + lineWidth);
    }

    /**
     * 触摸事件已经完成，重置动画
     *
     * @param isLineReset
     */
    public void resumeAnimation(boolean isLineReset) {
        // Only an idle animator is reconfigured. true aims it from the min thumb's inner edge, and
        // false aims it from the current line.
        if (animator != null && !animator.isRunning()) {
            MediaLog.i("RangeSeekBarView", "resumeAnim...");
            resetAnimValues(isLineReset);
            resetAnimDuration(isLineReset);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    /**
     * Shows the line when visibility is 0, otherwise hides it and pauses the animation.
     * Ignored while a thumb is being dragged.
     */
    public void updateLineVisibility(int visibility) {
        // Visibility 0 is View.VISIBLE; any other value hides the line and stops the animator
        // through pauseAnimation.
        if (isDragging) {
            return;
        }
        if (visibility != 0) {
            drawLine = false;
            pauseAnimation();
            invalidate();
        } else {
            drawLine = true;
            // When playStateWhenDrag is set, the animator is re-aimed from the min thumb;
            // otherwise only a redraw is requested.
            if (playStateWhenDrag) {
                resumeAnimation(true);
            } else {
                invalidate();
            }
        }
    }

    /**
     * Copies each animated value into normalizedLineValue and redraws. As an inner class it writes
     * the outer field directly; the weak reference only decides whether the view is still
     * reachable.
     */
    private class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

        private WeakReference<RangeSeekBarView> viewWR;

        AnimatorUpdateHandler(RangeSeekBarView view) {
            this.viewWR = new WeakReference<RangeSeekBarView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewWR == null) {
                return;
            }
            RangeSeekBarView view = viewWR.get();
            // setFloatValues makes the animated value a Float, so the cast unboxes it.
            double lineValue = (float) animation.getAnimatedValue();
            if (view != null) {
                normalizedLineValue = lineValue;
                // postInvalidate accepts the call from threads other than the UI thread.
                view.postInvalidate();
            }
        }
    }

    /**
     * Only repeats trigger work here: start and cancel do nothing, and end only logs.
     */
    private class AnimatorEventListener implements Animator.AnimatorListener {

        AnimatorEventListener(RangeSeekBarView view) {
            new WeakReference<RangeSeekBarView>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            MediaLog.i("RangeSeekBarView", "onAnimationEnd = " + animation.getDuration());
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        /**
         * On each repeat, the bounds are rebuilt from the min thumb's current inner edge and the
         * running animator is cancelled. The listener is then told through onLineAnimationRepeat.
         */
        @Override
        public void onAnimationRepeat(Animator animation) {
            MediaLog.i("RangeSeekBarView", "repeat anim value = " + animation.getDuration());
            resetAnimValues(true);
            resetAnimDuration(true);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            if (animator.isRunning()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animator.pause();
                }
                animator.cancel();
            }
            if (changeListener != null) {
                changeListener.onLineAnimationRepeat();
            }
        }
    }

    /**
     * Asks the parent chain not to intercept further events of this gesture, so a scrolling
     * container does not take over the drag.
     */
    private void requestNoIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Called from onDraw while pressed. The two false flags set it apart from the ACTION_UP call,
     * which passes true for both.
     */
    private void notifyRangeChanged() {
        if (changeListener != null) {
            changeListener.onRangeChanged(getSelectLineValue(),
                    getSelectedMinValue(), getSelectedMaxValue(), pressedThumb,
                    false, false);
        } else {
            MediaLog.e("mIsDragging", "mIsDragging is : " + isDragging);
        }
    }

    /**
     * While this flag is true, every touch goes to the base View and no handle moves.
     */
    public void setTouchDown(boolean touchDown) {
        isTouchDown = touchDown;
    }

    /**
     * 缩略图所占用的总长度（需要去除两头滑块部分）
     * @return
     */
    private int getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() {
        // Width left for the thumb track once both thumbs are removed: 1000 - 66 = 934 for 33 px
        // thumbs.
        return getWidth() - thumbWidth * 2;
    }

    /**
     * The two longs are the times at the track's ends. Touch slop is read from the platform
     * configuration before init loads the bitmaps.
     */
    public RangeSeekBarView(Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim) {
        super(context);
        this.absoluteMinValue = absoluteMinValuePrim;
        this.absoluteMaxValue = absoluteMaxValuePrim;
        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        init();
    }

    /**
     * Same as the other constructor, except that useAltBitmaps is set before init so the alternate
     * thumb drawables are loaded.
     */
    public RangeSeekBarView(Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim,
            boolean useAltBitmaps) {
        super(context);
        this.absoluteMinValue = absoluteMinValuePrim;
        this.absoluteMaxValue = absoluteMaxValuePrim;
        this.useAltBitmaps = useAltBitmaps;
        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        init();
    }

    /**
     * On Android 10 and later, force dark is disabled for this view, so system dark mode does not
     * recolour its bitmaps and paints.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        initBitmapsAndPaints();
    }

    private void initBitmapsAndPaints() {
        if (useAltBitmaps) {
            leftThumbBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.altLeftThumb);
            rightThumbBitmap =
                    BitmapFactory.decodeResource(getResources(), DrawableRes.altRightThumb);
        } else {
            leftThumbBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.leftThumb);
            rightThumbBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.rightThumb);
        }

        lineBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.lineRes);

        ScreenUtils.dip2px(getContext(), 7);
        thumbTopMargin = ScreenUtils.dip2px(getContext(), 10);
        barThickness = ScreenUtils.dip2px(getContext(), 2);

        // Thumbs are scaled to 11 by 55 dp and the line to 4 by 70 dp. thumbWidth and lineWidth
        // take these target sizes, so layout and hit tests match what is drawn.
        int w = leftThumbBitmap.getWidth();
        int h = leftThumbBitmap.getHeight();
        int thumbWidthPx = ScreenUtils.dip2px(getContext(), 11);
        int thumbHeightPx = ScreenUtils.dip2px(getContext(), 55);
        Matrix matrix = new Matrix();
        float scaleX = thumbWidthPx * 1.0f / w;
        float scaleY = thumbHeightPx * 1.0f / h;
        matrix.postScale(scaleX, scaleY);
        // w表示bitmap的宽，h我表示bitmap的高
        leftThumbBitmap = Bitmap.createBitmap(leftThumbBitmap, 0, 0, w, h, matrix, true);
        rightThumbBitmap = Bitmap.createBitmap(rightThumbBitmap, 0, 0, w, h, matrix, true);

        thumbWidth = thumbWidthPx;
        // Integer division happens before the float assignment: 33 / 2 gives 16.
        halfThumbWidth = thumbWidthPx / 2;
        int lw = lineBitmap.getWidth();
        int lh = lineBitmap.getHeight();
        int lineWidthPx = ScreenUtils.dip2px(getContext(), 4);
        int lineHeightPx = ScreenUtils.dip2px(getContext(), 70);
        Matrix lineMatrix = new Matrix();
        float lScaleX = lineWidthPx * 1.0f / lw;
        float lScaleY = lineHeightPx * 1.0f / lh;
        lineMatrix.postScale(lScaleX, lScaleY);
        lineBitmap = Bitmap.createBitmap(lineBitmap, 0, 0, lw, lh, lineMatrix, true);
        lineWidth = lineWidthPx;
        halfLineWidth = lineWidthPx / 2;

        // Colour of the mask outside the selection.
        int idBgColor = getContext().getResources().getColor(TrimResourceIds.trimIconRes);

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(idBgColor);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(highlightColor);

        leftTextPaint.setStrokeWidth(3);
        leftTextPaint.setARGB(255, 51, 51, 51);
        leftTextPaint.setTextSize(28);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(highlightColor);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);

        rightTextPaint.setStrokeWidth(3);
        rightTextPaint.setARGB(255, 51, 51, 51);
        rightTextPaint.setTextSize(28);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(highlightColor);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);

        // 每次重绘的时候构造实在太浪费了，直接在外面构造然后在这儿设置参数，最后直接drawRect就行了
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        // Semi-transparent tint for the optional overlay.
        overlayPaint.setARGB(0x66, 0xee, 0x4d, 0x2d);

        // Values and duration are left unset here; resetAnimValues and resetAnimDuration fill them
        // in from onSizeChanged and later calls. Linear interpolation keeps the line's speed
        // steady across the span.
        animator = new ValueAnimator();
        // animation setup
        AnimatorEventListener animatorEventListener = new AnimatorEventListener(this);
        AnimatorUpdateHandler animatorUpdateHandler = new AnimatorUpdateHandler(this);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(animatorEventListener);
        animator.addUpdateListener(animatorUpdateHandler);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * A callback received when the user sets or moves a thumb of the RangeSeekBarView.
     */
    public interface OnRangeSeekBarChangeListener {

        /**
         * Sent from onDraw while pressed with needPost2UI and fromUp false, and on ACTION_UP with
         * both true; the times come from the selected min, max and line values.
         */
        void onRangeChanged(long lineTime, long minTime, long maxTime, Thumb pressedThumb, boolean needPost2UI, boolean fromUp);

        /**
         * Sent from onTrackingStart with the handle being dragged.
         */
        void onStartTrackingTouch(Thumb pressedThumb);

        /**
         * Sent from onTrackingStop before any release handling.
         */
        void onStopTrackingTouch(Thumb pressedThumb);

        /**
         * Sent each time the animator repeats, after its bounds have been rebuilt.
         */
        void onLineAnimationRepeat();

        /**
         * Posted after a size change with the track's right limit in pixels.
         */
        void onMaxPositionReady(float max);

        /**
         * Sent during moves when notifyWhileDragging is set; action is always 2.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minTime, long maxTime, int action,
                boolean isRightOverscroll, boolean isLeftOverscroll, Thumb pressedThumb);

        /**
         * onMaxThumbReleased and onMinThumbReleased are sent with true after the matching thumb is
         * released while playStateWhenDrag is true.
         */
        void onMaxThumbReleased(boolean fromMax);

        /**
         * Sent when the max thumb is released while playStateWhenDrag is false.
         */
        void onMaxThumbReleasedWhilePaused();

        void onMinThumbReleased(boolean fromMin);
    }

    public void setOnRangeSeekBarChangeListener(
            OnRangeSeekBarChangeListener listener) {

        changeListener = listener;
    }

    /**
     * Set the value of the minimum thumb to progress
     *
     * @param time The absolute time of the minimum thumb
     */
    public void setSelectedMinValue(long time) {
        // Verify value within range
        if (0 == (absoluteMaxValue - absoluteMinValue)) {
            // prevent division by zero, simply return 0.
            setNormalizedMinValue(0d);
        } else {

            // normalizeTime also guards against a zero range; its result is then clamped to
            // 0..max.
            setNormalizedMinValue(normalizeTime(time));
        }
    }

    /**
     * Set the value of the maximum thumb to progress
     *
     * @param time The absolute time of the maximum thumb
     */
    public void setSelectedMaxValue(long time) {
        // Verify value within range
        if (0 == (absoluteMaxValue - absoluteMinValue)) {
            // With no time range, the max thumb goes to the end of the track.
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(normalizeTime(time));
        }
    }

    /**
     * Set the value of the line thumb to progress
     *
     * @param value The new normalized value between 0.0 and 1.0 inclusive
     */
    public void setNormalizedLineValue(double value) {
        // The value is a fraction of the view width and is clamped by the current mode: with
        // thumbs at 0.2 and 0.8 on a 1000 px view, 0.9 becomes 0.755 when the line is bound to the
        // range.
        normalizedLineValue = value;
        if (allowLineOutSide) {
            clampLineValueOutside();
        } else {
            clampLineValue();
        }
        invalidate();
    }

    /**
     * When false, releasing a handle leaves the animator alone, and updateLineVisibility only
     * redraws.
     */
    public void setPlayStateWhenDrag(boolean playStateWhenDrag) {
        this.playStateWhenDrag = playStateWhenDrag;
    }

    public boolean isPlayStateWhenDrag() {
        return playStateWhenDrag;
    }

    public boolean isPressing() {
        return isPressing;
    }

    /**
     * Takes effect at the next clamp or drag; the current line value is not re-clamped here.
     */
    public void setAllowLineOutSide(boolean allowLineOutSide) {
        this.allowLineOutSide = allowLineOutSide;
    }

    /**
     * Read at the next calcThumbValue call.
     */
    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNeedBackgroundColor(boolean needBackgroundColor) {
        this.needBackgroundColor = needBackgroundColor;
    }

    public void setNeedDrawThumb(boolean needDrawThumb) {
        this.needDrawThumb = needDrawThumb;
    }

    public void setNeedForegroundColor(boolean needForegroundColor) {
        this.needForegroundColor = needForegroundColor;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    /**
     * Like setRange, but the line keeps its value until the next draw clamps it.
     */
    public void resetRangeForInvoke(double start, double end) {
        this.normalizedMinValue = start;
        this.normalizedMaxValue = end;
        invalidate();
    }

    /**
     * Line fraction at the min thumb's inner edge: min 0.2 on a 1000 px view with 33 px thumbs
     * gives 0.233. It divides by getWidth, so it needs a laid-out view.
     */
    public void syncLineToMin() {
        normalizedLineValue = (valueToX(normalizedMinValue) + thumbWidth * 1.0F) / (getWidth() * 1.0F);
    }

    /**
     * Deferred through the UI thread's message queue, so it can be called from any thread and runs
     * after the current message.
     */
    public void postSyncLine() {
        post(new Runnable() {
            @Override
            public void run() {
                syncLineToMin();
                invalidate();
            }
        });
    }

    /**
     * Maps a playback time in startTime..endTime linearly onto the span between the thumbs' inner
     * edges and moves the animator's play time to match. With the span 0.033..0.955, start 0, end
     * 10000 and progress 5000, the line goes to 0.494.
     */
    public void updateAnimProgress(long progress, long startTime, long endTime) {
        float valueLeft = (valueToX(normalizedMinValue) + thumbWidth * 1.0F) / (getWidth() * 1.0F);
        float valueRight = (valueToX(normalizedMaxValue) - lineWidth - thumbWidth * 1.0F) / (getWidth() * 1.0F);
        animator.setCurrentPlayTime(progress - startTime);
        normalizedLineValue = ((progress - startTime) * 1.0f / (endTime - startTime)) * (valueRight - valueLeft)
                + valueLeft;
        postInvalidate();
    }

    /**
     * Uses the same mapping as updateAnimProgress but leaves the animator untouched, so the line
     * follows playback directly.
     */
    public void updateLineProgress(long progress, long startTime, long endTime) {
        float valueLeft = (valueToX(normalizedMinValue) + thumbWidth * 1.0F) / (getWidth() * 1.0F);
        float valueRight = (valueToX(normalizedMaxValue) - lineWidth - thumbWidth * 1.0F) / (getWidth() * 1.0F);
        normalizedLineValue = ((progress - startTime) * 1.0f / (endTime - startTime)) * (valueRight - valueLeft)
                + valueLeft;
        postInvalidate();
    }

    public void updateTimeRange(long minTimeMs, long maxTimeMs) {
        long minSeconds = minTimeMs / 1000L;
        long maxSeconds = maxTimeMs / 1000L;
    }
}
