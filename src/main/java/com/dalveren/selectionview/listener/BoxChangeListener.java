package com.dalveren.selectionview.listener;

import com.dalveren.selectionview.Box;

/**
 * Implementations receive both the affected box and the kind of change.
 */
public interface BoxChangeListener {
    /**
     * Trigger while box change
     * @param box box to notify
     * @param change change status
     */
    void onBoxChanged(Box box, BoxChangeType change);
}
