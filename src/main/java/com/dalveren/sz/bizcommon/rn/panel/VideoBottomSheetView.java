/*
 * A React Native container that lets the user drag a bottom sheet down to close it once an inner
 * scroll view, found by native id, is scrolled to the top. A touch listener on that list allows
 * ancestors to intercept only downward moves made at the top. onInterceptTouchEvent then claims
 * the gesture, and onTouchEvent shifts the content by the pull distance. On release the view
 * either emits a close event and hides itself, or animates back through the Scroller and
 * computeScroll.
 */
package com.dalveren.sz.bizcommon.rn.panel;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.uimanager.util.ReactFindViewUtil;
import com.facebook.react.views.view.ReactViewGroup;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.bizcommon.utils.SizeUtils;

public class VideoBottomSheetView extends ReactViewGroup {
    /**
     * Start Y minus current Y of the latest move; negative while the sheet is pulled down.
     */
    private int pullOffset = 0;
    /**
     * Local Y where this view took over the gesture; moves are tracked only while it is positive.
     */
    private int downY;
    private ScrollView scrollView;
    private String targetScrollId;
    /**
     * Pixel distance a pull must exceed to close; set to Integer.MAX_VALUE after closing so the
     * close event fires at most once.
     */
    private int closeThreshold = 100;

    private float lastRawY;

    private View.OnTouchListener scrollTouchListener = (view, event) -> handleScrollTouch(view, event);
    private EventDispatcher eventDispatcher;

    private Scroller scroller;
    private ThemedReactContext themedContext;

    public VideoBottomSheetView(ThemedReactContext context) {
        super(context);
        this.themedContext = context;
        scroller = new Scroller(context);
        eventDispatcher = context.getNativeModule(UIManagerModule.class)
                .getEventDispatcher();
        // targetScrollId is still null here, so this returns at once; the search really starts
        // from setTargetScrollId.
        initScrollView(context);
    }

    private void interceptProcess(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // On press the list keeps the gesture, so ancestors, this sheet included, cannot
                // take ordinary scrolling.
                scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                BizLogger.error("VideoBottomSheetView", "doInterceptProcess down 不允许拦截");
            }
            int deltaY = (int) (event.getRawY() - lastRawY);
            // deltaY is measured from the press point, because lastRawY changes only on
            // ACTION_DOWN; pressed at raw Y 500 and now at 530 gives 30, a downward move.
            if (event.getAction() == MotionEvent.ACTION_MOVE && isScrolledToTop() && deltaY > 0) {
                //允许父 view 拦截
                scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                BizLogger.error("VideoBottomSheetView", "doInterceptProcess 往下滑动且顶部 允许拦截");
            }
        } catch (Throwable e) {
            BizLogger.logException(e, "doInterceptProcess int error");
        }
    }

    private void initScrollView(ThemedReactContext context) {
        //保证目标 id 明确，且没有初始化过
        if (scrollView != null || context == null || TextUtils.isEmpty(targetScrollId)) {
            return;
        }
        BizLogger.error("VideoBottomSheetView", "init view");
        // Posted so the lookup runs on a later UI-thread pass, giving the target time to be added
        // to the window.
        post(() -> findScrollView(context));
    }

    private boolean isScrolledToTop() {
        if (scrollView == null) {
            BizLogger.error("VideoBottomSheetView", "scrollView null ptr in isOverScrolled");
            // With no list, the sheet acts as if the list were at the top, so it can still be
            // dragged.
            return true;
        }

        // 滚动 y 为 0 && 向上无法滑动 则是已经到顶
        return (scrollView.getScrollY() == 0) && (!scrollView.canScrollVertically(-1));
    }

    private void findScrollView(ThemedReactContext context) {
        try {
            View targetView = context.getCurrentActivity().getWindow().getDecorView()
                    .getRootView();
            // Searches the whole activity window by native id; a view that is not a ScrollView, or
            // no current activity, throws and is caught below.
            scrollView = (ScrollView) ReactFindViewUtil.findView(targetView, targetScrollId);
            BizLogger.error("VideoBottomSheetView", "contains scrollView: " + scrollView);
            if (null != scrollView) {
                scrollView.setOnTouchListener(scrollTouchListener);
            }
        } catch (Throwable e) {
            BizLogger.logException(e, "scrollView init failed");
        }
    }

    private boolean handleScrollTouch(View view, MotionEvent event) {
        interceptProcess(event);
        // Returning false leaves the ScrollView to handle and scroll with the event itself.
        return false;
    }

    private void notifyGestureStarted(MotionEvent event) {
        try {
            NativeGestureUtil.notifyNativeGestureStarted(this, event);
        } catch (NullPointerException e) {
            BizLogger.logException(e, "None of this view's parents is RootView");
        }
    }

    @Override
    public void computeScroll() {
        // Runs for each frame of the animation started by resetScroll, moving to the Scroller's
        // current position and asking for another frame until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded before any child or interception sees the press, so all later deltaY checks
            // share this reference.
            lastRawY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    public void resetScroll() {
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        Log.i("VideoBottomSheetView", "scrollX: " + scrollX + " scrollY: " + scrollY);
        // Animates scrollY back to 0 over 500 ms; from scrollY -150 it scrolls by +150.
        scroller.startScroll(scrollX, scrollY, 0, -scrollY, 500);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercepted = super.onInterceptTouchEvent(ev);

        float deltaY = ev.getRawY() - lastRawY;
        // 当列表滚动到顶时，点击屏幕向下拖动面板
        if (isScrolledToTop() && ev.getAction() == MotionEvent.ACTION_MOVE && deltaY > 0) {
            isIntercepted = true;
            downY = (int) ev.getY();
            // Tells React Native's JS touch handling that a native gesture has taken over this
            // touch.
            notifyGestureStarted(ev);
        }

        BizLogger.error("VideoBottomSheetView", "onInterceptTouchEvent deltaY " + deltaY + " isIntercept:" + isIntercepted);
        return isIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        BizLogger.error("VideoBottomSheetView", "onTouchEvent: " + result);

        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && pullOffset < 0) {
            // Pulled from downY 200 to Y 450, pullOffset is -250, which closes the sheet when
            // closeThreshold is below 250; otherwise the sheet slides back.
            if (Math.abs(pullOffset) > closeThreshold) {
                Log.i("VideoBottomSheetView", "onCloseThresholdReached");
                eventDispatcher.dispatchEvent(new ClosePanelEvent(getId()));
                closeThreshold = Integer.MAX_VALUE;
                setVisibility(View.GONE);
            } else {
                resetScroll();
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (downY > 0) {
                int offset = downY - (int) event.getY();
                pullOffset = offset;
                // Moves above the start point hold the sheet at its rest position, so it never
                // rises above it.
                if (offset > 0) {
                    scrollTo(0, 0);
                    return result;
                }
                // A negative offset scrolls the content down, so the sheet follows the finger.
                scrollTo(0, offset);
            }
        }
        return result;
    }

    public void setCloseThreshold(int closeThreshold) {
        if (closeThreshold < 100) {
            // Values below 100 are raised to 100 before SizeUtils.dpToPx converts them, so 60 and
            // 100 store the same threshold.
            closeThreshold = 100;
        }
        this.closeThreshold = SizeUtils.dpToPx(getContext(), closeThreshold);
    }

    public void setTargetScrollId(String scrollId) {
        this.targetScrollId = scrollId;
        initScrollView(themedContext);
    }
}
