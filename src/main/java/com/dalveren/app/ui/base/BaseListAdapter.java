package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T: the factory counts the types and makes the row views,
 * rows that take their item ({@link DataConsumer}) get it on bind, and a tap on a row is handed to
 * the click listener. An optional header and footer come from the base class's providers.
 */
public class BaseListAdapter<T> extends BaseRecyclerAdapter {
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private final ItemFactory<T> factory;
    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public BaseListAdapter(ItemFactory<T> factory) {
        this.factory = factory;
    }

    /** Told when a row is tapped. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int index);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<T> data) {
        items = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int getListItemCount() {
        return items.size();
    }

    public T itemAt(int position) {
        return items.get(position);
    }

    /** The item at an adapter position (header and footer rows counted), null for those rows and past the end. */
    public T getItem(int adapterPosition) {
        int index = adapterPosition - offset();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** A stable id for the item at this position; the position unless a subclass knows better. */
    public long getListItemId(int position) {
        return position;
    }

    private int offset() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + offset() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        int index = position - offset();
        if (index >= items.size()) {
            return TYPE_FOOTER;
        }
        return factory.getItemType(items.get(index), index);
    }

    @Override
    public long getItemId(int position) {
        int index = position - offset();
        return index >= 0 && index < items.size() ? getListItemId(index) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerProvider.get();
        } else if (viewType == TYPE_FOOTER) {
            view = footerProvider.get();
        } else {
            view = factory.createItemView(parent.getContext(), viewType);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int index = position - offset();
        if (index < 0 || index >= items.size()) {
            return;
        }
        final T item = items.get(index);
        if (holder.itemView instanceof DataConsumer) {
            ((DataConsumer<T>) holder.itemView).accept(item);
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, item, index);
                }
            });
        }
    }
}
