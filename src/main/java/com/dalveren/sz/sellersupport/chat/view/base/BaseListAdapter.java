/*
 * Holds a list copy for a RecyclerView adapter and reports its size. Subclasses create and bind
 * the rows and read the protected items directly. setItems replaces the contents in place and asks
 * for a full redraw.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the entries are copied into
     * the adapter's own list, so later changes to the caller's list don't show until the next
     * call.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>(items.size());
        } else {
            this.items.clear();
        }
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

}
