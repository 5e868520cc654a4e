package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A ListView adapter over a list of T whose rows are views that take their item
 * ({@link DataConsumer}); subclasses make the row views.
 */
public abstract class BaseAdapter2<T> extends BaseAdapter {
    private List<T> items = new ArrayList<>();

    /** A new row view for this view type. */
    protected abstract DataConsumer<T> createItemView(Context context, int viewType);

    public void setData(List<T> data) {
        items = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        DataConsumer<T> row;
        if (convertView instanceof DataConsumer) {
            row = (DataConsumer<T>) convertView;
        } else {
            row = createItemView(parent.getContext(), getItemViewType(position));
        }
        row.accept(getItem(position));
        return (View) row;
    }
}
