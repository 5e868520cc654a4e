package com.dalveren.leego.structure;

import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.support.SimpleClickSupport;
import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.util.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One item of a card: its type, its data (extras: the whole item object) and style. A param is read from the
 * item first and then from its style. Cell views set the cell as their click listener: a click goes to the
 * engine's click support with the cell and its position.
 */
public class BaseCell<V extends View> implements View.OnClickListener {
    public String stringType;
    public String id;
    /** The cell's adapter position. */
    public int pos = -1;
    public Card parent;
    public String parentId;
    public JSONObject extras = new JSONObject();
    public Style style;
    public ServiceManager serviceManager;
    public boolean mIsExposed;
    public boolean mIsActivated;

    public boolean hasParam(String key) {
        return extras.has(key) || (style != null && style.extras.has(key));
    }

    public Object optParam(String key) {
        if (extras.has(key)) return extras.opt(key);
        return style != null ? style.extras.opt(key) : null;
    }

    public String optStringParam(String key) {
        if (extras.has(key)) return extras.optString(key);
        return style != null ? style.extras.optString(key) : "";
    }

    public int optIntParam(String key) {
        if (extras.has(key)) return extras.optInt(key);
        return style != null ? style.extras.optInt(key) : 0;
    }

    public boolean optBoolParam(String key) {
        if (extras.has(key)) return extras.optBoolean(key);
        return style != null && style.extras.optBoolean(key);
    }

    public JSONObject optJsonObjectParam(String key) {
        if (extras.has(key)) return extras.optJSONObject(key);
        return style != null ? style.extras.optJSONObject(key) : null;
    }

    public JSONArray optJsonArrayParam(String key) {
        if (extras.has(key)) return extras.optJSONArray(key);
        return style != null ? style.extras.optJSONArray(key) : null;
    }

    /** The item's own params (its object's keys, style aside). */
    public Map<String, Object> getAllBizParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        Iterator<String> keys = extras.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"style".equals(key)) params.put(key, extras.opt(key));
        }
        return params;
    }

    public void doLoadImageUrl(ImageView view, String url) {
        ImageUtils.doLoadImageUrl(view, url);
    }

    public void doLoadImageUrl(ImageLoaderListener listener, String url) {
        ImageUtils.doLoadImageUrl(listener, url);
    }

    @Override
    public void onClick(View v) {
        SimpleClickSupport click = serviceManager != null ? serviceManager.getService(SimpleClickSupport.class) : null;
        if (click != null) click.onClick(v, this, pos);
    }
}
