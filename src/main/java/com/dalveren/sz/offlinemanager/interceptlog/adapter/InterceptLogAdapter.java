/*
 * RecyclerView adapter that lists intercept log records, one TextView per row showing the record's
 * URL. Rows are built in code rather than inflated from layouts, and each record's type field
 * chooses the view type.
 */
package com.dalveren.sz.offlinemanager.interceptlog.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.offlinemanager.interceptlog.db.SSZWebInterceptModel;

import java.util.ArrayList;
import java.util.List;

public class InterceptLogAdapter extends RecyclerView.Adapter<InterceptLogAdapter.LogViewHolder> {

    private final Context context;

    /**
     * Records accumulate through addItems and are emptied by clear; adapter positions index
     * straight into this list.
     */
    private List<SSZWebInterceptModel> items = new ArrayList<>();

    public InterceptLogAdapter(Context context) {
        this.context = context;
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setTextSize(14);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.START | Gravity.BOTTOM);
        textView.setPadding(20, 20, 20, 20);
        return textView;
    }

    /**
     * Both builders give the same text size, full-width layout, bottom-start gravity and 20-pixel
     * padding. Type 1 rows and other rows therefore differ only in which recycled pool their
     * holders come from.
     */
    private TextView createPlaceholderView() {
        TextView textView = new TextView(context);
        textView.setTextSize(14);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.START | Gravity.BOTTOM);
        textView.setPadding(20, 20, 20, 20);
        return textView;
    }

    public void addItems(List<SSZWebInterceptModel> items) {
        // Appends without notifying the RecyclerView, so callers must trigger a refresh themselves
        // before new rows appear.
        this.items.addAll(items);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull InterceptLogAdapter.LogViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always uses a bare TextView as the item view.
        TextView textView = (TextView) holder.itemView;
        SSZWebInterceptModel item = items.get(position);
        textView.setText(item.url);
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 (TYPE_INTERCEPT_SUCCESS) uses the placeholder builder; type 2 or 0 uses the
        // other.
        return viewType == 1 ? new LogViewHolder(createPlaceholderView()) : new LogViewHolder(createTextView());
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
