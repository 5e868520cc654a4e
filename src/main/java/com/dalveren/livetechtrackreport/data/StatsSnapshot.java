package com.dalveren.livetechtrackreport.data;

import android.os.Bundle;

/**
 * One net status sample of the stream (the pusher's or player's status bundle) and when it came.
 */
public final class StatsSnapshot {

    private final long netTime;
    private final Bundle bundle;

    public StatsSnapshot(long netTime, Bundle bundle) {
        this.netTime = netTime;
        this.bundle = bundle;
    }

    public long getNetTime() {
        return netTime;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
