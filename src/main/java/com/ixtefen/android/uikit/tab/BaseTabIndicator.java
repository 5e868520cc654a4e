package com.ixtefen.android.uikit.tab;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The mark under the chosen tab. The root is the tab bar: its first child is the row of tab headers, and its
 * parent is as wide as one page. {@link #updateIndicatorPosition} gets the page and how far it is scrolled in
 * pixels, or -1 when a page was chosen without scrolling.
 */
public abstract class BaseTabIndicator {
    public abstract View createIndicatorView(FrameLayout root);

    public abstract void updateIndicatorPosition(int page, View indicator, FrameLayout root, int offsetX);
}
