/*
 * Decides on each scroll which header row should be pinned above the list and mirrors it into the
 * sticky frame. onScrolled walks the visible children from the top to find the last one that has
 * reached the header offset and asks the adapter for that row's header. It reports any change to
 * the listener, binds the header into a view holder kept per view type, and attaches or detaches
 * parallax as the adapter says. When there is no header, it hides the frame.
 */
package com.ixtefen.rnrecyclerview.library.sticky2;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerAdapter;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerData;
import com.ixtefen.rnrecyclerview.library.recycler.ReactViewHolder;
import com.ixtefen.rnrecyclerview.library.sticky.StickyParallaxContainer;

import java.util.HashMap;

public class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final ReactRecyclerAdapter adapter;
    private final StickyHeaderListener listener;
    private final RecyclerView recyclerView;
    private StickyParallaxContainer stickyView;

    /**
     * Header position shown after the last call, or -1 when hidden; it is used to skip work while
     * the header stays the same.
     */
    private int lastStickyPosition = -1;

    private int lastViewType = -1;

    /**
     * A child whose top is at or above this many pixels counts as scrolled under the header.
     */
    private int headerOffset = 0;

    /**
     * Holds one view holder per view type. Each is created the first time it is needed and rebound
     * for each new header of that type.
     */
    private HashMap<Integer, ReactViewHolder> viewHolderCache;

    public StickyHeaderScrollListener(
            RecyclerView recyclerView,
            StickyParallaxContainer stickyView,
            StickyHeaderListener listener,
            int headerOffset
    ) {
        this.recyclerView = recyclerView;
        this.stickyView = stickyView;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.adapter = (ReactRecyclerAdapter) recyclerView.getAdapter();
        this.listener = listener;
        this.viewHolderCache = new HashMap<>();
        this.headerOffset = headerOffset;
    }


    private int stickyPositionFor(int position) {
        return adapter.getHeaderIndex(position);
    }

    /**
     * Shrinks the frame to its content height, makes it invisible, and stops it taking focus or
     * passing touches to JavaScript.
     */
    private void hideSticky() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        stickyView.setLayoutParams(params);
        stickyView.setFocusable(false);
        stickyView.setFocusableInTouchMode(false);
        stickyView.setEnabled(false);
        stickyView.setVisibility(View.INVISIBLE);
        stickyView.setEnableJSTouchEvent(false);
    }

    private void showSticky() {
        // While shown, the frame's height is fixed to the sticky frame's row height rather than
        // its content height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, stickyView.getRowHeight());
        params.gravity = Gravity.TOP;

        stickyView.setLayoutParams(params);
        stickyView.setVisibility(View.VISIBLE);
        stickyView.setEnableJSTouchEvent(true);
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        int stickyPosition = -1, stickyPositionOffset, firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        boolean shouldSticky = false;

        View nextView = rv.getChildAt(0);
        if (nextView == null) return;

        stickyPositionOffset = nextView.getTop();

        String parallaxHeaderContainerId = null;
        // Each pass records the header for the current position, then moves on to the next child.
        // It stops at the first child below the offset or after the last child. For example, with
        // offset 0 and tops -30, 0 and 50 at positions 5, 6 and 7, the header of position 6 is
        // kept. If the first child's top is already below the offset, the header stays -1.
        for (int i = 0; stickyPositionOffset <= headerOffset; i++) {
            stickyPosition = stickyPositionFor(firstVisibleItem);
            shouldSticky = adapter.isStickyParallax(firstVisibleItem);
            parallaxHeaderContainerId = adapter.getParallaxHeaderContainerId(firstVisibleItem);
            if (i + 1 >= rv.getChildCount())
                break;
            stickyPositionOffset = rv.getChildAt(i + 1).getTop();
            firstVisibleItem++;
        }

        // Scrolling up with the list already at its top clears the header. Otherwise an unchanged
        // header returns early, except for a call with dy 0, which falls through so the header is
        // rebound.
        if (dy <= 0 && !rv.canScrollVertically(-1) && stickyPosition != -1) {
            stickyPosition = -1;
        } else if (lastStickyPosition == stickyPosition) {
            // sticky row unchanged while scrolling: nothing to update
            if (dy != 0) {
                return;
            }
        }

        // A header index past the end of the data is treated as no header.
        if (stickyPosition >= adapter.getItemCount()) {
            stickyPosition = -1;
        }

        if (stickyPosition != lastStickyPosition && listener != null) {
            if (stickyPosition == -1) {
                listener.onStickyHeaderChanged(stickyPosition, "", "");
            } else {
                ReactRecyclerData item = adapter.getItem(stickyPosition);
                listener.onStickyHeaderChanged(stickyPosition, item.id, item.typeString);
            }
        }

        if (stickyPosition == -1) {
            hideSticky();
            stickyView.detach(recyclerView);
        } else {
            final int type = adapter.getItemViewType(stickyPosition);
            // The frame's child is swapped only when the view type changes; headers of the same
            // type reuse the current child and are only rebound.
            if (type != lastViewType) {
                stickyView.removeAllViews();

                lastViewType = type;
                if (!viewHolderCache.containsKey(type)) {
                    ReactViewHolder newViewHolder = adapter.onCreateViewHolder(rv, type);
                    stickyView.addView(newViewHolder.itemView);
                    viewHolderCache.put(type, newViewHolder);
                } else {
                    stickyView.addView(viewHolderCache.get(type).itemView);
                }
            }

            // Binding runs on every call that gets this far, so the header content follows data
            // changes even when its position is unchanged.
            adapter.onBindViewHolder(viewHolderCache.get(type), stickyPosition);
            if (shouldSticky && parallaxHeaderContainerId != null) {
                stickyView.attach(stickyPosition, parallaxHeaderContainerId, recyclerView);
            } else {
                stickyView.detach(recyclerView);
            }
            showSticky();
        }
        lastStickyPosition = stickyPosition;
    }
}
