package com.dalveren.leego.vaf.virtualview.view.slider;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp;

import org.json.JSONArray;
import org.json.JSONObject;

/** A sideways list of item templates, shown by its list directly; "data" names the array as for the scroller. */
public class Slider extends ViewBase {
    static final int KEY_DATA = "data".hashCode();

    private final ScrollerImp list;
    private String dataPath;

    public Slider(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        list = new ScrollerImp(context, true);
    }

    @Override
    public View getNativeView() {
        return list;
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
        Object items = dataPath != null ? ViewCache.read(data, dataPath)
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("items") : null;
        list.setData(items instanceof JSONArray ? items : null);
    }
}
