/*
 * Tiles up to four children inside its own box. One child fills it; two stack as top and bottom
 * halves; three put one full-width top half over two bottom quarters; four form a two-by-two grid.
 * onMeasure gives each child an exact spec for the tile that onLayout later assigns, so the two
 * switches must change together. With zero children, or more than four, nothing is measured or
 * placed. setViews replaces all children in one call.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AutoTilingLayout extends ViewGroup {
    public AutoTilingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An EXACTLY spec makes each child take the tile size, whatever its own layout params ask for.
     */
    private int toExactMeasureSpec(int value) {
        return MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        // Child coordinates are relative to this view, so tiles start at 0 and use only the width
        // and height of the bounds.
        int width = right - left;
        int height = bottom - top;
        switch (count) {
            case 1:
                View view = getChildAt(0);
                view.layout(0, 0, width, height);
                break;
            case 2:
                View top_left = getChildAt(0);
                top_left.layout(0, 0, width, height / 2);
                View bottom_left = getChildAt(1);
                // Halves use integer division, so with an odd height of 101 the top tile spans 0
                // to 50 and the bottom tile 50 to 101.
                bottom_left.layout(0, height / 2, width, height);
                break;
            case 3:
                View top_left_long = getChildAt(0);
                top_left_long.layout(0, 0, width, height / 2);
                View bottom_half_left = getChildAt(1);
                bottom_half_left.layout(0, height / 2, width / 2, height);
                View bottom_half_right = getChildAt(2);
                bottom_half_right.layout(width / 2, height / 2, width, height);
                break;
            case 4:
                View top_left_grid = getChildAt(0);
                top_left_grid.layout(0, 0, width / 2, height / 2);
                View top_right = getChildAt(1);
                top_right.layout(width / 2, 0, width, height / 2);
                View bottom_left_grid = getChildAt(2);
                bottom_left_grid.layout(0, height / 2, width / 2, height);
                View bottom_right = getChildAt(3);
                bottom_right.layout(width / 2, height / 2, width, height);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever their mode, and this view reports exactly that size.
        // Under an UNSPECIFIED spec the size may be 0, which gives zero-sized tiles.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();

        int width_full_spec = toExactMeasureSpec(width);
        int height_full_spec = toExactMeasureSpec(height);
        int width_half_spec = toExactMeasureSpec(width / 2);
        int height_half_spec = toExactMeasureSpec(height / 2);
        switch (count) {
            case 1:
                View view = getChildAt(0);
                view.measure(width_full_spec, height_full_spec);
                break;
            case 2:
                View top_full = getChildAt(0);
                top_full.measure(width_full_spec, height_half_spec);
                View bottom_full = getChildAt(1);
                bottom_full.measure(width_full_spec, height_half_spec);
                break;
            case 3:
                View top_long = getChildAt(0);
                top_long.measure(width_full_spec, height_half_spec);
                View bottom_half_left = getChildAt(1);
                bottom_half_left.measure(width_half_spec, height_half_spec);
                View bottom_half_right = getChildAt(2);
                bottom_half_right.measure(width_half_spec, height_half_spec);
                break;
            case 4:
                View top_left = getChildAt(0);
                top_left.measure(width_half_spec, height_half_spec);
                View top_right = getChildAt(1);
                top_right.measure(width_half_spec, height_half_spec);
                View bottom_left = getChildAt(2);
                bottom_left.measure(width_half_spec, height_half_spec);
                View bottom_right = getChildAt(3);
                bottom_right.measure(width_half_spec, height_half_spec);
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Null or an empty list only clears the children. No view passed in may already have a parent,
     * because ViewGroup.addView throws IllegalStateException otherwise. A list longer than four
     * leaves every child unmeasured and unplaced.
     */
    public void setViews(List<? extends View> childViews) {
        if (childViews == null || childViews.isEmpty()) {
            this.removeAllViews();
        } else {
            this.removeAllViews();
            for (View view : childViews) {
                addView(view);
            }
        }
    }
}
