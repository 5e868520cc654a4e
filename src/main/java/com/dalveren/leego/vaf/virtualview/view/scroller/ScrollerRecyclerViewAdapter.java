package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Container;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The items of a scroller: each item object names its template in "type" and is bound to an instance of it. */
public class ScrollerRecyclerViewAdapter extends RecyclerView.Adapter<ScrollerRecyclerViewAdapter.MyViewHolder> {
    private final VafContext context;
    private final List<String> types = new ArrayList<>();
    private JSONArray data;
    private int maxItemCount = Integer.MAX_VALUE;

    public ScrollerRecyclerViewAdapter(VafContext context) {
        this.context = context;
    }

    public void setData(Object data) {
        this.data = data instanceof JSONArray ? (JSONArray) data : null;
        notifyDataSetChanged();
    }

    public JSONArray getData() {
        return data;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : Math.min(data.length(), maxItemCount);
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject item = data.optJSONObject(position);
        String type = item != null ? item.optString("type") : "";
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Container container = new Container(context.forViewConstruction());
        ViewBase view = context.getViewManager().getView(types.get(viewType));
        container.setVirtualView(view);
        return new MyViewHolder(container, view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (holder.mViewBase != null) holder.mViewBase.setVData(data.optJSONObject(position));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final ViewBase mViewBase;

        MyViewHolder(Container itemView, ViewBase viewBase) {
            super(itemView);
            mViewBase = viewBase;
        }
    }
}
