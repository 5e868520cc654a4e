/*
 * Frame that shows the pinned copy of a header row above the list and drives that row's parallax
 * header when it has one. attach registers a scroll listener on the RecyclerView. On each scroll,
 * that listener finds the tagged ParallaxHeaderView among this frame's children, builds a
 * ParallaxHandler for its first child once, and forwards each computed progress to the progress
 * listener. detach removes the listener and the handler and puts the header content back at
 * translation zero.
 */
package com.ixtefen.rnrecyclerview.library.sticky;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;
import com.facebook.react.uimanager.UIManagerModule;
import com.ixtefen.rnrecyclerview.library.parallax.ParallaxHandler;
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ParallaxHeaderView;
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ParallaxProgressListener;

public class StickyParallaxContainer extends FrameLayout implements ReactPointerEventsView {
    private PointerEvents pointerEvents = PointerEvents.AUTO;
    private RecyclerView.OnScrollListener scrollListener;
    private ParallaxHeaderView headerView;
    private ParallaxHandler parallaxHandler;
    private ParallaxProgressListener progressListener;
    /**
     * Row index and header id of the last attach. They survive detach, so only a change in either
     * one forces a detach inside attach.
     */
    private int attachedRowIndex = -1;
    private String attachedContainerId;

    /**
     * Height the sticky layout gives this frame while it is shown; it stays 200 until setRowHeight
     * is called.
     */
    private int rowHeight = 200;

    private void dispatchProgress(float progress, int rowIndex, String parallaxContainerId) {
        if (progressListener != null) {
            progressListener.onProgress(progress, rowIndex, parallaxContainerId);
        }
    }

    public StickyParallaxContainer(Context context) {
        super(context);
        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    /**
     * findViewWithTag searches this frame and its descendants, so the lookup succeeds only once
     * the bound row's views are in place. Until then, onScrolled calls this method again on every
     * scroll. The handler copies the header's height, stop position, quick-return flag and speed
     * ratio as they are at that moment.
     */
    private void attachParallax(String parallaxHeaderContainerId, RecyclerView recyclerView) {
        View view = findViewWithTag(parallaxHeaderContainerId);

        if (view instanceof ParallaxHeaderView && ((ParallaxHeaderView) view).getChildCount() > 0) {
            headerView = (ParallaxHeaderView) view;
            View contentView = headerView.getChildAt(0);
            if (contentView != null) {
                parallaxHandler = new ParallaxHandler(
                        recyclerView,
                        contentView,
                        headerView.getHeaderHeight(),
                        headerView.getStopY(),
                        headerView.getQuickReturn(),
                        headerView.getSpeedRatio()
                );
            }
        }
    }

    public void detach(RecyclerView recyclerView) {
        parallaxHandler = null;

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }

        if (headerView != null) {
            // reset childview's location
            View contentView = headerView.getChildAt(0);
            if (contentView != null) {
                contentView.setTranslationY(0.0f);
            }
            headerView = null;
        }
    }

    public void attach(
            final int rowIndex,
            final String parallaxHeaderContainerId,
            RecyclerView recyclerView
    ) {
        // Only one listener stays registered at a time; a repeated attach replaces the previous
        // one instead of adding another.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // Another row or header drops the old handler; the same one keeps it and its progress.
        if (rowIndex != attachedRowIndex || !parallaxHeaderContainerId.equals(attachedContainerId)) {
            detach(recyclerView);
        }
        attachedRowIndex = rowIndex;
        attachedContainerId = parallaxHeaderContainerId;

        // The listener captures rowIndex and the container id, so its progress is reported for the
        // row it was attached with.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                if (parallaxHandler == null) {
                    attachParallax(parallaxHeaderContainerId, recyclerView);
                }

                if (parallaxHandler != null) {
                    int offset = recyclerView.computeVerticalScrollOffset();
                    float progress = parallaxHandler.computeProgress(dy, offset);
                    if (progress != -1.0f) {
                        dispatchProgress(progress, rowIndex, parallaxHeaderContainerId);
                    }
                }
            }
        });
    }

    @Override
    public PointerEvents getPointerEvents() {
        return pointerEvents;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();

        // Each child is measured with the parent's specs unchanged, and the reported height is the
        // first child's measured height. For example, children measuring 120 and 80 give 120. A
        // first child measuring 0 gives 200. With no children the spec's size is kept, and 200
        // replaces it only if that size is 0.
        int i = 0;
        while (i < count) {
            final View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);

            height = getChildAt(0).getMeasuredHeight();
            i++;
        }

        setMeasuredDimension(width, (height == 0 ? 200 : height));
    }

    @Override
    public void requestLayout() {
        // Marks this view dirty and queues its own measure and layout through the message queue,
        // instead of waiting for a layout pass from the parent.
        forceLayout();
        post(layoutRunnable);
    }

    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Children are re-measured against the current width and height. The frame is then
            // laid out at its current bounds.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public void setEnableJSTouchEvent(boolean enableJsTouchEvent) {
        if (enableJsTouchEvent) {
            pointerEvents = PointerEvents.AUTO;
        } else {
            pointerEvents = PointerEvents.NONE;
        }
    }

    public void setOnStickyParallaxProgressListener(ParallaxProgressListener listener) {
        progressListener = listener;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }
}
