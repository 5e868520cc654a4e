/*
 * Holds one shared instance of each of the five trackers as static finals. They are created when
 * the class is initialized, and the static getters return them. The constructor is private, and
 * every getter returns the same object each time.
 */
package com.dalveren.shopeetracker;

import com.dalveren.apms.ApmsTracker;
import com.dalveren.apms.UserActionReporter;
import com.dalveren.datapoint.DataPointReporter;
import com.dalveren.datapoint.DataPointSink;
import com.dalveren.monitor.network.DefaultPerformanceTracker;
import com.dalveren.monitor.network.PerformanceTracker;
import com.dalveren.realtime.DefaultEventSink;
import com.dalveren.realtime.EventSink;
import com.dalveren.ubt.UbtTracker;
import com.dalveren.ubt.UbtTrackerImpl;

public final class TrackerFactory {

    /**
     * INSTANCE carries no state of its own, so the static getters work without it.
     */
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    private static final DataPointSink dataPoint = new DataPointReporter();
    private static final PerformanceTracker performance = new DefaultPerformanceTracker();
    private static final ApmsTracker apmsTracker = new UserActionReporter();
    private static final UbtTracker ubtTracker = new UbtTrackerImpl();
    private static final EventSink realtimeTracker = new DefaultEventSink();

    private TrackerFactory() {}

    public static final ApmsTracker getApmsTracker() {
        return apmsTracker;
    }

    public static final DataPointSink getDataPoint() {
        return dataPoint;
    }

    public static final PerformanceTracker getPerformance() {
        return performance;
    }

    public static final EventSink getRealtimeTracker() {
        return realtimeTracker;
    }

    public static final UbtTracker getUbtTracker() {
        return ubtTracker;
    }
}
