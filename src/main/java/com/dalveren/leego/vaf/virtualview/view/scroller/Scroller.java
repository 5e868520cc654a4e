package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A scrolling list node: "data" names the array of the bound object ("${items}") whose item objects it shows;
 * "orientation" 0 scrolls sideways (the default), 1 down.
 */
public class Scroller extends ViewBase {
    static final int KEY_DATA = "data".hashCode();
    static final int KEY_ORIENTATION = "orientation".hashCode();

    private ScrollerContainer container;
    private boolean horizontal = true;

    public Scroller(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (container == null) container = new ScrollerContainer(mContext, horizontal);
        return container;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == KEY_ORIENTATION) {
            horizontal = value == 0;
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

    private String dataPath;

    @Override
    public void setVData(Object data) {
        super.setVData(data);
        Object items = dataPath != null ? ViewCache.read(data, dataPath)
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("items") : null;
        ((ScrollerContainer) getNativeView()).getScrollerImp().setData(items instanceof JSONArray ? items : null);
    }
}
