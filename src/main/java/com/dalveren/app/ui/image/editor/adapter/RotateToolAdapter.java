/*
 * Supplies four rotate-and-flip entries: rotate left, rotate right, flip horizontal and flip
 * vertical, in that order. Each entry has FilterType.ROTATE and carries an EditAction with exactly
 * one flag set. RotateFlipHelper.bind reads that flag to decide which step to apply. Views are
 * made as for the top-level tools: a new ToolItemView per position that shows only the entry's
 * icon.
 */
package com.dalveren.app.ui.image.editor.adapter;

import android.content.Context;
import android.view.View;

import com.ixtefen.imageeditor.filter.FilterType;
import com.dalveren.app.ui.image.editor.EditorContract;
import com.dalveren.app.ui.image.editor.item.data.EditAction;
import com.dalveren.app.ui.image.editor.item.data.FilterItem;
import com.dalveren.app.ui.image.editor.item.view.ToolItemView;
import com.dalveren.app.ui.image.editor.item.view.ToolItemView_;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class RotateToolAdapter implements EditorContract.ItemAdapter<FilterItem> {

    /**
     * Filled once in the constructor; no entry here sets a name, so getName returns null for all
     * four.
     */
    private List<FilterItem> items = new ArrayList<>();

    public RotateToolAdapter() {
        FilterItem.ItemBuilder builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_rotate_left);
        builder.setFilterType(FilterType.ROTATE);
        // The EditAction becomes the entry's untyped action payload; one flag per action matters
        // because the binder tests the flags in a fixed order and acts on the first true one.
        EditAction.ActionBuilder actionBuilder = new EditAction.ActionBuilder();
        actionBuilder.setRotateLeft(true);
        builder.setAction(actionBuilder.build());
        items.add(builder.build());

        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_rotate_right);
        builder.setFilterType(FilterType.ROTATE);
        actionBuilder = new EditAction.ActionBuilder();
        actionBuilder.setRotateRight(true);
        builder.setAction(actionBuilder.build());
        items.add(builder.build());

        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_flip_h);
        builder.setFilterType(FilterType.ROTATE);
        actionBuilder = new EditAction.ActionBuilder();
        actionBuilder.setFlipHorizontal(true);
        builder.setAction(actionBuilder.build());
        items.add(builder.build());

        builder = new FilterItem.ItemBuilder();
        builder.setIconRes(R.drawable.ic_flip_v);
        builder.setFilterType(FilterType.ROTATE);
        actionBuilder = new EditAction.ActionBuilder();
        actionBuilder.setFlipVertical(true);
        builder.setAction(actionBuilder.build());
        items.add(builder.build());
    }

    @Override
    public View createView(int position, Context context) {
        // Each call builds a new view; ToolItemView_.build binds the icon before setData needs it.
        ToolItemView view = ToolItemView_.build(context);
        view.setData(getItem(position, view));
        return view;
    }

    @Override
    public FilterItem getItem(int position, View convertView) {
        // Positions outside 0 to 3 throw from List.get; convertView is ignored.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
