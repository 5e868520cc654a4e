/*
 * Lays out every tab in one row on each pass, with the selected tab centered and the rest packed
 * edge to edge on both sides. Each tab's extent relative to the view center is recorded as a
 * TabSpan. scrollOffset counts how far the content has moved left since that pass. Drags are
 * damped and clamped between the first and last tab centers. When scrolling settles, or on
 * selectTab, a 200 ms animation centers a tab, and its end reports the selection through
 * OnTabSelectListener, as does the first layout that has a listener.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class CenterTabLayoutManager extends RecyclerView.LayoutManager {
    private int selectedPosition = 0;
    private int maxScroll = 0;
    private int minScroll = 0;
    private int scrollOffset = 0;
    private int animatedOffset = 0;
    private ArrayList<TabSpan> spans = new ArrayList<>();
    private ValueAnimator scrollAnimator;
    private boolean firstLayout = true;
    private OnTabSelectListener selectListener;
    private Handler handler = new Handler();

    /**
     * center() is the scrollOffset that puts this tab's center at the view center. start holds the
     * tab's right edge and end its left edge, both measured from the view center.
     */
    private static class TabSpan implements Comparable<TabSpan> {
        private int position;
        private int start;
        private int end;

        private int center() {
            return (start + end) / 2;
        }

        @Override
        public int compareTo(TabSpan other) {
            return position - other.position;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    public void cancelAnimation() {
        if (scrollAnimator != null && (scrollAnimator.isStarted() || scrollAnimator.isRunning())) {
            scrollAnimator.end();
        }
    }

    private void addSpan(int position, int start, int end) {
        TabSpan span = new TabSpan();
        span.position = position;
        span.start = start;
        span.end = end;
        spans.add(span);
    }

    /**
     * The cast relies on RecyclerView.LayoutParams, which generateDefaultLayoutParams supplies.
     */
    public int getViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        RecyclerView.LayoutParams rvParams = (RecyclerView.LayoutParams) params;
        return getDecoratedMeasuredWidth(view) + rvParams.leftMargin + rvParams.rightMargin;
    }

    public int getViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        RecyclerView.LayoutParams rvParams = (RecyclerView.LayoutParams) params;
        return getDecoratedMeasuredHeight(view) + rvParams.topMargin + rvParams.bottomMargin;
    }

    private void layoutTabs(RecyclerView.Recycler recycler) {
        // A selection left out of range, for example by a shorter tab list, falls back to tab 0.
        if (selectedPosition < 0 || selectedPosition >= getItemCount()) {
            selectedPosition = 0;
        }

        // Each pass restarts from offset zero with the selected tab centered.
        scrollOffset = 0;
        maxScroll = 0;
        minScroll = 0;
        spans.clear();

        View selectedView = recycler.getViewForPosition(selectedPosition);
        measureChildWithMargins(selectedView, 0, 0);

        int centerX = getWidth() / 2;
        int centerY = getPaddingTop();
        // Example: a width of 400 and a 100-wide selected tab give startLeft 150 and a span from
        // -50 to 50, center 0. An 80-wide next tab spans 50 to 130, center 90, so scrolling by 90
        // centers it.
        int startLeft = getWidth() / 2 - getViewWidth(selectedView) / 2;
        int left = startLeft;

        // lay out the selected tab centered, then the following tabs to its right
        for (int i = selectedPosition; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child, i);
            measureChildWithMargins(child, 0, 0);

            int right = left + getViewWidth(child);
            layoutDecoratedWithMargins(child, left, centerY, right, centerY + getViewHeight(child));
            addSpan(i, right - centerX, left - centerX);
            left = right;
        }

        // then the preceding tabs to its left
        left = startLeft;
        for (int i = selectedPosition - 1; i >= 0; i--) {
            View child = recycler.getViewForPosition(i);
            addView(child, i);
            measureChildWithMargins(child, 0, 0);

            int right = left;
            left = right - getViewWidth(child);
            addSpan(i, right - centerX, left - centerX);
            layoutDecoratedWithMargins(child, left, centerY, right, centerY + getViewHeight(child));
        }

        // Sorting by position makes the first and last spans the outermost tabs, whose centers
        // bound scrolling.
        if (spans.size() > 0) {
            Collections.sort(spans);
            maxScroll = spans.get(spans.size() - 1).center();
            minScroll = spans.get(0).center();
        }

        // firstLayout is cleared only when a listener exists, so the first notification waits for
        // a layout that happens after setSelectListener. The handler delivers it after the pass.
        if (firstLayout && spans.size() > 0) {
            if (selectListener != null) {
                firstLayout = false;
                int position = selectedPosition;
                handler.post(() -> notifySelected(position));
            }
        }
    }

    private void scrollToSpan(TabSpan span, boolean byUser) {
        cancelAnimation();
        // animatedOffset is reset only after cancelAnimation, because ending an earlier animation
        // applies its final update using the old value.
        int delta = span.center() - scrollOffset;
        animatedOffset = 0;
        animateScroll(delta, span.position, byUser);
    }

    private void animateScroll(final int delta, int position, boolean byUser) {
        cancelAnimation();
        scrollAnimator = ValueAnimator.ofInt(0, delta);
        scrollAnimator.setDuration(200);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (int) animation.getAnimatedValue();
                // Applying only the change since the previous value makes the total movement equal
                // delta.
                scrollOffset += offset - animatedOffset;
                offsetChildrenHorizontal(-(offset - animatedOffset));
                animatedOffset = offset;
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping back to the already selected tab reports nothing.
                if (selectListener != null && selectedPosition != position) {
                    selectListener.onTabSelected(position, byUser, false);
                }
                selectedPosition = position;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scrollAnimator.start();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Otherwise all views are scrapped and laid out again, since layoutTabs places every item,
        // not only the visible ones.
        detachAndScrapAttachedViews(recycler);

        layoutTabs(recycler);
    }

    public void setSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            for (TabSpan span : spans) {
                // Snaps to the first span, in position order, whose edges contain the offset, and
                // reports byUser as true.
                if (scrollOffset <= span.start && scrollOffset >= span.end) {
                    scrollToSpan(span, true);
                    break;
                }
            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // end() jumps a running snap to its target and fires onAnimationEnd, so a drag begun
            // mid-animation first completes that selection.
            cancelAnimation();
        }
    }

    private void notifySelected(int position) {
        selectListener.onTabSelected(position, false, true);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void selectTab(int position) {
        // Out-of-range positions, or calls made before any layout has built spans, do nothing.
        if (position > -1 && position < getItemCount()) {
            for (TabSpan tabSpan : spans) {
                if (tabSpan.position == position) {
                    scrollToSpan(tabSpan, false);
                    break;
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // damp the drag and keep the offset between the first and last tab centers
        int consumed = (int) (dx * 0.6);
        // For example, dx 10 consumes 6 and dx 1 consumes 0, since the cast truncates. A step past
        // either bound is shortened to land exactly on it.
        if (scrollOffset + consumed < minScroll) {
            consumed = minScroll - scrollOffset;
        } else if (scrollOffset + consumed > maxScroll) {
            consumed = maxScroll - scrollOffset;
        }

        scrollOffset += consumed;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }
}
