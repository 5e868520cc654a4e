/*
 * Tracks which child views of a ScrollView are on screen while the user scrolls, and reports shown
 * and hidden transitions to a callback. A weak map holds each view's state as UNSET, SHOWN or
 * HIDDEN. refreshViews fills and prunes that map from the ChildViewProvider list when the tracker
 * is attached or when the scroll view or a child lays out again. Scroll changes, layouts and the
 * delayed task all end in checkView. The owner must forward onScrollStart and onScrollStop,
 * because a view is reported shown only while scrolling, and stopping hides every shown view.
 */
package com.dalveren.app.ui.common.scrollview.delegate;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ChildVisibilityTracker implements ScrollChangedListener, AttachDetachListener,
    View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ViewGroup.OnHierarchyChangeListener {

    /**
     * UNSET and HIDDEN both count as not shown in checkView; UNSET marks a view that refreshViews
     * has added but that has never been reported.
     */
    public static final int HIDDEN = 2;
    public static final int SHOWN = 1;
    public static final int UNSET = 0;

    private final ScrollView scrollView;
    private final ChildViewProvider childViewProvider;
    private ViewVisibilityCallback callback;
    /**
     * Scratch rect reused by every getGlobalVisibleRect call; only the boolean result is read.
     */
    private Rect visibleRect = new Rect();
    private boolean isScrolling = false;
    /**
     * Posted with a 600 ms delay when scrolling starts and removed when it stops, so a stop inside
     * that window cancels this check.
     */
    private Runnable checkVisibilityTask = new Runnable() {
        @Override
        public void run() {
            checkAllViews();
        }
    };
    /**
     * Weak keys let child views that are gone be garbage-collected without explicit removal; only
     * views from the provider's list are ever added.
     */
    private WeakHashMap<View, Integer> viewStates;

    public ChildVisibilityTracker(ScrollView scrollView, ChildVisibilityTracker.ChildViewProvider childViewProvider) {
        this.scrollView = scrollView;
        // The hierarchy listener puts a layout listener on each added child, the global layout
        // listener runs one first check, and the layout listener keeps the child list in sync.
        scrollView.setOnHierarchyChangeListener(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scrollView.addOnLayoutChangeListener(this);
        this.childViewProvider = childViewProvider;
        viewStates = new WeakHashMap<>();
    }

    private void checkAllViews() {
        for (View view : viewStates.keySet()) {
            if (view != null) {
                checkView(view);
            }
        }
    }

    /**
     * Untracked views are ignored. Example: an UNSET view that is partly on screen stays UNSET
     * while isScrolling is false; after onScrollStart, the next scroll change finds it visible,
     * reports onViewShown and stores SHOWN. A SHOWN view scrolled fully off gets onViewHidden and
     * HIDDEN, scrolling or not.
     */
    private void checkView(View view) {
        Integer state = viewStates.get(view);
        if (state == null) {
            return;
        }
        boolean wasShown = state == SHOWN;
        boolean shouldBeShown = view.getGlobalVisibleRect(visibleRect);
        if (wasShown != shouldBeShown) {
            // a view only counts as shown while scrolling is active
            if (shouldBeShown && isScrolling) {
                if (this.callback != null) {
                    this.callback.onViewShown(view);
                }
                viewStates.put(view, SHOWN);
            } else if (wasShown) {
                if (this.callback != null) {
                    this.callback.onViewHidden(view);
                }
                viewStates.put(view, HIDDEN);
            }
        }
    }

    private void updateScrollState() {
        if (this.isScrolling) {
            this.scrollView.postDelayed(this.checkVisibilityTask, 600);
        } else {
            // Cancels any pending delayed check, then moves every SHOWN view to HIDDEN with
            // onViewHidden, so no view stays reported as shown after a stop.
            this.scrollView.removeCallbacks(this.checkVisibilityTask);
            for (Map.Entry<View, Integer> viewState : viewStates.entrySet()) {
                if (viewState.getValue() == SHOWN) {
                    viewState.setValue(HIDDEN);
                    if (this.callback != null) {
                        this.callback.onViewHidden(viewState.getKey());
                    }
                }
            }
        }
    }

    /**
     * Known views keep their state and only new ones start as UNSET. Shown views that left the
     * provider list get onViewHidden before retainAll drops them, and the survivors are then
     * rechecked.
     */
    private void refreshViews() {
        List<View> childViews = childViewProvider.getChildViews(this.scrollView);
        for (View view : childViews) {
            if (!viewStates.containsKey(view)) {
                viewStates.put(view, UNSET);
            }
        }

        for (Map.Entry<View, Integer> viewState : viewStates.entrySet()) {
            if (!childViews.contains(viewState.getKey())) {
                if (viewState.getValue() == SHOWN) {
                    if (this.callback != null) {
                        this.callback.onViewHidden(viewState.getKey());
                    }
                }
            }
        }

        viewStates.keySet().retainAll(childViews);
        checkAllViews();
    }

    public void onScrollStop() {
        this.isScrolling = false;
        updateScrollState();
    }

    public void onScrollStart() {
        this.isScrolling = true;
        updateScrollState();
    }

    public void setCallback(ViewVisibilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow() {
        refreshViews();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // The child's later layout changes also trigger refreshViews; onChildViewRemoved does not
        // unregister this listener.
        child.addOnLayoutChangeListener(this);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops all states without onViewHidden calls; the next onAttachedToWindow rebuilds them
        // as UNSET.
        viewStates.clear();
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot check after the first layout, and posting
        // defers that check until the current layout pass ends.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                checkAllViews();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        refreshViews();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        checkAllViews();
    }

    public interface ViewVisibilityCallback {
        void onViewShown(View view);

        void onViewHidden(View view);
    }

    public interface ChildViewProvider {
        List<View> getChildViews(ScrollView scrollView);
    }
}
