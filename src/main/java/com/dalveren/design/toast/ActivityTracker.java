/*
 * Records the lifecycle state and creation time of each activity reported through Application
 * lifecycle callbacks, and exposes the one currently in front. Each pause, resume and stop updates
 * the matching record and then rescans all records. Among the resumed ones, the scan chooses the
 * most recently created. Activities created before this tracker was registered have no record, so
 * their later events change nothing.
 */
package com.dalveren.design.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak keys let an activity's entry disappear once the activity is no longer strongly
     * reachable, even without a destroy callback.
     */
    private Map<Activity, ActivityTracker.ActivityRecord> activityStates = new WeakHashMap<>();
    /**
     * Null whenever no tracked activity is in the resumed state.
     */
    private Activity resumedActivity = null;

    public ActivityTracker() {
    }

    // Picks the most recently created activity that is currently resumed
    private void updateResumedActivity() {
        this.resumedActivity = null;
        // −1 lets any record qualify. The strict comparison keeps the first match in the map's
        // unspecified iteration order when two activities share a creation millisecond.
        long latestCreatedAt = -1L;

        for (Map.Entry<Activity, ActivityTracker.ActivityRecord> entry : this.activityStates.entrySet()) {
            ActivityTracker.ActivityRecord activityRecord = entry.getValue();
            if (activityRecord.state == STATE.RESUMED && activityRecord.createdAt > latestCreatedAt) {
                this.resumedActivity = entry.getKey();
                latestCreatedAt = activityRecord.createdAt;
            }
        }

    }

    public Activity getResumedActivity() {
        return this.resumedActivity;
    }

    public void markPaused(Activity activity) {
        ActivityTracker.ActivityRecord activityRecord = this.activityStates.get(activity);
        if (activityRecord != null) {
            activityRecord.state = STATE.PAUSED;
        }

        // The scan runs even when the activity has no record.
        this.updateResumedActivity();
    }

    public void markResumed(Activity activity) {
        ActivityTracker.ActivityRecord activityRecord = this.activityStates.get(activity);
        if (activityRecord != null) {
            activityRecord.state = STATE.RESUMED;
        }

        this.updateResumedActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activityStates.put(activity, new ActivityTracker.ActivityRecord());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // There is no rescan here; in the normal lifecycle, pause and stop, which both rescan,
        // come before destroy.
        this.activityStates.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.markPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.markResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.ActivityRecord activityRecord = this.activityStates.get(activity);
        if (activityRecord != null) {
            activityRecord.state = STATE.STARTED;
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.ActivityRecord activityRecord = this.activityStates.get(activity);
        if (activityRecord != null) {
            activityRecord.state = STATE.STOPPED;
        }

        this.updateResumedActivity();
    }

    private static class ActivityRecord {
        private long createdAt;
        private STATE state;

        ActivityRecord() {
            // Wall-clock milliseconds order the records for the scan, so activities created in the
            // same millisecond tie.
            this.createdAt = System.currentTimeMillis();
            this.state = STATE.CREATED;
        }
    }

    /**
     * Only RESUMED affects the scan; the other states are recorded but not read.
     */
    private enum STATE {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED
    }
}
