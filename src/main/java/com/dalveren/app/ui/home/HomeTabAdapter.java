/*
 * Adapts TabManager to the UI kit's TabAdapter: the tab count and each content cell come from the
 * manager by position, an error tab replaces a cell whose lookup throws, and headers, separators
 * and the extra view are suppressed. It also keeps the Me tab's selected sub-index and reapplies
 * it whenever a delayed cell is handed out, reports React tags for React, delayed and native home
 * cells, and forwards notification sub-tab choices to the notification cell.
 */
package com.dalveren.app.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.ixtefen.android.uikit.tab.cell.TabSeparatorCell;
import com.dalveren.app.ui.actionbox2.view.NotificationSubTab;
import com.dalveren.app.ui.home.error.ErrorTab_;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.tabcontroller.TabManager;

import java.util.List;

public class HomeTabAdapter extends TabAdapter {

    private final TabManager tabController;

    /**
     * -1 until setSelectedSubIndex is called; getContentView pushes the stored value to the Me tab
     * each time it returns a delayed cell.
     */
    private int subIndex = -1;

    public HomeTabAdapter(TabManager tabController) {
        this.tabController = tabController;
    }

    /**
     * Returns null when the "me" cell is missing or is not a DelayedTabCell, so callers check
     * before using it.
     */
    private DelayedTabCell getMeTab() {
        TabCell tab = tabController.getTabCellById("me");

        if (tab instanceof DelayedTabCell)
            return (DelayedTabCell) tab;
        return null;
    }

    private DelayedTabCell getNotificationTab() {
        TabCell tab = tabController.getTabCellById("notification");

        if (tab instanceof DelayedTabCell)
            return (DelayedTabCell) tab;
        return null;
    }

    @Override
    public LinearLayout.LayoutParams getTabLayoutParams(Context context, int position) {
        // Wrap-content on both axes for every position, so each tab sizes to its own content.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return tabController.getTabCount();
    }

    @Override
    public TabCell getContentView(Context context, int position) {
        TabCell tab;
        try {
            tab = tabController.getTabCellAt(position);
            // Any delayed cell, not only the Me tab, triggers reapplying the stored sub-index to
            // the Me tab; e.g. a stored 1 is set again on every such call.
            if (tab instanceof DelayedTabCell) {
                setSelectedSubIndex(subIndex);
            }
        } catch (Exception e) {
            Logger2.error(e);
            tab = ErrorTab_.build(context);
        }
        return tab;
    }

    /** The home tabs have no header row: the bottom bar's items are their headers. */
    @Override
    public TabHeaderCell getHeaderView(Context context, int position) {
        return null;
    }

    @Override
    public TabSeparatorCell getSeparatorCell(Context context, int position) {
        // The empty anonymous subclass lets a plain separator be created; it is hidden with GONE
        // so no separator shows between tabs.
        TabSeparatorCell separator = new TabSeparatorCell(context) {};
        separator.setVisibility(View.GONE);
        return separator;
    }

    @Override
    public View getExtraView(Context context) {
        return null;
    }

    /**
     * Returns 0 when the cell at position is missing or of another type.
     */
    public int getReactTagAt(int position) {
        TabCell tab = tabController.getTabCellOrNull(position);
        if (tab instanceof ReactTabView) {
            return ((ReactTabView) tab).getReactTag();
        } else if(tab instanceof DelayedTabCell)
            return ((DelayedTabCell)tab).getReactTag();
        else if(tab instanceof NativeHomeView)
            return ((NativeHomeView)tab).getReactTag();
        return 0;
    }

    /**
     * Only native home cells report several tags; every other position returns null, not an empty
     * list.
     */
    public List<Integer> getReactTagsAt(int position) {
        TabCell tab = tabController.getTabCellOrNull(position);
        if(tab instanceof NativeHomeView)
            return ((NativeHomeView)tab).getReactTags();
        return null;
    }

    public void setSelectedSubIndex(int index) {
        this.subIndex = index;
        // The index is stored even when there is no Me tab yet, so getContentView can apply it
        // once a delayed cell is handed out.
        if (getMeTab() != null) {
            getMeTab().setSubIndex(index);
        }
    }

    void selectNotificationSubTab(NotificationSubTab tab) {
        DelayedTabCell notificationTab = getNotificationTab();
        if (notificationTab != null) {
            // Nothing happens when no delayed notification cell exists.
            notificationTab.setSubIndex(tab.getIndex());
        }
    }
}
