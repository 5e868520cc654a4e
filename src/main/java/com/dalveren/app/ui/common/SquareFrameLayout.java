/*
 * FrameLayout kept square by measuring with its width spec for both dimensions, optionally capped
 * at a maximum width that is given in dp.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.DisplayUtils;

public class SquareFrameLayout extends FrameLayout
{
    private int maxWidth;

    public SquareFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int newWidth = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, with maxWidth at 200 px and 300 px offered, both sides are measured at
        // exactly 200 px. A maxWidth of 0 means no cap.
        if(maxWidth > 0 && newWidth > maxWidth)
            widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(maxWidth, 0x40000000);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setMaxWidth(int maxWidth)
    {
        this.maxWidth = DisplayUtils.getInstance().dpToPx(maxWidth);
    }
}
