/*
 * A tool cell that shows the icon of the FilterItem it holds; icon is bound by a subclass after
 * inflation, and setData relies on that.
 */
package com.dalveren.app.ui.image.editor.item.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.app.ui.image.editor.item.data.FilterItem;

public class ToolItemView extends RelativeLayout {

    ImageView icon;

    private FilterItem data;

    public ToolItemView(Context context) {
        super(context);
    }

    public FilterItem getData() {
        return data;
    }

    public void setData(FilterItem data) {
        this.data = data;
        // Throws if data is null or icon has not been bound yet.
        icon.setImageResource(data.getIconRes());
    }

    // Called once the child views are bound; nothing to do here.
    void hook() {
    }
}
