package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;

/**
 * The media picker's strip: one row with a cell per item of the adapter (the adapter's view for
 * row 0, column i), as many columns as cells.
 */
public class ImageGridLayout extends DragSortGridLayout {

    public ImageGridLayout(Context context) {
        super(context);
    }

    @Override
    protected void fillViews() {
        int count = adapter.getCount();
        columns = Math.max(count, 1);
        for (int i = 0; i < count; i++) {
            View cell = adapter.getView(i, 0, i, null);
            if (cell != null) {
                addView(cell);
            }
        }
    }
}
