/*
 * Host of tool icons that can be refreshed, cleared, shown or hidden, and queried for a single
 * icon by group and id or for all icons across a group range.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;

import java.util.List;

public interface ToolIconHost {

    void refresh();

    void clear();

    void setShown(boolean shown);

    boolean isAvailable();

    ToolItemView getIcon(int group, int id);

    List<ToolItemView> getIcons(int startGroup, int endGroup);

    int getCurrentState();
}
