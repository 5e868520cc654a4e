/*
 * RecyclerView that keeps one HeaderViewAdapter wrapper installed and routes the public adapter
 * calls to the inner adapter. Header operations and counts go to the wrapper, and grid layouts are
 * swapped for a header-aware one.
 */
package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewRecyclerView extends RecyclerView {
    private HeaderViewAdapter headerAdapter;

    public HeaderViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    private void initAdapter() {
        // Wraps whatever adapter super reports at construction time.
        HeaderViewAdapter headerViewAdapter = new HeaderViewAdapter(super.getAdapter());
        this.headerAdapter = headerViewAdapter;
        super.setAdapter(headerViewAdapter);
    }

    public void addHeaderView(View headerView) {
        this.headerAdapter.addHeader(headerView);
    }

    public boolean removeHeaderView(View headerView) {
        return this.headerAdapter.removeHeader(headerView);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Callers get the inner adapter rather than the wrapper that super actually holds.
        return this.headerAdapter.getWrappedAdapter();
    }

    public int getFootersCount() {
        return this.headerAdapter.getFootersCount();
    }

    public int getHeadersCount() {
        return this.headerAdapter.getHeadersCount();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Only the inner adapter changes and the wrapper stays installed, so added headers remain
        // after an adapter swap.
        this.headerAdapter.setWrappedAdapter(adapter);
    }

    // Plain grid layout managers are replaced so headers and footers span the full row.
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager) || (layout instanceof HeaderViewGridLayoutManager)) {
            super.setLayoutManager(layout);
        } else {
            // Only the span count is copied into the replacement; for example, a three-span
            // GridLayoutManager becomes a three-span HeaderViewGridLayoutManager.
            super.setLayoutManager(new HeaderViewGridLayoutManager(getContext(), ((GridLayoutManager) layout).getSpanCount(), this.headerAdapter));
        }
    }
}
