package com.dalveren.leego.vaf.virtualview.view.scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;

import org.json.JSONArray;

/** The list of a scroller or slider: its items, each shown by its own template. */
public class ScrollerImp extends RecyclerView {
    private final ScrollerRecyclerViewAdapter itemAdapter;

    public ScrollerImp(VafContext context, boolean horizontal) {
        super(context.forViewConstruction());
        itemAdapter = new ScrollerRecyclerViewAdapter(context);
        setLayoutManager(new LinearLayoutManager(context.forViewConstruction(),
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        setAdapter(itemAdapter);
    }

    public void setData(Object data) {
        itemAdapter.setData(data);
    }

    /** The item object at the position; null past the end. */
    public Object getData(int position) {
        JSONArray data = itemAdapter.getData();
        return data == null ? null : data.opt(position);
    }
}
