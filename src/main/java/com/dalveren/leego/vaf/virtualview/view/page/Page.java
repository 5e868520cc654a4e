package com.dalveren.leego.vaf.virtualview.view.page;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Attributes;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.EventManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A pager node (banners): "data" names the array of page items ("${banners}"), each shown by its item template;
 * each page change updates the indicator and sends a flip-page event.
 */
public class Page extends ViewBase {
    static final int KEY_DATA = "data".hashCode();
    static final int KEY_AUTO_SWITCH = "autoSwitch".hashCode();
    static final int KEY_CAN_SLIDE = "canSlide".hashCode();
    static final int KEY_STAY_TIME = "stayTime".hashCode();
    static final int KEY_AUTO_SWITCH_TIME = "autoSwitchTime".hashCode();
    static final int KEY_ANIMATOR_TIME = "animatorTime".hashCode();
    static final int KEY_ANIMATOR_STYLE = "animatorStyle".hashCode();
    static final int KEY_ORIENTATION = "orientation".hashCode();

    private final PageContainer container;
    private String dataPath;
    private int curPos;
    private Object jsonData;

    public Page(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        container = new PageContainer(context, viewCache);
        container.setListener(this);
    }

    @Override
    public View getNativeView() {
        return container;
    }

    public int getCurPos() {
        return curPos;
    }

    /** The page items shown (the bound array). */
    public Object getJsonData() {
        return jsonData;
    }

    public void onPageFlip(int pos, int previous) {
        curPos = pos;
        container.onPageFlip(pos, previous);
        mContext.getEventManager().emitEvent(EventManager.TYPE_FlipPage, new EventData(mContext, this));
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == KEY_AUTO_SWITCH) container.setAutoSwitch(value != 0);
        else if (key == KEY_CAN_SLIDE) container.setSlide(value != 0);
        else if (key == KEY_STAY_TIME) container.setStayTime(value);
        else if (key == KEY_AUTO_SWITCH_TIME) container.setAutoSwitchTimeInterval(value);
        else if (key == KEY_ANIMATOR_TIME) container.setAnimatorTimeInterval(value);
        else if (key == KEY_ANIMATOR_STYLE) container.setAnimationStyle(value);
        else if (key == KEY_ORIENTATION) container.setOrientation(value == 1);
        else if (key == Attributes.STR_ID_indicator_height) container.setIndicatorHeight(value);
        else if (key == Attributes.STR_ID_indicator_left) container.setIndicatorLayoutPaddingLeft(value);
        else if (key == Attributes.STR_ID_indicator_bottom) container.setIndicatorLayoutPaddingBottom(value);
        else if (key == Attributes.STR_ID_indicator_space) container.setIndicatorSpace(value);
        else return super.setAttribute(key, value);
        return true;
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
    protected boolean setStringValue(int key, String value) {
        if (key == Attributes.STR_ID_indicator_selected_img) container.setFocusUrl(value);
        else if (key == Attributes.STR_ID_indicator_unselected_img) container.setNormalUrl(value);
        else return super.setStringValue(key, value);
        return true;
    }

    @Override
    public void setVData(Object data) {
        super.setVData(data);
        Object items = dataPath != null ? ViewCache.read(data, dataPath)
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("items") : null;
        jsonData = items instanceof JSONArray ? items : null;
        curPos = 0;
        container.setData(jsonData);
    }
}
