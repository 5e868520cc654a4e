package com.dalveren.leego.vaf.virtualview.view.page;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter;

/**
 * The pager of a page node: one item template per page, snapping page by page. With auto switch on it moves to the
 * next page (the last wraps to the first) after the stay time, then every switch interval, over the animator time.
 */
public class PageImp extends RecyclerView {
    private final ScrollerRecyclerViewAdapter pages;
    private final LinearLayoutManager layout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable switcher = this::switchToNext;
    private Page listener;
    private boolean autoSwitch;
    private boolean slide = true;
    private int stayTime = 3000;
    private int autoSwitchTimeInterval = 3000;
    private int animatorTimeInterval = 300;
    private int animationStyle;
    private int current;

    public PageImp(VafContext context) {
        super(context.forViewConstruction());
        pages = new ScrollerRecyclerViewAdapter(context);
        layout = new LinearLayoutManager(context.forViewConstruction(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layout);
        setAdapter(pages);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int position = layout.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0 && position != current) flipTo(position);
                }
            }
        });
    }

    public void setData(Object data) {
        pages.setData(data);
        current = 0;
        scrollToPosition(0);
        schedule(stayTime);
    }

    public int size() {
        return pages.getItemCount();
    }

    public void reset() {
        handler.removeCallbacks(switcher);
        current = 0;
        scrollToPosition(0);
    }

    public void setListener(Page listener) {
        this.listener = listener;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
        if (autoSwitch) schedule(stayTime);
        else handler.removeCallbacks(switcher);
    }

    public void setAutoSwitchTimeInterval(int interval) {
        autoSwitchTimeInterval = interval;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public void setAnimatorTimeInterval(int interval) {
        animatorTimeInterval = interval;
    }

    /** 0 moves at an even speed, any other style slows down at the end. */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    /** true: pages follow each other downwards. */
    public void setOrientation(boolean vertical) {
        layout.setOrientation(vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
    }

    /** true: pages are laid out from the end (right to left or bottom up). */
    public void setLayoutOrientation(boolean reverse) {
        layout.setReverseLayout(reverse);
    }

    public void setContainerId(int id) {
        setId(id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return slide && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return slide && super.onTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule(stayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }

    private void schedule(int delay) {
        handler.removeCallbacks(switcher);
        if (autoSwitch && size() > 1) handler.postDelayed(switcher, delay);
    }

    private void switchToNext() {
        int next = (current + 1) % size();
        if (next == 0) {
            scrollToPosition(0);
            flipTo(0);
        } else {
            Interpolator interpolator = animationStyle == 0 ? new LinearInterpolator() : new DecelerateInterpolator();
            boolean vertical = layout.getOrientation() == RecyclerView.VERTICAL;
            int distance = vertical ? getHeight() : getWidth();
            smoothScrollBy(vertical ? 0 : distance, vertical ? distance : 0, interpolator, animatorTimeInterval);
        }
        schedule(autoSwitchTimeInterval);
    }

    private void flipTo(int position) {
        int previous = current;
        current = position;
        if (listener != null) listener.onPageFlip(position, previous);
    }
}
