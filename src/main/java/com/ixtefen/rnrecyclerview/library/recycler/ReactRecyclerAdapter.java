/*
 * Renders ReactRecyclerData rows with views taken from a shared ViewPool. Each item's itemType
 * doubles as the RecyclerView view type. When a holder is created, that type is turned back into a
 * name through the StringIdMap, and the pooled view is wrapped in an ItemContainer and kept on the
 * holder as contentView. Binding, full or with a diff payload, goes through bindRow, which updates
 * only RecyclerRowView contents. The list is replaced via setItems, which sends no change
 * notifications itself.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.rnrecyclerview.library.util.StringIdMap;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

import java.util.ArrayList;
import java.util.List;

public class ReactRecyclerAdapter extends RecyclerView.Adapter<ReactViewHolder> {

    private List<ReactRecyclerData> items;
    private final ViewPool viewPool;
    private final StringIdMap viewTypeProvider;

    ReactRecyclerAdapter(ViewPool viewPool, StringIdMap viewTypeProvider) {
        this.viewPool = viewPool;
        this.viewTypeProvider = viewTypeProvider;
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ReactViewHolder holder, int position) {
        bindRow(holder, position, items.get(position).state);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(ReactViewHolder holder, int position, List<Object> payloads) {
        // Payloads come from ReactDiffTask's getChangePayload. With none, a full bind is done;
        // otherwise the first payload is taken as the row's new state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindRow(holder, position, (String) payloads.get(0));
        }
    }

    @Override
    public ReactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = viewPool.obtainView(viewTypeProvider.getName(viewType));
        ViewGroup wrapper = new ItemContainer(parent.getContext(), this);
        wrapper.addView(contentView);
        return new ReactViewHolder(wrapper, contentView);
    }

    void setItems(List<ReactRecyclerData> data) {
        this.items = data;
    }

    /**
     * Out-of-range positions give -1, the same value as ReactRecyclerData's default headerIndex.
     */
    public int getHeaderIndex(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position).headerIndex;
        } else {
            return -1;
        }
    }

    /**
     * Unlike the other position accessors, this does no range check, so an invalid position throws
     * from List.get.
     */
    public ReactRecyclerData getItem(int position) {
        return items.get(position);
    }

    public String getParallaxHeaderContainerId(int position) {
        if(position >= 0 && position < items.size()) {
            return items.get(position).parallaxHeaderContainerId;
        } else {
            return null;
        }
    }

    public boolean isStickyParallax(int position) {
        if(position >= 0 && position < items.size()) {
            return items.get(position).stickyParallax;
        } else {
            return false;
        }
    }

    private void bindRow(ReactViewHolder holder, int position, String state) {
        if (holder.contentView instanceof RecyclerRowView) {
            RecyclerRowView row = (RecyclerRowView) holder.contentView;
            // The pool is told which view type was bound before the row's contents are changed.
            viewPool.onViewBound(row.getViewType(), row);
            // a different row is shown in this view, so drop its old images
            if (row.getInnerRowId() != position) {
                holder.releaseImages();
            }
            row.updateRow(position, items.get(position));
        }
    }
}
