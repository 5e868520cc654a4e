/*
 * Tracks the lifecycle state of each activity it sees created and keeps resumedActivity pointing
 * at the most recently created activity in the resumed state. Records live in a WeakHashMap keyed
 * by activity; they are added on create and removed on destroy. Pause, resume and stop recompute
 * the top activity. When the top activity is an IReactHost, the React instance manager, and the
 * context when needed, are told that it resumed. Pause and resume callbacks for activities that
 * ReactIntentFactory gives a React host are not applied, so their state changes only through
 * direct markPaused or markResumed calls.
 */
package com.dalveren.app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.flow.ReactIntentFactory;
import com.dalveren.react.sdk.activity.IReactHost;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * With weak keys, an activity that is never reported destroyed can still be collected.
   * Activities created before this callback was registered have no record, which is why every
   * state update checks for null.
   */
  private Map<Activity, ActivityRecord> activityRecords = new WeakHashMap<>();
  private Activity resumedActivity = null;

  // Picks the most recently created resumed activity and lets React Native know about it
  private void updateResumedActivity() {
    // Cleared first, so the result is null when no record is in the resumed state.
    resumedActivity = null;
    // -1 is below any System.currentTimeMillis value, so the first resumed record found always
    // takes the slot. For example, with resumed records created at 1000 and 2000, the activity
    // created at 2000 wins.
    long currentTopActivityCreatedAt = -1;

    for (Map.Entry<Activity, ActivityRecord> entry : activityRecords.entrySet()) {
      ActivityRecord record = entry.getValue();

      // Because the comparison is strict, a tie in creation millis goes to whichever record the
      // unordered WeakHashMap yields first.
      if (record.state == STATE.RESUMED && record.createdAtMillis > currentTopActivityCreatedAt) {
        resumedActivity = entry.getKey();
        currentTopActivityCreatedAt = record.createdAtMillis;
      }
    }
    if (resumedActivity instanceof IReactHost) {
      ReactInstanceManager mReactInstanceManager = ReactApplication
          .getInstance().getReactNativeHost().reactInstanceManager();
      mReactInstanceManager.onHostResume(resumedActivity);
      // The current React context can be null, so it is checked before use. The context gets its
      // own onHostResume only when its current activity is a different one.
      if (mReactInstanceManager.getCurrentReactContext() != null
              && mReactInstanceManager.getCurrentReactContext().getCurrentActivity() != resumedActivity) {
        mReactInstanceManager.getCurrentReactContext().onHostResume(resumedActivity);
      }
    }
  }

  public Activity getResumedActivity() {
    return resumedActivity;
  }

  public String getResumedActivityName() {
    // Returns an empty string, not null, when nothing is resumed.
    return (null != resumedActivity) ? resumedActivity.getLocalClassName() : "";
  }

  public void markPaused(final Activity activity) {
    ActivityRecord currentTopActivity = activityRecords.get(activity);
    if (currentTopActivity != null) {
      currentTopActivity.state = STATE.PAUSED;
    }
    updateResumedActivity();
  }

  public void markResumed(final Activity activity) {
    ActivityRecord currentTopActivity = activityRecords.get(activity);
    if (currentTopActivity != null) {
      currentTopActivity.state = STATE.RESUMED;
    }
    updateResumedActivity();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activityRecords.put(activity, new ActivityRecord());
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    activityRecords.remove(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // An activity with a React host is skipped here, so its record keeps its previous state.
    if (ReactIntentFactory.getReactHost(activity) == null) {
      markPaused(activity);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (ReactIntentFactory.getReactHost(activity) == null) {
      markResumed(activity);
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Start updates the state without recomputing the top activity, unlike pause, resume and stop.
    ActivityRecord currentActivity = activityRecords.get(activity);

    if (currentActivity != null) {
      currentActivity.state = STATE.STARTED;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    ActivityRecord currentTopActivity = activityRecords.get(activity);
    if (currentTopActivity != null) {
      currentTopActivity.state = STATE.STOPPED;
    }
    updateResumedActivity();
  }

  private static class ActivityRecord {
    /**
     * The creation time decides which of several resumed activities counts as the top one.
     */
    private long createdAtMillis = System.currentTimeMillis();
    private STATE state = STATE.CREATED;
  }

  private enum STATE {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
  }
}
