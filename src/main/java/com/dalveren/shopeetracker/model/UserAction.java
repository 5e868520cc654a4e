package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.eventhandler.EventLogger;

/**
 * One event of a given type (2 v3, 3 performance, 4 data point, 5 APMS) with its JSON or
 * Base64 payload.
 */
public abstract class UserAction {
    protected final long timestamp;

    public UserAction(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public abstract String getActionData();

    public abstract int getType();

    /** Queues the event on the tracker's data thread. */
    public void log() {
        EventLogger.INSTANCE.logAction(this);
    }

    /** Stores the event on the calling thread. */
    public void syncLog() {
        EventLogger.INSTANCE.syncLogAction(this);
    }
}
