/*
 * A ScrollView with its vertical scroll bar hidden and its height capped at maxHeight through an
 * AT_MOST measure spec.
 */
package com.ixtefen.android.appkit.btmsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView
{
    private int maxHeight = 480;

    public MaxHeightScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configureScrollBar(context);
    }

    private void configureScrollBar(Context context)
    {
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Replaces the parent's height spec, so a maxHeight of 480 allows up to 480 px and shorter
        // content stays shorter.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxDp)
    {
        maxHeight = maxDp;
        // Only requests a redraw, so a new cap takes effect at the next measure pass.
        postInvalidate();
    }

}
