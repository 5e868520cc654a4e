/*
 * Turns raw touch events on a sticker view into drag, pinch-scale, twist-rotate and tap gestures.
 * It applies them as translation, scale, rotation and pivot on the view and reports the view's
 * center, scale and rotation to a StickerCallback. onTouch feeds every event to a ScaleDetector,
 * handles single-finger dragging itself, passes events to an optional DeleteTouchHandler, and ends
 * with a GestureDetector for taps. currentScale, currentRotation and lastPivotX/Y hold the last
 * pose that passed isViewCovered, and rollbacks return to it; viewState holds the last pose found
 * inside the parent container, which is restored on release if the view was left outside.
 * setTargetView and setCallback must be called before the first ACTION_DOWN, because that path
 * reads both without null checks.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.graphics.Rect;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.framwork.common.ScaleDetector;
import com.dalveren.sz.mediasdk.sticker.framwork.common.Vector2D;
import com.dalveren.sz.mediasdk.sticker.framwork.common.utils.StickerViewUtils;

import java.io.Serializable;

public abstract class MultiTouchListener implements View.OnTouchListener {

    /**
     * DEFAULT_MAX_SCALE is the starting value of maxScale. The public static minScale is shared by
     * every instance and is the lower clamp in scaleAndRotate, whereas pinch scaling takes its
     * lower limit from getMinScale.
     */
    private static float DEFAULT_MAX_SCALE = 5.0f;
    private static float DEFAULT_MIN_SCALE = 0.2f;
    public static float minScale = 0.2f;
    /**
     * Present only when a delete button view was passed to the constructor; every use of it is
     * null-checked.
     */
    private DeleteTouchHandler helper;
    private boolean rotationEnabled = true;
    private boolean translationEnabled = true;
    private boolean scaleEnabled = true;
    private float maxScale = DEFAULT_MAX_SCALE;
    /**
     * Id of the pointer that drives the drag, or -1 while no finger is down. lastTouchX/Y are that
     * pointer's grab point in the view's own coordinates.
     */
    private int activePointerId = -1;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Scratch array that receives the view's screen position in isPointInView.
     */
    private int[] location = new int[2];
    private Rect bounds;
    private View targetView;
    private View parentView;
    private StickerCallback callback;
    private boolean coverCheckEnabled = false;
    private boolean dragEnabled = true;
    private boolean rotationAllowed = true;
    /**
     * 是否同时判断水平方向居中，为 false 时只判断垂直方向
     */
    private boolean centerJudgeEnabled = true;
    /**
     * 通过外部来控制，控制当前是否可以触摸操作
     * 触摸行为完全禁止，包括点击等等
     */
    private boolean touchEnabled = true;

    /**
     * Sets the return values of the scale callbacks: onScaleBegin returns it unchanged and onScale
     * returns its negation.
     */
    private boolean passThrough;
    /**
     * Pose snapshot from the last saveState, taken on ACTION_DOWN and each time checkHalfOut finds
     * the view inside its parent container.
     */
    private ViewState viewState;
    /**
     * Cleared on every ACTION_DOWN; while it is set, ACTION_MOVE does not drag.
     */
    private boolean touchLocked;
    /**
     * Last scale and rotation accepted by the coverage check; applyTransform, scaleAndRotate and
     * adjustTranslation roll back to them or test against them.
     */
    private float currentScale = 1;
    protected float currentRotation = 0.0f;
    /**
     * Pivot of the last accepted pinch step. lastPivotY at Integer.MIN_VALUE means there is none
     * yet, so a rollback then leaves the pivot unchanged.
     */
    private float lastPivotX = Integer.MIN_VALUE;
    private float lastPivotY = Integer.MIN_VALUE;
    /**
     * checkHalfOut sets outside when the view has left its parent container, and restoreState then
     * snaps the view back; halfOut only gates a log message on leaving.
     */
    private boolean halfOut = false;
    private boolean outside = false;
    private ClickCallback clickListener = null;
    private ScaleDetector gestureHelper;
    private final GestureDetector gestureDetector;
    private View touchView;

    /**
     * When a delete button view is given, a DeleteTouchHandler wraps it and relays its events: a
     * delete goes to onViewFocused, visibility goes to onTranslateChanged, and the scale state
     * goes into centerJudgeEnabled, which decides whether checkCenter reports horizontal
     * centering.
     */
    public MultiTouchListener(final View touchView, View deleteButtonView,
            View rootContainerView, boolean passThrough) {
        if (deleteButtonView != null) {
            helper = new DeleteTouchHandler(deleteButtonView);
            helper.setListener(new DeleteTouchHandler.DeleteListener() {
                @Override
                public void onDelete(View view) {
                    if (callback != null) {
                        callback.onViewFocused(view);
                    }
                }

                @Override
                public void onVisibilityChanged(boolean isVisiable) {
                    if (callback != null) {
                        callback.onTranslateChanged(isVisiable);
                    }
                }

                @Override
                public void onScaleStateChanged(boolean sateChanged) {
                    centerJudgeEnabled = sateChanged;
                }
            });

        }
        parentView = rootContainerView;
        this.passThrough = passThrough;
        gestureHelper = new ScaleDetector(new ScaleGestureListener());
        this.gestureDetector = new GestureDetector(new TapGestureListener());
        this.touchView = touchView;
        if (deleteButtonView != null) {
            // The rectangle is the button's layout position at construction time; isPointInView
            // later reuses it as scratch space and overwrites it.
            bounds = new Rect(deleteButtonView.getLeft(),
                    deleteButtonView.getTop(),
                    deleteButtonView.getRight(),
                    deleteButtonView.getBottom());
        } else {
            bounds = new Rect(0, 0, 0, 0);
        }
        touchEnabled = true;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setRotationAllowed(boolean rotationAllowed) {
        this.rotationAllowed = rotationAllowed;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setMaxScale(float scale) {
        this.maxScale = scale;
    }

    public void setCoverCheckEnabled(boolean coverCheckEnabled) {
        this.coverCheckEnabled = coverCheckEnabled;
    }

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public interface ClickCallback {
        void onClick2(View view);
    }

    public interface StickerCallback {
        ViewGroup getContainer();

        void onStateChanged(int centerX, int centerY, float scale, float rotation);

        void onClick();

        void onTouchModeChanged(boolean isInTouchMode);

        ViewGroup getParentContainer();

        void onViewFocused(View view);

        void onTranslateChanged(boolean isVisiable);
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public DeleteTouchHandler getHelper() {
        return helper;
    }

    /**
     * Every event reaches the ScaleDetector first, even when translation or touch is disabled, and
     * the method then returns true so the view keeps receiving the gesture. It returns false only
     * when the view's tag is locked at ACTION_DOWN or when the view is GONE under a
     * DeleteVisibilityListener parent.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureHelper.onTouchEvent(view, event);
        if (translationEnabled && touchEnabled) {
            int action = event.getAction();

            /**初始化数据，设置当前的view在选中状态*/
            if ((event.getActionMasked() & action) == MotionEvent.ACTION_DOWN) {

                // Reached only on ACTION_DOWN, because masking the raw action with its masked form
                // leaves just the masked action. The view id, as a string, is the tag given to the
                // subclass's isTagLocked and setTagState.
                int viewId = view.getId();

                /**如果当前的view已经被锁定，则不处理本次触摸*/
                if (isTagLocked(String.valueOf(viewId))) {
                    return false;
                }

                /**设置当前的view可以被选中*/
                setTagState(String.valueOf(viewId), true);
            }

            // clickListener hears every event of an enabled gesture, not just taps, and it hears
            // them before the GONE check.
            ClickCallback callback = clickListener;
            if (callback != null) {
                callback.onClick2(view);
            }
            // For a GONE view inside a DeleteVisibilityListener parent, the gesture ends at once:
            // the tag is cleared, the saved pose is restored if the view was outside, clipping is
            // turned back on, the delete handler's target view is hidden and the delete is marked
            // as selected.
            if (view.getVisibility() == View.GONE
                    && view.getParent() instanceof DeleteVisibilityListener) {
                ((DeleteVisibilityListener) view.getParent())
                        .onVisibilityChanged(true);
                setTagState(String.valueOf(view.getId()), false);
                restoreState();
                setClipChildren2(false);
                if (helper != null) {
                    if (helper.getTargetView() != null) {
                        helper.getTargetView().setVisibility(View.GONE);
                        helper.setDeleteSelected(true);
                    }
                }
                return false;
            }

            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            // ANDing the raw action with its masked form gives the masked action, so a pointer-up
            // from any finger reaches ACTION_POINTER_UP.
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Starts a gesture: records the grab point and first pointer, saves the pose
                    // for a later snap-back, lets the container draw children outside its bounds
                    // and reports touch mode. Below Lollipop the view is also raised to the front.
                    touchLocked = false;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    activePointerId = event.getPointerId(0);
                    halfOut = true;
                    saveState();
                    setClipChildren2(true);
                    notifyTouchMode(true);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        view.bringToFront();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    /**touch被锁定时不处理移动*/
                    if (touchLocked) {
                        break;
                    }

                    isPointInView(touchView, rawX, rawY);

                    // lastTouchX/Y are not updated on move because event coordinates are local to
                    // the view, which moves with the drag. For example, a grab at local x 50 with
                    // the finger now at local 60 gives a delta of 10; once the view shifts by 10,
                    // the same finger reads 50 again and the delta drops to 0.
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        // While gestureHelper reports a gesture in progress, dragging is left to
                        // the scale callback, which also translates the view by the shift of the
                        // focus point.
                        if (!gestureHelper.isInProgress()) {
                            adjustTranslation(view, x - lastTouchX, y - lastTouchY, true);
                        }
                    }
                    break;
                }
                // End of gesture: forgets the pointer, clears the tag, snaps the view back to its
                // last pose inside the parent if it was left outside, turns clipping back on and
                // reports the end of touch mode.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = -1;
                    setTagState(String.valueOf(view.getId()), false);
                    restoreState();
                    setClipChildren2(false);
                    notifyTouchMode(false);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // Lifting the active finger hands the drag to the other of the first two
                    // pointers: lifting index 0 selects index 1, and lifting any other index
                    // selects 0. The grab point is reset to that finger's position so the view
                    // does not jump.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }
            // The delete handler sees events only while dragging is enabled; the tap detector sees
            // all of them, and a single tap ends in StickerCallback.onClick.
            if (helper != null && dragEnabled) {
                helper.onTouch(view, event, false);
            }
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Treats the view as centered on an axis when its center lies between 45% and 55% of the
     * parent's measured size; for example, centerX 480 in a 1000 px wide parent gives 0.48, which
     * is inside. The first argument of onCenterJudged gets the vertical result and the second gets
     * the horizontal one, forced to false when centerJudgeEnabled is off. A zero parent size gives
     * infinite or NaN ratios, which fail both range checks.
     */
    private void checkCenter(int centerX, int centerY) {
        float widthScale = (float) centerX / (float) parentView.getMeasuredWidth();
        float hightScale = (float) centerY / (float) parentView.getMeasuredHeight();
        boolean v = widthScale >= 0.45f
                && widthScale <= 0.55f;
        boolean z = hightScale >= 0.45f
                && hightScale <= 0.55f;
        if (centerJudgeEnabled) {
            onCenterJudged(z, v);
        } else {
            onCenterJudged(z, false);
        }
        MediaLog.d("MultiTouchListener", "onCenterJudge execute " + v + "," + z);
    }

    /**
     * Acts only when a snapshot exists and checkHalfOut last found the view outside its parent. It
     * puts back the saved translation, rotation and x/y, so the view returns to its last pose
     * inside the container, and then reports the new state.
     */
    private void restoreState() {
        if (viewState != null && outside) {
            //说明不可以放在外面
            targetView.setTranslationY(viewState.getTranslationY());
            targetView.setTranslationX(viewState.getTranslationX());
            targetView.setRotation(viewState.getRotation());
            targetView.setX(viewState.getX());
            targetView.setY(viewState.getY());
            viewState.setHasUpdate(false);
            MediaLog.d("MultiTouchListener", "onCenterJudge leave " + (viewState != null ? viewState.toString() : ""));
            //调整完毕，更新回调
            notifyCallback(targetView);
        }
    }

    /**
     * Reports the view center as its x/y position plus half its measured size; for example, x 100
     * and width 200 give 200. Rotation is reported in the range 0 to 360, so -90 becomes 270.
     */
    private void notifyCallback(View view) {
        if (callback != null) {
            //顺时针是正1~180，逆时针为负-1~-180，这里转换成0~360,顺时针360表示转了一圈
            float rata = view.getRotation();
            if (rata < 0) {
                rata = 360 + rata;
            }
            // 中心坐标计算
            callback.onStateChanged(((int) view.getX()) + view.getMeasuredWidth() / 2,
                    ((int) view.getY()) + view.getMeasuredHeight() / 2,
                    view.getScaleX(), rata);
        }
    }

    /**
     * Turns bounds into the view's drawing rectangle in screen coordinates and tests the raw point
     * against it.
     */
    private boolean isPointInView(View view, int rawX, int rawY) {
        view.getDrawingRect(bounds);
        view.getLocationOnScreen(location);
        bounds.offset(location[0], location[1]);
        return bounds.contains(rawX, rawY);
    }

    /**
     * Subclasses keep the selection and lock state for each tag; the tag is the view id as a
     * string.
     */
    abstract protected void setTagState(String tag, boolean isSelected);

    abstract protected boolean isTagLocked(String tag);

    public void onBoundsChanged(int[] xys) {
    }

    public void onStateChanged(boolean ata) {
    }

    protected abstract void onCenterJudged(boolean centerX, boolean centerY);

    private final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (callback != null) {
                callback.onClick();
            }
            return true;
        }
    }

    /**
     * Turns each ScaleDetector step into a TransformParams and applies it. Rotation and
     * translation are measured from the finger vector and focus point captured in onScaleBegin,
     * not from the previous step.
     */
    private class ScaleGestureListener extends ScaleDetector.ScaleCallback {
        private float lastFocusX;
        private float lastFocusY;
        private Vector2D lastVector = new Vector2D();

        @Override
        public boolean onScale(View view, ScaleDetector detector) {

            /**
             * 此判断用来判断是否能触发动作，external 控制用
             */
            if (!touchEnabled) {
                // With touch disabled nothing changes, but the return value still follows
                // passThrough.
                return !passThrough;
            }

            TransformParams transformInfo = new TransformParams();
            // Each disabled part contributes a neutral value: a scale factor of 1, no rotation and
            // no shift.
            transformInfo.scaleFactor =
                    (scaleEnabled ? detector.getScaleFactor() : 1.0f);
            transformInfo.rotationDelta =
                    rotationEnabled ? Vector2D.angleBetween(lastVector,
                            detector.getVector()) : 0.0f;
            transformInfo.dx = translationEnabled ? detector.getFocusX() - lastFocusX : 0.0f;
            transformInfo.dy = translationEnabled ? detector.getFocusY() - lastFocusY : 0.0f;

            MediaLog.d("MultiTouchListener", "dbscaletest in " + transformInfo.scaleFactor + ","
                    + transformInfo.rotationDelta);

            // The view's current pivot is passed in, so setPivotKeepPosition inside applyTransform
            // leaves the pivot unchanged on this path.
            transformInfo.pivotX = view.getPivotX();
            transformInfo.pivotY = view.getPivotY();

            // The lower limit comes from the subclass through getMinScale, and the upper limit
            // from maxScale.
            transformInfo.minScaleLimit = getMinScale();
            if (transformInfo.minScaleLimit == Float.NaN) {
                transformInfo.minScaleLimit = DEFAULT_MIN_SCALE;
            }

            transformInfo.maxScaleLimit = getMaxScale();
            if (transformInfo.maxScaleLimit == Float.NaN) {
                transformInfo.maxScaleLimit = DEFAULT_MAX_SCALE;
            }

            if (transformInfo.rotationDelta == Float.NaN) {
                transformInfo.rotationDelta = 0.0f;
            }
            applyTransform(view, transformInfo, true);
            return !passThrough;
        }

        @Override
        public void onScaleEnd(View view, ScaleDetector detector) {
            super.onScaleEnd(view, detector);
        }

        /**
         * Captures the starting focus point and finger vector that every later onScale step
         * measures against.
         */
        @Override
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            lastVector.set(detector.getVector());
            return passThrough;
        }
    }

    /**
     * 修改锚点，并通过平移补偿保持view的位置不变
     */
    private void setPivotKeepPosition(View view, float pivotX, float pivotY) {
        // Returns early when the pivot is unchanged. Otherwise it maps the local origin through
        // the view matrix before and after the pivot change and subtracts the shift from the
        // translation. For example, at scale 2 with pivot x moving from 0 to 50, the origin maps
        // from 0 to 50 - 2*50 = -50, so translationX grows by 50 and the view stays in place.
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }
        float[] prevPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(prevPoint);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);
        float offsetX = currPoint[0] - prevPoint[0];
        float offsetY = currPoint[1] - prevPoint[1];
        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }

    /**
     * 根据 transform info 考虑缩放旋转这些变换
     */
    private void applyTransform(View view, TransformParams transformInfo, boolean checkCenter) {
        // 设置当前最新的锚点
        setPivotKeepPosition(view, transformInfo.pivotX, transformInfo.pivotY);
        // 根据倍率缩放
        float scale = view.getScaleX() * transformInfo.scaleFactor;
        // The current scale is multiplied by the step factor and then clamped; for example, 4.5 ×
        // 1.2 = 5.4 becomes 5.0 with the default maxScale.
        scale = Math.max(transformInfo.minScaleLimit, Math.min(transformInfo.maxScaleLimit, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        // The step's rotation delta is added and the result is wrapped once toward ±180, or pinned
        // to 0 when rotation is not allowed.
        float rotation = normalizeRotation(view.getRotation() + transformInfo.rotationDelta);
        view.setRotation(rotation);

        MediaLog.d("MultiTouchListener", "move it " + rotation + "," + scale + "," + transformInfo.pivotY + "," + transformInfo.pivotX);

        // If the new scale and rotation leave the view covered, the pivot, scale and rotation
        // return to the last accepted values and this step's translation is dropped. Otherwise
        // they become the accepted values and the focus shift is applied as a drag.
        if (isViewCovered(view, scale, rotation)) {
            if (lastPivotY != Integer.MIN_VALUE) {
                setPivotKeepPosition(view, lastPivotX, lastPivotY);
            }
            view.setScaleX(currentScale);
            view.setScaleY(currentScale);
            applyScale(currentScale);
            view.setRotation(currentRotation);
            MediaLog.d("MultiTouchListener", "inViewInvisible move " + currentScale + "," + currentRotation + "," + view.getX() + "," + view.getTranslationX() + "," + view.getY());
            notifyChangeAlways(view);
        } else {
            lastPivotX = transformInfo.pivotX;
            lastPivotY = transformInfo.pivotY;

            if (helper != null) {
                helper.setOriginalScale(scale, scale);
            }

            currentScale = scale;
            currentRotation = rotation;

            adjustTranslation(view, transformInfo.dx, transformInfo.dy, checkCenter);
        }
    }

    private void notifyChangeAlways(View view) {
        notifyChange(view, true);
    }

    /**
     * Reports the same center and 0 to 360 rotation as notifyCallback, then runs the optional
     * center check and the inside/outside check. Nothing runs without a callback, including
     * checkHalfOut.
     */
    private void notifyChange(View view, boolean checkCenter) {
        if (callback != null) {
            float rata = view.getRotation();
            if (rata < 0) {
                rata = 360 + rata;
            }
            int centerX = ((int) view.getX()) + view.getMeasuredWidth() / 2;
            int centerY = ((int) view.getY()) + view.getMeasuredHeight() / 2;
            callback.onStateChanged(centerX,
                    centerY,
                    view.getScaleX(), rata);
            MediaLog.d("MultiTouchListener", "notifyChange " + centerX + "," + view.getScaleX() + "," + rata);
            if (checkCenter) {
                checkCenter(centerX, centerY);
            }
            checkHalfOut();
        }
    }

    /**
     * 对外部接口
     * 根据传递进来的缩放系数和旋转角度，直接改变view的内容
     */
    public boolean scaleAndRotate(float scale, float rotate) {

        // Both arguments are deltas: scale multiplies targetView's current scale and rotate adds
        // to its current rotation. Returns false when touch is disabled or both inputs are
        // negligible, and true otherwise, even when the change was rolled back.
        if (!touchEnabled) {
            return false;
        }

        // Rejects only when |scale| is below maxScale × 0.00005 (0.00025 for max 5) and |rotate| is
        // below 0.018 degrees.
        if (Math.abs(scale / getMaxScale()) < 0.00005 && Math.abs(rotate / 360) < 0.00005) {
            return false;
        }


        float s = scale;
        float r = rotate;

        if (r == Float.NaN) {
            r = 0.0f;
        }
        // Clamped to the static minScale and this instance's maxScale; for example, a current
        // scale of 3.0 with scale 2 gives 6.0, which is cut to 5.0 when maxScale is 5.
        s = targetView.getScaleX() * s;
        if (s < minScale) {
            s = minScale;
        } else if (s > maxScale) {
            s = maxScale;
        }
        targetView.setScaleX(s);
        targetView.setScaleY(s);

        r = targetView.getRotation() + r;
        r = normalizeRotation(r);

        MediaLog.d("MultiTouchListener", "ondb scale " + scale + " ，" + rotate + "," + r);

        targetView.setRotation(r);
        // A covered result restores the last accepted scale and rotation; this method never
        // changes translation.
        if (isViewCovered(targetView, s, r)) {
            targetView.setScaleX(currentScale);
            targetView.setScaleY(currentScale);
            targetView.setRotation(currentRotation);
            MediaLog.d("MultiTouchListener", "ondb scale fail " + currentRotation + "," + currentScale);
            notifyChangeAlways(targetView);
            return true;
        }
        applyScale(s);
        currentRotation = r;
        notifyChangeAlways(targetView);
        return true;
    }

    public abstract float getMinScale();

    private float normalizeRotation(float rotation) {
        if (rotationAllowed) {
            if (rotation > 180f) {
                rotation = rotation - 360f;
            } else if (rotation < -180f) {
                rotation = rotation + 360f;
            }
        } else {
            //默认不设定角度
            rotation = 0f;
        }
        return rotation;
    }

    /**
     * Deltas are in the view's own coordinates. Mapping them through the view matrix turns them
     * into parent-space translation, so at scale 2 a 10 px delta moves the view 20 px, and at 90°
     * rotation a delta of (10, 0) becomes a move of (0, 10).
     */
    private void adjustTranslation(View view, float deltaX, float deltaY, boolean checkCenter) {

        MediaLog.d("MultiTouchListener", "adjustTranslation move deltaX " + deltaX + ", deltaX " + deltaX);
        float[] deltaVector = {deltaX, deltaY};
        // 根据当前的转换矩阵映射偏移量，缩放和旋转会影响最终平移大小
        view.getMatrix().mapVectors(deltaVector);
        // 加上需要加入的变化量
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);

        // 处理view覆盖相关的,只有判断出覆盖了，才会回退平移参数，其他直接通知
        if (isViewCovered(view, currentScale, currentRotation)) {
            // When the full move leaves the view covered, the method first tries keeping only the
            // y move, then only the x move, and finally undoes both. Each check uses the accepted
            // scale and rotation, and every outcome is reported through notifyChange.
            view.setTranslationX(view.getTranslationX() - deltaVector[0]);
            if (isViewCovered(view, currentScale, currentRotation)) {
                // 先尝试只回退x，仍然覆盖则改为只回退y
                view.setTranslationX(view.getTranslationX() + deltaVector[0]);
                view.setTranslationY(view.getTranslationY() - deltaVector[1]);
                if (isViewCovered(view, currentScale, currentRotation)) {
                    // 只回退其中一个都不行的话，就同时回退两个
                    view.setTranslationY(view.getTranslationY() + deltaVector[1]);
                    view.setTranslationX(view.getTranslationX() - deltaVector[0]);
                    view.setTranslationY(view.getTranslationY() - deltaVector[1]);
                    notifyChange(view, checkCenter);
                    return;
                }
            }
        }
        notifyChange(view, checkCenter);
    }

    /**
     * Sets outside from StickerViewUtils.isViewInParent on the parent container. While the view is
     * inside, it saves the pose on every call, so viewState tracks the last in-container pose that
     * restoreState falls back to.
     */
    private void checkHalfOut() {
        Rect globalVisibleRect = new Rect();
        targetView.getGlobalVisibleRect(globalVisibleRect);
        boolean b = StickerViewUtils.isViewInParent(callback.getParentContainer(), targetView);
        if (!b) {
            outside = true;
            //移出在区域
            if (halfOut) {
                halfOut = false;
                MediaLog.d("MultiTouchListener", "stickerMoveHalfOutCheck enter ");
            }
        } else {
            halfOut = true;
            saveState();
            outside = false;
            MediaLog.d("MultiTouchListener", "stickerMoveHalfOutCheck in " + viewState.toString());
        }
    }

    /**
     * 更新当前缩放值，并同步给删除控件
     */
    private void applyScale(float currentScale) {
        if (helper != null) {
            helper.setOriginalScale(currentScale, currentScale);
        }
        this.currentScale = currentScale;
    }

    /**
     * 保存下当前的view缩放旋转大小信息
     */
    private void saveState() {
        // A new ViewState is created each time; hasUpdate stays true until restoreState applies
        // the snapshot.
        viewState = new ViewState();
        viewState.setRotation(targetView.getRotation());
        viewState.setScale(targetView.getScaleX());
        viewState.setTranslationX(targetView.getTranslationX());
        viewState.setTranslationY(targetView.getTranslationY());
        viewState.setX(targetView.getX());
        viewState.setY(targetView.getY());
        viewState.setHasUpdate(true);
    }

    private void setClipChildren2(boolean clipChildren) {
        // The flag is inverted: true turns clipping off so the view can be drawn outside the
        // container during a gesture.
        callback.getContainer().setClipChildren(!clipChildren);
    }

    private void notifyTouchMode(boolean touchMode) {
        if (callback != null) {
            callback.onTouchModeChanged(touchMode);
        }
    }

    public float getMaxScale() {
        return maxScale;
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * Returns false when the check is disabled. Otherwise it compares the view's globally visible
     * rectangle with the bounding box of its scaled, rotated size, w|cos| + h|sin| by h|cos| +
     * w|sin|; for example, 100×50 at scale 1 and 90° needs 50×100. The view counts as covered when
     * the visible area is smaller in either dimension or the view is not visible at all.
     */
    protected boolean isViewCovered(View view, float scale, float rata) {
        if (!coverCheckEnabled) {
            return false;
        }
        Rect visiableRect = new Rect();
        boolean b = view.getGlobalVisibleRect(visiableRect);
        int width = (int) (view.getWidth() * scale);
        int height = (int) (view.getHeight() * scale);
        int visiableWidth = visiableRect.width();
        int visiableHeight = visiableRect.height();
        if (rata < 0) {
            //因为负值代表逆时针
            rata = 360 + rata;
        }
        float sin = (float) Math.sin(Math.toRadians(rata));
        float cos = (float) Math.cos(Math.toRadians(rata));
        float sin1 = Math.abs(sin);
        float cos1 = Math.abs(cos);
        if (b) {
            int realWidth = (int) (height * sin1 + width * cos1);
            int realHeight = (int) (height * cos1 + width * sin1);
            MediaLog.d("MultiTouchListener", "isViewCover db " + visiableWidth + "," + visiableHeight + ";;;;" + realWidth + "," + realHeight + ",sc" + scale + "rata" + rata + ",sin " + sin1 + " ...." + cos1);
            if (visiableWidth >= realWidth
                    && visiableHeight >= realHeight) {

                MediaLog.d("", "isViewCover  false");
                return false;
            }
        }
        return true;
    }

    /**
     * Pose snapshot written by saveState and read by restoreState.
     */
    private static class ViewState implements Serializable {
        private float translationX;
        private float translationY;
        private float rotation;
        private float scale;
        private float x;
        private float y;
        private boolean hasUpdate;

        public float getRotation() {
            return rotation;
        }

        public float getScale() {
            return scale;
        }

        public float getTranslationX() {
            return translationX;
        }

        public float getTranslationY() {
            return translationY;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setTranslationX(float translationX) {
            this.translationX = translationX;
        }

        public void setTranslationY(float translationY) {
            this.translationY = translationY;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "ViewState{" +
                    "translationX=" + translationX +
                    ", translationY=" + translationY +
                    ", scale=" + scale +
                    ", rotation=" + rotation +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * One scale-detector step: translation delta, scale factor, rotation delta, pivot, and the
     * scale limits that applyTransform clamps to.
     */
    private class TransformParams {
        float dx;
        float dy;
        float scaleFactor;
        float rotationDelta;
        float pivotX;
        float pivotY;
        float minScaleLimit;
        float maxScaleLimit;

    }

}
