/*
 * Base RecyclerView adapter holding the items, a LayoutInflater made from the given context and an
 * optional click listener. Subclasses supply the view holders and the binding.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items;
    protected OnItemClickListener itemClickListener;
    protected LayoutInflater inflater;
    protected Context context;

    public interface OnItemClickListener {
        void onItemClick(int position, Object data, View view);
    }

    public List<T> getItems() {
        // Never returns null; if items were null, the empty list returned is a fresh one and
        // additions to it are not kept.
        return items == null ? new ArrayList<T>() : items;
    }


    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<T> list) {
        // A null list is ignored, leaving the current items and rows unchanged.
        if (list == null) {
            return;
        }

        if (items == null) {
            items = new ArrayList<>(list.size());
        } else {
            // The held list is cleared and refilled rather than replaced, so a list obtained
            // earlier from getItems sees the new contents.
            items.clear();
        }
        items.addAll(list);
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
