package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.core.datastore.DataStore;

/**
 * The home screen's first-run hints: the home tab tooltip and the Me tab badge, each shown until
 * the user has seen it.
 */
public class ToolTipStore extends BaseDataStore {
    private final BooleanDataField showToolTip;
    private final BooleanDataField showMeTabBadge;

    public ToolTipStore(DataStore store) {
        super(store);
        showToolTip = new BooleanDataField(store, "show_tool_tip", true);
        showMeTabBadge = new BooleanDataField(store, "show_me_tab_badge", true);
    }

    public boolean isEnabled() {
        return showToolTip.getValue();
    }

    public void setShowToolTip(boolean show) {
        showToolTip.setValue(show);
    }

    public void setShowMeTabBadge(boolean show) {
        showMeTabBadge.setValue(show);
    }

    /** How many of the hints are still to show. */
    public int getBubbleCount() {
        return (showToolTip.getValue() ? 1 : 0) + (showMeTabBadge.getValue() ? 1 : 0);
    }
}
