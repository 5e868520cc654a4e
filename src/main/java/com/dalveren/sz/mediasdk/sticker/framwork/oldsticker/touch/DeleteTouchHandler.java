/*
 * Drives a delete zone for a dragged sticker. The zone is targetView, a ViewGroup whose first
 * child is an ImageView; it is shown once a gesture counts as a tap or moves past the touch slop,
 * and hidden on up or cancel. onTouch routes each MotionEvent: down records the raw start point,
 * and each move updates the zone's icon. While a single finger is over the zone the sticker
 * shrinks to zero scale, and it grows back when the finger leaves. On up the DeleteListener is
 * asked to delete the sticker. The handlers share animating, originalScaleX/Y, deleteSelected and
 * isTap with the two AnimatorSet listeners.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerDrawables;
import com.dalveren.sz.mediasdk.sticker.framwork.common.utils.GestureUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.common.utils.LogConfig;

public class DeleteTouchHandler {
    /**
     * Callbacks for the owner; onScaleStateChanged receives false when the shrink starts over the
     * zone and true when the restore starts after the finger leaves.
     */
    public interface DeleteListener {
        void onDelete(View stickerView);

        void onVisibilityChanged(boolean isShow);

        void onScaleStateChanged(boolean isScaleRestored);
    }

    /**
     * 保存控件放大缩小动画的Set
     */
    private AnimatorSet shrinkAnimator = new AnimatorSet();
    /**
     * 保存控件恢复原来初始化大小的动画的Set
     */
    private AnimatorSet restoreAnimator = new AnimatorSet();
    /**
     * Latched by handleTouchMove once GestureUtils.isClick reports a tap; it stays true, keeping
     * the zone shown, until handleTouchUp or handleTouchCancel clears it.
     */
    private boolean isTap;
    /**
     * 动画中改变缩放时控件的原始属性
     */
    private float originalScaleX;
    /**
     * Set by setOriginalScale and overwritten with the sticker's current scale whenever a shrink
     * starts; restore and cancel aim at these values, and the move handler compares the sticker's
     * scale with originalScaleX to decide on a restore.
     */
    private float originalScaleY;
    /**
     * 保存view的显示区域
     */
    private final Rect visibleRect;
    /**
     * 保存view坐标
     */
    private int[] screenLocation = new int[2];
    /**
     * 控件是否正在做动画
     */
    private boolean animating;
    /**
     * Gates deletion: onDelete fires on up only while this is false. handleTouchMove sets it false
     * when a shrink starts and true when a restore starts.
     */
    private boolean deleteSelected;
    /**
     * Raw screen coordinates of the last down or pointer-down, the origin for the tap and slop
     * checks.
     */
    private int downRawX;
    private int downRawY;
    private DeleteListener listener;
    /**
     * Distance in pixels a finger may travel before it counts as a scroll, compared with the
     * straight-line distance from the start point.
     */
    private int touchSlop = 0;
    /**
     * Precondition: a ViewGroup whose child 0 is the ImageView that receives the icon, background
     * and scale animation; the casts below throw otherwise.
     */
    private final View targetView;

    public DeleteTouchHandler(View view) {
        targetView = view;
        // Initial bounds only; isInsideView overwrites this rect on every call.
        visibleRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        if (view != null) {
            touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }
    }

    /**
     * 还原动画
     *
     * @param view 旋转后被放大的view
     * @param imageView  关闭按钮
     */
    private void animateRestore(final View view, View imageView, final float scaleX, final float scaleY) {
        //被缩小的view恢复原大小
        ObjectAnimator btnEnlargeScaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0, scaleX});
        // Starts from 0 rather than the current scale, matching where a finished shrink leaves the
        // sticker.
        ObjectAnimator btnEnlargeScaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0, scaleY});
        //关闭按钮缩小动画
        ObjectAnimator btnShrinkScaleXAnimator =
                ObjectAnimator.ofFloat(imageView, View.SCALE_X, new float[]{1.5f, 1f});
        ObjectAnimator btnShrinkScaleYAnimator =
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, new float[]{1.5f, 1f});

        //重复模式设为RESTART。
        //RESTART，顺序重放一遍，如重放时需要从正向开始播放。 REVERSE，逆序重放，即正着播一遍，再反转播一遍。
        btnEnlargeScaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        btnEnlargeScaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        btnShrinkScaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        btnShrinkScaleYAnimator.setRepeatMode(ValueAnimator.RESTART);

        //playTogether()表示同时播放。
        restoreAnimator = new AnimatorSet();
        restoreAnimator.playTogether(btnEnlargeScaleXAnimator, btnEnlargeScaleYAnimator,
                btnShrinkScaleXAnimator, btnShrinkScaleYAnimator);
        restoreAnimator.setDuration(300);

        //addListener 向动画添加一个侦听器，监听动画的开始，结束，重复。
        restoreAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the sticker jumps straight to the target scale instead of being left
                // partway up from 0.
                view.setScaleX(scaleX);
                view.setScaleY(scaleY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Nothing here clears animating when the set ends; it stays true, blocking a new
                // shrink, until a later move outside the zone resets it in handleTouchMove.
                animating = true;

            }
        });

        //动画执行
        restoreAnimator.start();
    }

    /**
     * Hides the target and reports it hidden without deleting anything; a shrink is cancelled and
     * the sticker returned to its original scale.
     */
    private void handleTouchCancel(View view, MotionEvent event) {
        if (isTap) {
            isTap = false;
        }
        // Cancelling a running shrink fires its listener, which clears animating and puts the
        // sticker back at originalScaleX/Y.
        if (shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        } else if (animating && view != null && view.getScaleX() < originalScaleX) {
            view.setScaleX(originalScaleX);
            view.setScaleY(originalScaleY);
        }
        animating = false;
        targetView.setVisibility(View.GONE);
        if (listener != null) {
            MediaLog.d("DeleteTouchHandler", "handleTouchCancel showDelete:false");
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * Raw coordinates are screen-based, matching the screen-offset rect built in isInsideView.
     */
    private void recordDownPosition(View view, MotionEvent event) {
        downRawX = (int) event.getRawX();
        downRawY = (int) event.getRawY();
    }

    private void handleTouchMove(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Single pointer only: with two fingers down inside is false, so a pinch never selects the
        // zone.
        boolean inside = isInsideView(targetView, x, y) && event.getPointerCount() == 1;
        ViewGroup viewGroup = (ViewGroup) targetView;
        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        if (imageView == null) {
            return;
        }

        if (!isTap) {
            // Once detected the tap is latched, so later moves skip the check.
            isTap = GestureUtils.isClick(downRawX, downRawY, x, y, event.getDownTime(), event.getEventTime(), 300);
        }
        // Straight-line distance from the start point; down at (100,100) and now at (106,108)
        // gives 10, a scroll when touchSlop is below 10.
        double moveDistance =
                Math.sqrt(Math.pow(Math.abs(downRawX - event.getRawX()), 2) + Math.pow(Math.abs(downRawY - event.getRawY()), 2));
        boolean isScroll = moveDistance > touchSlop;
        if (isTap || isScroll) {
            // The visibility callback fires only on the hidden-to-visible change, not on every
            // move.
            if (targetView.getVisibility() != View.VISIBLE) {
                targetView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    MediaLog.d("DeleteTouchHandler", "handleTouchDown showDelete:true");
                    listener.onVisibilityChanged(true);
                }
            }
        }

        imageView.setBackground(ResourceHelper.getDrawable(inside ? StickerDrawables.deleteBackgroundSelected
                : StickerDrawables.deleteBackgroundNormal));
        imageView.setImageDrawable(ResourceHelper.getDrawable(inside ? StickerDrawables.deleteIconSelected
                : StickerDrawables.deleteIconNormal));

        // Leaving the zone: cancelling a running shrink triggers its listener, which restores the
        // sticker; a finished shrink leaves the sticker at 0, and with animating now false the
        // restore branch below handles it.
        if (!inside && animating) {
            shrinkAnimator.cancel();
            animating = false;
            // 恢复正常大小
            if (imageView.getScaleX() > 1.0f || imageView.getScaleY() > 1.0f) {
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
            }
        }

        // 手指放在区域内,且未播放放大动画
        if (inside && !shrinkAnimator.isRunning() && !animating) {
            //删除区域放大动画
            MediaLog.d("move>>", " start mAnimatorSet");
            // Starts once per entry into the zone, since a running set or a set animating flag
            // blocks a second start on the next move.
            animateShrink(view, imageView);
            deleteSelected = false;
            if (listener != null) {
                listener.onScaleStateChanged(deleteSelected);
            }
            // 手指远离区域后动画恢复大小
        } else if (!inside && view != null && view.getScaleX() < originalScaleX
                && !restoreAnimator.isRunning() && !animating) {
            MediaLog.d("move>>", " start animatorSet2>>");
            // Example: originalScaleX is 1.2 and a finished shrink left the sticker at 0; 0 < 1.2,
            // so the sticker grows from 0 to 1.2 while the icon goes from 1.5 to 1.
            animateRestore(view, imageView, originalScaleX, originalScaleY);
            deleteSelected = true;
            if (listener != null) {
                listener.onScaleStateChanged(deleteSelected);
            }
        }
    }

    private void handleTouchUp(View view, MotionEvent event) {
        if (isTap) {
            isTap = false;
        }
        // 抬起手指时，若在删除区域内则通知删除控件
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // On ACTION_POINTER_UP the pointer count still includes the lifting finger, so it is at
        // least 2, inside is false and no delete happens; the zone is still hidden below.
        boolean inside = isInsideView(targetView, x, y) && event.getPointerCount() == 1;
        // View.setForeground exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            viewGroup.getChildAt(0).setForeground(null);
        }
        // Deletion needs the finger over the zone, deleteSelected false and the zone shown, so a
        // zone never revealed by a tap or a slop-exceeding move cannot delete.
        if (inside && !deleteSelected && targetView.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onDelete(view);
                if (LogConfig.DEBUG) {
                    Toast.makeText(view.getContext(), "Delete view", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (shrinkAnimator.isRunning()) {
            // Lifted elsewhere mid-shrink: cancelling runs the listener that restores the
            // sticker's scale.
            shrinkAnimator.cancel();
        }
        // Hidden on every up, whether or not a delete fired.
        targetView.setVisibility(View.GONE);
        if (listener != null) {
            MediaLog.d("DeleteTouchHandler", "handleTouchUp showDelete:false");
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * 缩小动画
     *
     * @param view 旋转后被放大的view
     * @param imageView  关闭按钮
     */
    private void animateShrink(final View view, View imageView) {
        //被放大的view缩小至0
        ObjectAnimator mEnlargeScaleXAnimator =
                ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{view.getScaleX(), 0f});
        // Starts from the sticker's current scale, so a shrink from any size ends smoothly at 0.
        ObjectAnimator mEnlargeScaleYAnimator =
                ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{view.getScaleY(), 0f});

        //关闭按钮放大到1.5倍
        ObjectAnimator mShrinkScaleXAnimator =
                ObjectAnimator.ofFloat(imageView, View.SCALE_X, new float[]{1f, 1.5f});
        ObjectAnimator mShrinkScaleYAnimator =
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, new float[]{1f, 1.5f});

        // 重复模式设为RESTART。
        //RESTART，顺序重放一遍，如重放时需要从正向开始播放。 REVERSE，逆序重放，即正着播一遍，再反转播一遍。
        mEnlargeScaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        mEnlargeScaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        mShrinkScaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        mShrinkScaleYAnimator.setRepeatMode(ValueAnimator.RESTART);

        //playTogether()表示同时播放。
        shrinkAnimator = new AnimatorSet();
        shrinkAnimator.playTogether(mEnlargeScaleXAnimator, mEnlargeScaleYAnimator,
                mShrinkScaleXAnimator, mShrinkScaleYAnimator);
        shrinkAnimator.setDuration(300);

        shrinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                // Returns the sticker to the scale captured at start; with original 1.2, a cancel
                // at 0.4 jumps back to 1.2.
                view.setScaleX(originalScaleX);
                view.setScaleY(originalScaleY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Captured as the set starts, overriding any setOriginalScale value, so restore
                // and cancel aim at the scale the sticker had then.
                originalScaleX = view.getScaleX();
                originalScaleY = view.getScaleY();
                animating = true;
            }
        });

        shrinkAnimator.start();
    }

    /**
     * 判断坐标x，y是否在view之内
     *
     * @param view 将要判断的view，无论大小
     * @param x    坐标x
     * @param y    坐标y
     * @return true表示在view之内
     */
    private boolean isInsideView(View view, int x, int y) {
        // Local drawing bounds plus the view's screen location give screen coordinates comparable
        // with raw touch points.
        view.getDrawingRect(visibleRect);
        view.getLocationOnScreen(screenLocation);

        visibleRect.offset(screenLocation[0], screenLocation[1]);
        // Example: zone at screen (100,1800), 200x150, no scroll: rect (100,1800)-(300,1950);
        // (299,1949) is inside but (300,1900) is not, as right and bottom are exclusive.
        return (visibleRect.contains(x, y));
    }

    public View getTargetView() {
        return targetView;
    }

    public void onTouch(View view, MotionEvent event, boolean isDraggable) {
        final int action = (event.getAction() & event.getActionMasked());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                MediaLog.d("DeleteTouchHandler", "==ACTION_DOWN:");
                recordDownPosition(view, event);
                break;
            // Second-finger events are tracked only for draggable stickers; otherwise the start
            // point and zone are left untouched.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!isDraggable) {
                    break;
                }
                MediaLog.d("DeleteTouchHandler", "==ACTION_POINTER_DOWN:");
                recordDownPosition(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                MediaLog.d("DeleteTouchHandler", "==ACTION_MOVE:");
                handleTouchMove(view, event);
                break;
            case MotionEvent.ACTION_UP:
                MediaLog.d("DeleteTouchHandler", "==ACTION_UP:");
                handleTouchUp(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (!isDraggable) {
                    break;
                }
                MediaLog.d("DeleteTouchHandler", "==ACTION_POINTER_UP:");
                // Handled like a full up: the tap latch is cleared and the zone hidden.
                handleTouchUp(view, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleTouchCancel(view, event);
                break;
        }
    }

    public void setOriginalScale(float originalScaleX, float originalScaleY) {
        this.originalScaleX = originalScaleX;
        this.originalScaleY = originalScaleY;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * True blocks deletion on the next up, false allows it.
     */
    public void setDeleteSelected(boolean deleteSelected) {
        this.deleteSelected = deleteSelected;
    }
}
