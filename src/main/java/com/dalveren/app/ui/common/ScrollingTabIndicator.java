/*
 * Tab indicator bar that stretches and slides between tabs of differing widths as the pager
 * scrolls. It expects the container's first child to be a LinearLayout of tab views and gets the
 * bar's width and left margin by interpolating between the current tab and the next by the scroll
 * fraction.
 */
package com.dalveren.app.ui.common;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.tab.BaseTabIndicator;
import com.dalveren.co.R;

public class ScrollingTabIndicator extends BaseTabIndicator {

    private float indicatorScale;
    private int indicatorColor;
    private final int tabCount;

    public ScrollingTabIndicator(int tabCount) {
        this.indicatorScale = 1f;
        this.indicatorColor = ResourceHelper.getColor(R.color.primary);
        this.tabCount = tabCount;
    }

    @Override
    public View createIndicatorView(FrameLayout root) {
        // Initial width is that of the first tab.
        int tabWidth = ((LinearLayout) root.getChildAt(0)).getChildAt(0).getWidth();
        View view = new View(root.getContext());

        view.setBackgroundColor(indicatorColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabWidth, SpacingConstants.TAB_INDICATOR_HEIGHT);
        params.gravity = Gravity.BOTTOM;
        root.addView(view, params);
        return view;
    }

    @Override
    public void updateIndicatorPosition(int page, View indicator, FrameLayout root, int offsetX) {

        // indicatorScale is fixed at 1, so offsetX passes through unchanged.
        offsetX = (int) (offsetX * indicatorScale);
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) indicator.getLayoutParams());
        if (params == null) return;

        // set position
        if (page < tabCount - 1) {
            View tab = ((LinearLayout) root.getChildAt(0)).getChildAt(page);
            View tab2 = ((LinearLayout) root.getChildAt(0)).getChildAt(page + 1);
            if (offsetX != 0 || params.width == 0) {
                offsetX = (offsetX == -1) ? 0 : offsetX;
                // Fraction of the scroll, relative to the container's parent width. Example: tab 0
                // at left 0 and 200 px wide, tab 1 300 px wide, ratio 0.5 gives width 250 and
                // leftMargin 100.
                float ratio = 1.0f * offsetX / ((View)root.getParent()).getWidth();
                params.width = tab.getWidth() + (int) ((tab2.getWidth() -
                tab.getWidth()) * ratio);
                params.leftMargin = tab.getLeft() + (int) (tab.getWidth() *
                ratio);
            }
        }
        // last one
        if (page == tabCount - 1 && page > 0) {
            View tab = ((LinearLayout) root.getChildAt(0)).getChildAt(page - 1);
            View tab2 = ((LinearLayout) root.getChildAt(0)).getChildAt(page);
            if (offsetX != 0 || params.width == 0) {
                offsetX = (offsetX == -1) ? ResourceHelper.getScreenWidth() : offsetX;
                float ratio = 1.0f * offsetX / ((View)root.getParent()).getWidth();
                params.width = tab.getWidth() + (int) ((tab2.getWidth() -
                tab.getWidth()) * ratio);
                params.leftMargin = tab.getLeft() + (int) (tab.getWidth() *
                ratio);
            }
        }
        indicator.requestLayout();

    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }
}
