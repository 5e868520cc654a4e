/*
 * Mutable holder for the chat list filter: a set of filter ids plus unread-only and sort-by-recent
 * flags, which default to empty, false and true.
 */
package com.dalveren.app.ui.chat2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ChatFilterState {

    /**
     * LinkedHashSet keeps ids in insertion order and drops duplicates. getFilterIds returns this
     * same set, so callers change the filter by mutating it.
     */
    private Set<Integer> filterIds = new LinkedHashSet<>();

    private boolean unreadOnly;

    private boolean sortRecent = true;

    public final Set<Integer> getFilterIds() {
        return this.filterIds;
    }

    public final boolean isUnreadOnly() {
        return this.unreadOnly;
    }

    public final boolean isSortRecent() {
        return this.sortRecent;
    }

    public final void setUnreadOnly(boolean unreadOnly) {
        this.unreadOnly = unreadOnly;
    }

    public final void setSortRecent(boolean sortRecent) {
        this.sortRecent = sortRecent;
    }
}
