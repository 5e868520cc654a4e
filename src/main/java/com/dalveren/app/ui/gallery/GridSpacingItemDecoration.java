/*
 * Spaces a three-column grid: column 0 gets half the spacing on its right, column 1 half on each
 * side, column 2 half on its left, and every item gets the full spacing above. With spacing 10,
 * the gap between columns is 5 + 5 = 10.
 */
package com.dalveren.app.ui.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.right = this.spacing / 2;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.right = this.spacing / 2;
            outRect.left = this.spacing / 2;
        } else {
            outRect.left = this.spacing / 2;
        }
        outRect.top = this.spacing;
    }
}
