/*
 * Abstract cell source for DragSortGridLayout: count, per-cell views, a cap and an add position.
 */
package com.dalveren.app.ui.image;

import android.view.View;

public abstract class GridAdapter {
    public abstract int getCount();

    public abstract View getView(int id, int row, int col, View view);

    public abstract int getMaxCount();

    public abstract int getAddPosition();
}
