/*
 * Supplies the fixed list of top-level tool entries for an image tab strip: six FilterItem entries
 * built once in the constructor, each shown through a new ToolItemView on request. The strip asks
 * getCount for the size, then calls createView for each position. createView looks the entry up
 * through getItem and hands it to the view, which shows the entry's icon. Entries never change
 * after construction, so a position always maps to the same entry.
 */
package com.dalveren.app.ui.image.editor.adapter;

import android.content.Context;
import android.view.View;

import com.ixtefen.imageeditor.filter.FilterType;
import com.dalveren.app.ui.image.editor.ImageTabStrip;
import com.dalveren.app.ui.image.editor.item.data.FilterItem;
import com.dalveren.app.ui.image.editor.item.view.ToolItemView;
import com.dalveren.app.ui.image.editor.item.view.ToolItemView_;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class FilterToolAdapter implements ImageTabStrip.ItemAdapter<FilterItem> {

    /**
     * Filled only by the constructor and read-only afterwards; list order is display order: crop,
     * brightness, contrast, saturation, blur, rotation.
     */
    private List<FilterItem> items = new ArrayList<>();

    public FilterToolAdapter() {
        FilterItem.ItemBuilder builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_crop);
        builder.setFilterType(FilterType.CROP);
        builder.setName("Crop");
        builder.setAdjustable(false);
        items.add(builder.build());

        // A new builder for each entry keeps one entry's settings, such as a filter type or a true
        // flag, from carrying into the next.
        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_brightness);
        builder.setFilterType(FilterType.BRIGHTNESS);
        builder.setName("Brightness");
        builder.setAdjustable(true);
        items.add(builder.build());

        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_contrast);
        builder.setFilterType(FilterType.CONTRAST);
        builder.setName("Contrast");
        builder.setAdjustable(true);
        items.add(builder.build());

        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_saturation);
        builder.setFilterType(FilterType.SATURATION);
        builder.setName("Saturation");
        builder.setAdjustable(true);
        items.add(builder.build());

        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_blur);
        builder.setFilterType(FilterType.FOCUS_BLUR);
        builder.setName("Blur");
        builder.setAdjustable(false);
        items.add(builder.build());

        // This entry sets no filter type, so the builder's null is copied into it; it is marked as
        // having sub-items instead, and is not adjustable.
        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_rotate);
        builder.setAdjustable(false);
        builder.setName("Rotation");
        builder.setHasSubItems(true);
        items.add(builder.build());
    }

    @Override
    public View createView(int position, Context context) {
        // A new view is built on every call and nothing is reused; building through ToolItemView_
        // binds the icon child before setData uses it.
        ToolItemView view = ToolItemView_.build(context);
        view.setData(getItem(position, view));
        return view;
    }

    @Override
    public FilterItem getItem(int position, View convertView) {
        // Position must lie in 0 to getCount()-1 or List.get throws IndexOutOfBoundsException;
        // convertView is not consulted.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
