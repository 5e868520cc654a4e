/*
 * Tab indicator bar, one tabCount-th of the container's width wide, that slides along the bottom
 * of the tab row as pages scroll. tabCount must be above zero, since every width divides by it.
 */
package com.dalveren.app.ui.common;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.tab.BaseTabIndicator;
import com.dalveren.co.R;

public class EqualWidthIndicator extends BaseTabIndicator {

    private final int tabCount;

    public EqualWidthIndicator(int tabCount) {
        this.tabCount = tabCount;
    }

    @Override
    public View createIndicatorView(FrameLayout root) {
        // If the container has not been laid out yet this is 0; updateIndicatorPosition later sets
        // the real width because it also runs when params.width is 0.
        int tabWidth = root.getWidth() / tabCount;
        View view = new View(root.getContext());

        view.setBackgroundColor(ResourceHelper.getColor(R.color.primary));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabWidth, SpacingConstants.TAB_INDICATOR_HEIGHT);
        params.gravity = Gravity.BOTTOM;
        root.addView(view, params);
        return view;
    }

    @Override
    public void updateIndicatorPosition(int page, View indicator, FrameLayout root, int offsetX) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        if (params == null) return;

        if (offsetX != 0 || params.width == 0) {
            // An offset of -1 still forces the update, because the check above runs before it is
            // turned into 0.
            offsetX = (offsetX == -1) ? 0 : offsetX;
            params.width = root.getWidth() / tabCount;
            // Example: 1080 px wide, 3 tabs, page 1, offsetX 540 gives width 360 and leftMargin
            // 360 + 180 = 540.
            params.leftMargin = (root.getWidth() / tabCount) * page + offsetX / tabCount;
            indicator.requestLayout();
        }
    }
}
