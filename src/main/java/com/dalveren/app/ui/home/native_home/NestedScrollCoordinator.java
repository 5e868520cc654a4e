/*
 * Shares vertical nested scrolls between an outer (parent) RecyclerView and an inner (child)
 * RecyclerView that sits in the parent's last item. Setters store tag ids; notifyParentReady
 * resolves the parent and the last item by tag. The child is found through onStartNestedScroll,
 * setChildRecyclerViewById, notifyChildReady or updateChildRecyclerView. For scrolls from the
 * parent list, onNestedPreScroll first offers dy to this view's own nested-scrolling parent and
 * hands the rest to distributeScroll, which compares the last item's top with lastItemMinTopY to
 * decide which list moves. A detach listener clears the child when its item is recycled, and
 * releaseRecyclerViews unhooks every known list.
 */
package com.dalveren.app.ui.home.native_home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.views.swiperefresh.ReactSwipeRefreshLayout;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class NestedScrollCoordinator extends FrameLayout implements NestedScrollingParent2, NestedScrollingParent, NestedScrollingChild, ReactRecyclerView.OnScrollToTopListener {
    private RecyclerView childRecyclerView;
    /**
     * Tag used to find the child list inside the last item; attachChildRecyclerView also sets it
     * from the child's own tag, which stops later searches in onStartNestedScroll.
     */
    private String childRecyclerViewId;
    /**
     * Scratch array reused by onNestedPreScroll so distributeScroll can report what it consumed
     * without a new allocation on every scroll; only index 1 is read.
     */
    private final int[] consumedScroll;
    private RecyclerView parentRecyclerView;
    /**
     * Passed to a ReactRecyclerView child in attachChildRecyclerView and read by onScrollToTop;
     * setting it later does not reach a child that is already attached.
     */
    private ReactRecyclerView.ParentTopCallback parentTopCallback;
    private final NestedScrollingParentHelper nestedScrollingParentHelper;
    private final NestedScrollingChildHelper nestedScrollingChildHelper;
    private String lastItemId;
    private View lastItemView;
    /**
     * Item view recorded by updateChildRecyclerView and matched by identity in the detach
     * listener; lastItemView is also set by other paths, so the two can differ.
     */
    private View markedLastItemView;
    private RecyclerView.OnChildAttachStateChangeListener lastItemDetachListener;
    /**
     * Top of the last item, relative to the parent list, at which the item counts as pinned;
     * setLastItemMinTopY maps null to 0.
     */
    private int lastItemMinTopY;
    private String parentRecyclerViewId;
    /**
     * Child lists seen so far, held by weak keys so that detached lists can be collected. Every
     * stored value is 0 and no value is read back; only the keys are used, to reset the lists to
     * position 0 and to release them.
     */
    private final Map<RecyclerView, Integer> recyclerViewPositions;

    public NestedScrollCoordinator(Context context) {
        this(context, null, 0);
    }

    public NestedScrollCoordinator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.parentRecyclerView = null;
        this.childRecyclerView = null;
        this.lastItemView = null;
        this.childRecyclerViewId = null;
        this.lastItemId = null;
        this.parentRecyclerViewId = null;
        this.lastItemMinTopY = 0;
        this.consumedScroll = new int[2];
        this.recyclerViewPositions = new WeakHashMap<>();
        this.parentTopCallback = null;
        this.nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        this.nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        // Turns on this view's role as a nested-scrolling child, so scrolls it accepts from below
        // can be passed on to its own parent.
        this.setNestedScrollingEnabled(true);
    }

    /**
     * Adopts a found child list. An untagged list is tagged "child recycler view" so later
     * findViewWithTag lookups match it, and a ReactRecyclerView is wired to the top callback and
     * to onScrollToTop. The two notify calls then resolve the parent, the last item and the child
     * again. notifyChildReady may replace or clear the child just set, for example clearing it
     * when no last item view was found.
     */
    private void attachChildRecyclerView(RecyclerView childRecyclerView) {
        if(childRecyclerView == null) {
            return;
        }
        childRecyclerView.setMotionEventSplittingEnabled(false);
        if(childRecyclerView.getTag() == null) {
            this.childRecyclerViewId = "child recycler view";
            childRecyclerView.setTag("child recycler view");
        }
        else {
            this.childRecyclerViewId = (String)childRecyclerView.getTag();
        }
        if(childRecyclerView instanceof ReactRecyclerView) {
            ((ReactRecyclerView)childRecyclerView).setParentTopCallback(this.parentTopCallback);
            ((ReactRecyclerView)childRecyclerView).setOnScrollToTopListener(this);
        }
        childRecyclerView.setHasFixedSize(true);
        this.childRecyclerView = childRecyclerView;
        this.notifyParentReady();
        this.notifyChildReady();
    }

    // Splits a vertical scroll between the parent list and the child list inside the last item.
    private void distributeScroll(int lastItemTop, int dy, int[] consumed) {
        // Last item still below its pinned line. A downward scroll (dy > 0) may move the parent
        // just far enough to pin the item and give the rest to the child; dy of 0 or less resets
        // the child lists instead.
        if(lastItemTop > this.lastItemMinTopY) {
            if(dy > 0) {
                // Example: lastItemTop 300, lastItemMinTopY 100 and dy 250 give distance 200, so
                // the parent scrolls 200, the child scrolls 50, and all 250 are consumed.
                int distance = lastItemTop - this.lastItemMinTopY;
                // When dy is smaller than the distance to the pinned position, nothing is consumed
                // and the parent list scrolls on its own.
                if(distance <= dy && this.parentRecyclerView != null) {
                    try {
                        this.parentRecyclerView.scrollBy(0, distance);
                    }
                    catch(Exception exception) {
                        com.ixtefen.android.appkit.logging.Logger2.d(exception);
                    }
                    if(this.childRecyclerView != null) {
                        try {
                            this.childRecyclerView.scrollBy(0, dy - distance);
                        }
                        catch(Exception exception) {
                            com.ixtefen.android.appkit.logging.Logger2.d(exception);
                        }
                        consumed[1] = dy;
                        return;
                    }
                    // Without a child only the parent's share counts as consumed, so dy - distance
                    // goes back to the caller for the parent list to use itself.
                    consumed[1] = distance;
                    return;
                }
            }
            else if(!this.recyclerViewPositions.isEmpty()) {
                // Scrolling up while the item is unpinned jumps every child list seen back to
                // position 0 and rebuilds the map with only the current child, so each list starts
                // from its top when the item is reached again. Nothing is consumed, so the parent
                // list scrolls normally.
                for(RecyclerView recyclerView: this.recyclerViewPositions.keySet()) {
                    recyclerView.scrollToPosition(0);
                }
                this.recyclerViewPositions.clear();
                RecyclerView child = this.childRecyclerView;
                if(child != null) {
                    this.recyclerViewPositions.put(child, 0);
                    return;
                }
            }
        }
        else if(dy > 0) {
            // Item pinned (top at or above the line) and scrolling down: the whole dy goes to the
            // child. Without a child nothing is consumed and the parent scrolls.
            if(this.childRecyclerView != null) {
                try {
                    this.childRecyclerView.scrollBy(0, dy);
                }
                catch(Exception exception) {
                    com.ixtefen.android.appkit.logging.Logger2.d(exception);
                }
                consumed[1] = dy;
                return;
            }
        }
        else if(this.childRecyclerView != null) {
            // Pinned and scrolling up or standing still: the child uses up its own scroll offset
            // first, and the parent moves only after the child reaches its top. An offset of 0
            // consumes nothing.
            int offset = this.childRecyclerView.computeVerticalScrollOffset();
            if(offset != 0) {
                // Example: offset 120 and dy -50 give 120 > 50, so the child scrolls up 50 and
                // consumes all of it.
                if(offset > Math.abs(dy)) {
                    try {
                        this.childRecyclerView.scrollBy(0, dy);
                    }
                    catch(Exception exception) {
                        com.ixtefen.android.appkit.logging.Logger2.d(exception);
                    }
                    consumed[1] = dy;
                    return;
                }
                // Example: offset 30 and dy -50. The child scrolls -30 to its top and the parent
                // scrolls offset + dy = -20, so the whole -50 is consumed; with no parent, only
                // -30 counts.
                try {
                    this.childRecyclerView.scrollBy(0, -offset);
                }
                catch(Exception exception) {
                    com.ixtefen.android.appkit.logging.Logger2.d(exception);
                }
                if(this.parentRecyclerView != null) {
                    try {
                        this.parentRecyclerView.scrollBy(0, offset + dy);
                    }
                    catch(Exception exception) {
                        com.ixtefen.android.appkit.logging.Logger2.d(exception);
                    }
                    consumed[1] = dy;
                    return;
                }
                consumed[1] = -offset;
            }
        }
    }

    // Called by the child list when it scrolls to its top.
    @Override
    public void onScrollToTop(RecyclerView recyclerView, int dy) {
        // The parent moves only when a callback is set, its getStopY() is 0 and a parent list
        // exists; the same dy that the child reported is applied to the parent.
        ReactRecyclerView.ParentTopCallback callback = this.parentTopCallback;
        if(callback != null && callback.getStopY() == 0 && this.parentRecyclerView != null) {
            this.parentRecyclerView.scrollBy(0, dy);
        }
    }

    /**
     * These compute methods report the parent list's scroll metrics when one is known, so scroll
     * bars and scroll checks on this layout follow the parent list rather than the FrameLayout.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        return this.parentRecyclerView == null ? super.computeVerticalScrollExtent() : this.parentRecyclerView.computeVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return this.parentRecyclerView == null ? super.computeVerticalScrollOffset() : this.parentRecyclerView.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        // An exception from the parent list is logged, and the FrameLayout's own range is used
        // instead.
        try {
            if(this.parentRecyclerView != null) {
                return this.parentRecyclerView.computeVerticalScrollRange();
            }
        }
        catch(Exception exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(exception);
        }
        return super.computeVerticalScrollRange();
    }

    /**
     * The dispatch methods forward to the child helper, which passes them on to this view's
     * nested-scrolling parent if there is one.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Unhooks the detach listener, then disables each known list and detaches its layout manager
     * and adapter, including every list in recyclerViewPositions. The id fields and
     * lastItemMinTopY are kept, so notifyParentReady can resolve the lists by tag again later.
     */
    public void releaseRecyclerViews() {
        if(this.parentRecyclerView != null) {
            this.parentRecyclerView.removeOnChildAttachStateChangeListener(this.lastItemDetachListener);
            this.parentRecyclerView.setEnabled(false);
            this.parentRecyclerView.setLayoutManager(null);
            this.parentRecyclerView.setAdapter(null);
            this.parentRecyclerView = null;
        }
        if(this.childRecyclerView != null) {
            this.childRecyclerView.setEnabled(false);
            this.childRecyclerView.setLayoutManager(null);
            this.childRecyclerView.setAdapter(null);
            this.childRecyclerView = null;
        }
        this.lastItemView = null;
        this.markedLastItemView = null;
        if(this.recyclerViewPositions != null && this.recyclerViewPositions.size() > 0) {
            for(RecyclerView recyclerView: this.recyclerViewPositions.keySet()) {
                if(recyclerView != null) {
                    recyclerView.setEnabled(false);
                    recyclerView.setLayoutManager(null);
                    recyclerView.setAdapter(null);
                }
            }
            this.recyclerViewPositions.clear();
        }
    }

    /**
     * Returns null for null input. A ReactRecyclerView input is returned itself and any other
     * RecyclerView gives null; otherwise only the first ViewGroup child is searched, recursively.
     */
    public ReactRecyclerView findReactRecyclerView(View view) {
        if(view == null) {
            return null;
        }
        if(view instanceof RecyclerView) {
            return view instanceof ReactRecyclerView ? (ReactRecyclerView)view : null;
        }
        if(view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
                View child = ((ViewGroup)view).getChildAt(i);
                if(view instanceof ReactRecyclerView) {
                    return (ReactRecyclerView)view;
                }
                if(child instanceof ViewGroup) {
                    return this.findReactRecyclerView(((ViewGroup)view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Called with this layout from onFinishInflate. It returns the first direct RecyclerView child
     * when no parent list is set yet, and null otherwise.
     */
    private RecyclerView findRecyclerView(ViewGroup viewGroup) {
        for(int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if(child instanceof RecyclerView && this.parentRecyclerView == null) {
                return (RecyclerView)child;
            }
        }
        return null;
    }

    public RecyclerView getChildRecyclerView() {
        return this.childRecyclerView;
    }

    public String getChildRecyclerViewId() {
        return this.childRecyclerViewId;
    }

    @Override
    public int getNestedScrollAxes() {
        return this.nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    /**
     * Finds the child list again by searching lastItemView for childRecyclerViewId, so the last
     * item must already be resolved. An empty child id, a missing last item view, or a match that
     * is missing or not a RecyclerView clears the child. An empty lastItemId only raises a
     * developer warning and keeps the current child. A child that is found is recorded in
     * recyclerViewPositions.
     */
    public void notifyChildReady() {
        if(TextUtils.isEmpty(this.childRecyclerViewId)) {
            this.childRecyclerView = null;
            return;
        }
        if(!TextUtils.isEmpty(this.lastItemId)) {
            if(this.lastItemView == null) {
                this.childRecyclerView = null;
                return;
            }
            View view = this.lastItemView.findViewWithTag(this.childRecyclerViewId);
            if(view == null) {
                com.ixtefen.devalert.library.DevAlert.warn("NestedScrollCoordinator", "notifyChildReady: No view found for childRecyclerViewId = " + this.childRecyclerViewId);
                this.childRecyclerView = null;
                return;
            }
            if(!(view instanceof RecyclerView)) {
                com.ixtefen.devalert.library.DevAlert.warn("NestedScrollCoordinator", "notifyChildReady: View found for childRecyclerViewId = " + this.childRecyclerViewId + " is not a RecyclerView");
                this.childRecyclerView = null;
                return;
            }
            this.childRecyclerView = (RecyclerView)view;
            this.recyclerViewPositions.put(this.childRecyclerView, 0);
            return;
        }
        com.ixtefen.devalert.library.DevAlert.warn("NestedScrollCoordinator", "notifyChildReady: lastItemId (value = " + this.lastItemId + ") is null or empty.");
    }

    /**
     * Looks up parentRecyclerViewId among this layout's descendants and moves the detach listener
     * from any previous parent to the new one, then resolves the last item view. An empty parent
     * id clears the parent; a missing match, or one that is not a RecyclerView, only warns and
     * keeps the old parent.
     */
    public void notifyParentReady() {
        if(TextUtils.isEmpty(this.parentRecyclerViewId)) {
            this.parentRecyclerView = null;
        }
        else {
            View view = this.findViewWithTag(this.parentRecyclerViewId);
            if(view == null) {
                com.ixtefen.devalert.library.DevAlert.warn("NestedScrollCoordinator", "notifyParentReady: No view found for parentRecyclerViewId = " + this.parentRecyclerViewId);
            }
            else if(view instanceof RecyclerView) {
                if(this.parentRecyclerView != null) {
                    this.parentRecyclerView.removeOnChildAttachStateChangeListener(this.lastItemDetachListener);
                }
                this.parentRecyclerView = (RecyclerView)view;
                // When the item marked in updateChildRecyclerView is detached, the child and last
                // item are dropped so they get resolved again.
                this.lastItemDetachListener = new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View child) {
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View child) {
                        if(child == NestedScrollCoordinator.this.markedLastItemView) {
                            NestedScrollCoordinator.this.markedLastItemView = null;
                            NestedScrollCoordinator.this.childRecyclerView = null;
                            NestedScrollCoordinator.this.lastItemView = null;
                        }
                    }
                };
                this.parentRecyclerView.addOnChildAttachStateChangeListener(this.lastItemDetachListener);
            }
            else {
                com.ixtefen.devalert.library.DevAlert.warn("NestedScrollCoordinator", "notifyParentReady: View found for parentRecyclerViewId = " + this.parentRecyclerViewId + " is not a RecyclerView");
            }
        }
        if(!TextUtils.isEmpty(this.lastItemId)) {
            View candidate = this.findViewWithTag(this.lastItemId);
            // The tagged view may sit inside the item, so up to six views (loops 0 to 5) are
            // checked. Example: a tag two levels below the item root ends with loops at 2.
            // lastItemView is not cleared first, so a previous match stays if none is found.
            int loops = 0;
            // Walks up from the tagged view until its parent is the parent list.
            while(loops <= 5 && candidate != null && this.parentRecyclerViewId != null) {
                if(candidate.getParent() == this.parentRecyclerView) {
                    this.lastItemView = candidate;
                    break;
                }
                candidate = (View)candidate.getParent();
                ++loops;
            }
            if(loops != 0 && this.lastItemView == null) {
                Log.w("NestedScrollCoordinator", "notifyParentReady: Could not find lastItem with correct parent after 5 discovery loops.");
            }
            if(loops != 0 && this.lastItemView != null) {
                Log.w("NestedScrollCoordinator", "notifyParentReady: The lastItem with correct parent was found after " + loops + " discovery loops.");
            }
        }
        else {
            // An empty lastItemId drops the last item, which turns off distributeScroll in
            // onNestedPreScroll.
            this.lastItemView = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.parentRecyclerView = this.findRecyclerView(this);
    }

    /**
     * Flings are neither taken nor pre-consumed here, so a fling from the parent list plays out on
     * that list alone.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Offers the scroll to this view's own nested-scrolling parent first. Only the dy it leaves is
     * split, and only for scrolls from the parent list while the last item is attached.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        this.dispatchNestedPreScroll(dx, dy, consumed, null);
        if(this.lastItemView != null && this.lastItemView.getParent() != null && target == this.parentRecyclerView) {
            // Example: dy 40 with 10 taken upstream leaves 30 for distributeScroll, and whatever
            // that consumes is added to the 10.
            int remainingDy = dy - consumed[1];
            // Reset because distributeScroll leaves the array untouched on paths that consume
            // nothing.
            this.consumedScroll[1] = 0;
            this.distributeScroll(this.lastItemView.getTop(), remainingDy, this.consumedScroll);
            consumed[1] += this.consumedScroll[1];
        }
    }

    /**
     * The type-aware callbacks ignore type and forward to the older overloads, so touch scrolls
     * and fling scrolls are handled the same way.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        this.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Passes the parent's consumed and unconsumed dy upward with dx fixed at 0, then tries to
        // pick up the child list now that the parent has moved.
        this.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
        this.updateChildRecyclerView(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // Accepting a scroll from below starts this view's own vertical nested scroll (2 is the
        // vertical axis flag), so later dispatches reach the outer parent.
        this.startNestedScroll(2);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        this.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // With a last item id set but no child id yet, the child is searched for now: inside a
        // ReactSwipeRefreshLayout target, which is also disabled, or else under the view tagged
        // lastItemId. Once a child is attached its id is set, so this search stops. Any request
        // that includes the vertical axis is accepted.
        if(this.lastItemId != null && this.childRecyclerViewId == null) {
            ReactRecyclerView recyclerView = null;
            if(target instanceof ReactSwipeRefreshLayout) {
                ((ReactSwipeRefreshLayout)target).setEnabled(false);
                recyclerView = this.findReactRecyclerView(((ReactSwipeRefreshLayout)target));
            }
            if(recyclerView == null) {
                recyclerView = this.findReactRecyclerView(this.findViewWithTag(this.lastItemId));
            }
            this.attachChildRecyclerView(recyclerView);
        }
        return (axes & 2) != 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return this.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Ends both the accepted scroll and this view's own outgoing nested scroll that
        // onNestedScrollAccepted started.
        this.nestedScrollingParentHelper.onStopNestedScroll(target);
        this.stopNestedScroll();
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        this.onStopNestedScroll(target);
    }

    /**
     * Attaches a child list by its Android view id inside the last item. An id of 0, no last item
     * id, no item view, or a match that is not a RecyclerView leaves everything unchanged. The
     * item is looked up by tag only when it is not already known.
     */
    public void setChildRecyclerViewById(int id) {
        if(id == 0) {
            return;
        }
        if(this.lastItemId == null) {
            return;
        }
        if(this.lastItemView == null) {
            this.lastItemView = this.findViewWithTag(this.lastItemId);
        }
        if(this.lastItemView == null) {
            return;
        }
        View view = this.lastItemView.findViewById(id);
        if(view == null || !(view instanceof RecyclerView)) {
            return;
        }
        this.attachChildRecyclerView(((RecyclerView)view));
    }

    /**
     * The id setters only store values; lookups by them happen later, in notifyParentReady,
     * notifyChildReady, onStartNestedScroll or updateChildRecyclerView.
     */
    public void setChildRecyclerViewId(String childRecyclerViewId) {
        this.childRecyclerViewId = childRecyclerViewId;
    }

    public void setLastItemId(String lastItemId) {
        this.lastItemId = lastItemId;
    }

    /**
     * Example: null gives 0, so the item counts as pinned once its top reaches the parent list's
     * top edge.
     */
    public void setLastItemMinTopY(Integer minTopY) {
        if(minTopY != null) {
            this.lastItemMinTopY = ((int)minTopY);
            return;
        }
        this.lastItemMinTopY = 0;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    public void setParentRecyclerViewId(String parentRecyclerViewId) {
        this.parentRecyclerViewId = parentRecyclerViewId;
    }

    public void setParentTopCallback(ReactRecyclerView.ParentTopCallback callback) {
        this.parentTopCallback = callback;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedScrollingChildHelper.stopNestedScroll();
    }

    /**
     * Runs after each nested scroll from the parent list. Once the parent's last adapter item is
     * visible, it takes the view at that position as the last item and the view tagged
     * childRecyclerViewId inside it as the child. It returns early while the current child still
     * carries that tag.
     */
    private void updateChildRecyclerView(View target) {
        if(this.parentRecyclerView != target) {
            return;
        }
        if(!TextUtils.isEmpty(this.lastItemId) && !TextUtils.isEmpty(this.childRecyclerViewId)) {
            if(this.childRecyclerView != null && this.childRecyclerViewId.equals(this.childRecyclerView.getTag())) {
                return;
            }
            // Assumes the parent uses a LinearLayoutManager or a subclass of it; any other layout
            // manager makes this cast throw ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager)this.parentRecyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = this.parentRecyclerView.getAdapter();
            if(layoutManager != null && adapter != null) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 8 adapter items, the last item is taken only when
                // findLastVisibleItemPosition returns 7.
                if(lastPosition == adapter.getItemCount() - 1) {
                    this.lastItemView = layoutManager.findViewByPosition(lastPosition);
                    if(this.lastItemView == null) {
                        return;
                    }
                    View view = this.lastItemView.findViewWithTag(this.childRecyclerViewId);
                    if(view != null) {
                        if(!(view instanceof RecyclerView)) {
                            com.ixtefen.devalert.library.DevAlert.warn("NestedScrollCoordinator", "onNestedScroll: View found for childRecyclerViewId " + this.childRecyclerViewId + " is not a recycler view.");
                            return;
                        }
                        // This view is what the detach listener in notifyParentReady matches when
                        // the item is recycled.
                        this.markedLastItemView = this.lastItemView;
                        this.childRecyclerView = (RecyclerView)view;
                        this.recyclerViewPositions.put(this.childRecyclerView, 0);
                    }
                }
            }
        }
    }
}
