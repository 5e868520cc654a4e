package com.ixtefen.android.uikit.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.ixtefen.android.uikit.tab.cell.TabSeparatorCell;

/** Gives a {@link TabView} its tabs: how many, each one's header and page, and an extra view under the bar. */
public abstract class TabAdapter {
    public abstract int getCount();

    /** The page of tab {@code position}; null gives an empty page. */
    public abstract TabCell getContentView(Context context, int position);

    /** The header of tab {@code position}; null (the default) leaves the tab without a header. */
    public TabHeaderCell getHeaderView(Context context, int position) {
        return null;
    }

    /** A view shown between the tab bar and the pages, or null. */
    public View getExtraView(Context context) {
        return null;
    }

    /** How the header of tab {@code position} sits in the bar; null shares the bar's width equally. */
    public LinearLayout.LayoutParams getTabLayoutParams(Context context, int position) {
        return null;
    }

    /** A divider put before the header of tab {@code position} (from the second on), or null. */
    public TabSeparatorCell getSeparatorCell(Context context, int position) {
        return null;
    }

    /** Called once when the adapter is set on a tab view, before any tab is asked for. */
    public void onInit(Context context) {
    }

    /** Called before the tab view asks for the tabs again. */
    public void reset() {
    }

    /**
     * The chosen tab changed; the old page stays with the tab view ({@code cacheOldCell}). A page is its own
     * wrapper here.
     */
    public void onTabChanged(int newIndex, int oldIndex, View newCell, View oldCell, View newCellWrapper,
            View oldCellWrapper, boolean cacheOldCell) {
    }
}
