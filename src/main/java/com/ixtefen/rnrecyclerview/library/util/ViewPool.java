package com.ixtefen.rnrecyclerview.library.util;

import android.content.Context;
import android.view.View;

import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The row views JS rendered for the list, kept free per view type until a view holder takes one.
 * When no row of a type is free, a blank view stands in, so the list keeps its geometry.
 */
public class ViewPool {
    private final Context context;
    private final Map<String, ArrayDeque<View>> freeViews = new HashMap<>();

    public ViewPool(Context context) {
        this.context = context;
    }

    private ArrayDeque<View> freeViewsOf(String viewType) {
        ArrayDeque<View> views = freeViews.get(viewType);
        if (views == null) {
            views = new ArrayDeque<>();
            freeViews.put(viewType, views);
        }
        return views;
    }

    public void addView(String viewType, View view) {
        freeViewsOf(viewType).add(view);
    }

    public void removeView(View view) {
        for (ArrayDeque<View> views : freeViews.values()) {
            views.remove(view);
        }
    }

    public View obtainView(String viewType) {
        View view = freeViewsOf(viewType).poll();
        return view != null ? view : new View(context);
    }

    /**
     * A row that shows data is never free, so no second holder can take it.
     */
    public void onViewBound(String viewType, RecyclerRowView row) {
        ArrayDeque<View> views = freeViews.get(viewType);
        if (views != null) {
            views.remove(row);
        }
    }
}
