/*
 * Root frame that stacks the list and the sticky header frame and turns their callbacks into React
 * Native events. The list is added filling the frame, and the sticky frame is added on top with
 * the action bar height as its top margin. Once both are present, a StickyHeaderScrollListener is
 * added to the list, wired to the sticky frame and to this container. Sticky header changes and
 * parallax progress come back here and go out through the event dispatcher under this view's id.
 */
package com.ixtefen.rnrecyclerview.library.sticky2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.rnrecyclerview.library.scroll.StickyHeaderChangedEvent;
import com.ixtefen.rnrecyclerview.library.sticky.StickyParallaxContainer;
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ParallaxMoveEvent;
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ParallaxProgressListener;

public class StickyHeaderContainer extends FrameLayout implements
        StickyHeaderListener, ParallaxProgressListener {

    private EventDispatcher eventDispatcher;
    private View contentView;
    private StickyParallaxContainer stickyView;

    /**
     * Read when the sticky view is added and when the scroll listener is built. Changes made after
     * those calls do not reach the margin or the header offset.
     */
    private int actionBarHeight = 0;

    public StickyHeaderContainer(Context context) {
        super(context);
        initDispatcher(context);
    }

    private RecyclerView getRecyclerView() {
        if (contentView instanceof RecyclerView) {
            return (RecyclerView) contentView;
        }
        return null;
    }

    /**
     * Called from both setters, so either order works. The content must be a RecyclerView with a
     * LinearLayoutManager and a ReactRecyclerAdapter, because the listener's constructor casts to
     * those types.
     */
    private void attachScrollListener() {
        if (contentView != null && stickyView != null) {
            RecyclerView recyclerView = getRecyclerView();
            recyclerView.addOnScrollListener(
                    new StickyHeaderScrollListener(recyclerView, stickyView, this, actionBarHeight)
            );
        }
    }

    private void initDispatcher(Context context) {
        // The view must be created with a ReactContext, or this cast throws.
        eventDispatcher = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    @Override
    public void onProgress(float progress, int rowIndex, String parallaxHeaderContainerId) {
        ParallaxMoveEvent event = new ParallaxMoveEvent(
                getId(),
                progress,
                rowIndex,
                parallaxHeaderContainerId
        );

        eventDispatcher.dispatchEvent(event);
    }

    @Override
    public void onStickyHeaderChanged(int rowIndex, String rowId, String rowType) {
        StickyHeaderChangedEvent event = new StickyHeaderChangedEvent(
                getId(),
                rowIndex,
                rowId,
                rowType
        );
        eventDispatcher.dispatchEvent(event);
    }

    public void attachStickyView(View view) {
        // The view must be a StickyParallaxContainer. Registering this container as its progress
        // listener is what routes parallax progress into onProgress.
        stickyView = (StickyParallaxContainer) view;
        stickyView.setOnStickyParallaxProgressListener(this);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        params.topMargin = actionBarHeight;
        this.addView(view, params);

        attachScrollListener();
    }

    public void setContentView(View contentView) {
        this.addView(contentView,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentView = contentView;

        attachScrollListener();
    }

    public void setActionBarHeight(int actionBarHeight) {
        this.actionBarHeight = actionBarHeight;
    }
}
