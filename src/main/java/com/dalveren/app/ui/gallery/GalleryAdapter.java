/*
 * Binds gallery items to checkable grid cells for a RecyclerView and asks a SelectionFilter
 * whether each path is selected and whether a check may stand. Each bind wraps the item in a fresh
 * GalleryData that carries its selected flag and a flag for items that fail isSelectable for the
 * keyword. A tap passes the whole list, rebuilt the same way, along with the tapped position and
 * that data to the ItemClickListener. setItems replaces the list without notifying, so callers
 * must refresh the adapter themselves.
 */
package com.dalveren.app.ui.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    private List<GalleryItemInfo> items;
    private String filterKeyword;

    private final boolean allowCheck;

    private SelectionFilter selectionFilter;

    private ItemClickListener clickListener;

    public GalleryAdapter(boolean allowCheck, String filterKeyword) {
        items = new ArrayList<>();
        this.allowCheck = allowCheck;
        this.filterKeyword = filterKeyword;
    }

    /**
     * Builds an entry for every item, marked selected when the filter reports it so and flagged
     * when it fails isSelectable for the keyword. Nothing is selected when no filter is set.
     */
    private List<GalleryData> buildSelectedList() {
        List<GalleryData> galleries = new ArrayList<>();
        for (GalleryItemInfo item : this.items) {
            final boolean qualified = MessageUtils.isSelectable(item, filterKeyword);
            galleries.add(GalleryData.from(item, isPathSelected(item.getPath()), !qualified));
        }
        return galleries;
    }

    private boolean isPathSelected(String path) {
        return this.selectionFilter != null ? this.selectionFilter.isPathAllowed(path) : false;
    }

    public GalleryItemInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, int position) {
        final GalleryItemInfo item = items.get(position);
        final GalleryData data = GalleryData.from(item, isPathSelected(item.getPath()), !MessageUtils.isSelectable(item, filterKeyword));
        holder.view.accept(data);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // and a click on a holder that has left the list (NO_POSITION) is dropped.
                if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(buildSelectedList(), holder.getAdapterPosition(), data);
                }
            }
        });
        holder.view.setCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With no filter set, check changes leave the data untouched.
                        if (selectionFilter != null){
                            data.selected = isChecked;
                            // If the filter refuses the change, both the data and the box are
                            // forced to unchecked, whichever way the box was moved.
                            boolean allowChange = selectionFilter.onItemChecked(item, isChecked);
                            if (!allowChange) {
                                data.selected = false;
                                // The listener is detached while the box is reset, so the
                                // programmatic setChecked(false) does not re-enter this method and
                                // call the filter again.
                                holder.view.setCheckedChangeListener(null);
                                holder.view.checkBox.setChecked(false);
                                holder.view.setCheckedChangeListener(this);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(GalleryItemLayout.build(parent.getContext(), allowCheck));
    }

    /**
     * The list is kept by reference and the adapter is not notified.
     */
    public void setItems(List<GalleryItemInfo> items) {
        this.items = items;
    }

    public void setSelectionFilter(SelectionFilter filter) {
        this.selectionFilter = filter;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public GalleryItemView view;

        public GalleryViewHolder(GalleryItemView view) {
            super(view);
            this.view = view;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so equal items share an id; RecyclerView consults
        // these ids only when stable ids are turned on.
        return items.get(position).hashCode();
    }

    public interface SelectionFilter {
        boolean isPathAllowed(String path);

        boolean onItemChecked(GalleryItemInfo info, boolean checked);
    }

    public interface ItemClickListener {
        void onItemClick(List<GalleryData> items, int position, GalleryData data);
    }
}
