package com.dalveren.leego.vaf.virtualview.view.grid;

import android.view.View;
import android.widget.GridLayout;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Container;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

import org.json.JSONArray;
import org.json.JSONObject;

/** Item templates in rows of "colCount" columns; each item object names its template in "type". */
public class Grid extends ViewBase {
    static final int KEY_COL_COUNT = "colCount".hashCode();
    static final int KEY_DATA = "data".hashCode();

    private final GridLayout grid;
    private String dataPath;

    public Grid(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        grid = new GridLayout(context.forViewConstruction());
        grid.setColumnCount(2);
    }

    @Override
    public View getNativeView() {
        return grid;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == KEY_COL_COUNT) {
            grid.setColumnCount(Math.max(1, value));
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == KEY_DATA && value != null && value.startsWith("${")) {
            dataPath = value.substring(2, value.length() - 1);
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    public void setVData(Object data) {
        super.setVData(data);
        if (dataPath != null) {
            Object items = ViewCache.read(data, dataPath);
            setData(items instanceof JSONArray ? (JSONArray) items : null);
        }
    }

    /** Shows one item per object of the array, in order. */
    public void setData(JSONArray items) {
        grid.removeAllViews();
        if (items == null) return;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            ViewBase view = mContext.getViewManager().getView(item.optString("type"));
            if (view == null) continue;
            Container cell = new Container(mContext.forViewConstruction());
            cell.setVirtualView(view);
            view.setVData(item);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            grid.addView(cell, lp);
        }
    }
}
