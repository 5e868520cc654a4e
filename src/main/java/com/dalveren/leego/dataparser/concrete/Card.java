package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.vlayout.layout.FixLayoutHelper;
import com.dalveren.leego.vlayout.layout.FloatLayoutHelper;
import com.dalveren.leego.vlayout.layout.LayoutHelper;
import com.dalveren.leego.vlayout.layout.LinearLayoutHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of cells laid out by one layout helper, parsed from a card object:
 * {"type": "container-…", "id": …, "style": {…}, "items": [cells]}.
 */
public class Card {
    public static final String TYPE_FIX = "container-fix";
    public static final String TYPE_FLOAT = "container-float";

    public String stringType;
    public String id;
    public Style style;
    public JSONObject extras;
    public ServiceManager serviceManager;
    protected final List<BaseCell> mCells = new ArrayList<>();
    private LayoutHelper layoutHelper;

    public List<BaseCell> getCells() {
        return mCells;
    }

    public void addCell(BaseCell cell) {
        cell.parent = this;
        cell.parentId = id;
        mCells.add(cell);
    }

    /** The helper that lays this card out: fixed and floating cards stay in place over the list; the rest stack. */
    public LayoutHelper getLayoutHelper() {
        if (layoutHelper == null) {
            if (TYPE_FIX.equals(stringType)) {
                FixLayoutHelper fix = new FixLayoutHelper();
                fix.setX(Style.dp2px(style.extras.optDouble("x", 0)));
                fix.setY(Style.dp2px(style.extras.optDouble("y", 0)));
                fix.setAlignBottom("bottom_left".equals(style.extras.optString("align")));
                layoutHelper = fix;
            } else if (TYPE_FLOAT.equals(stringType)) {
                FloatLayoutHelper floating = new FloatLayoutHelper();
                floating.setX(Style.dp2px(style.extras.optDouble("x", 0)));
                floating.setY(Style.dp2px(style.extras.optDouble("y", 0)));
                layoutHelper = floating;
            } else {
                layoutHelper = new LinearLayoutHelper();
            }
            layoutHelper.setItemCount(mCells.size());
            layoutHelper.setBgColor(style.bgColor);
            layoutHelper.setMargin(style.margin);
            layoutHelper.setPadding(style.padding);
        }
        return layoutHelper;
    }
}
