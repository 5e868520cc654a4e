/*
 * Keeps one process-wide list of activities, newest last, behind a lazily created singleton.
 * Callers push activities, remove them later, and can ask for the entry just below the newest.
 * Clearing drops the list itself, and the next push builds a new one.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.util.Stack;

public class ActivityStack {
    private static final String TAG = "k";

    private Stack<Activity> activityStack = new Stack<>();

    private static final class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActivityStack() {

    }

    public Activity getPreviousActivity() {
        Activity previousActivity = null;
        // Needs at least two entries: with [A, B, C] it returns elementAt(1), which is B.
        if (activityStack != null && !activityStack.isEmpty() && activityStack.size() >= 2) {
            previousActivity = activityStack.elementAt(activityStack.size() - 2);
        }
        return previousActivity;
    }

    public void popActivity(Activity activity) {
        if (activityStack == null) {
            return;
        }

        if (activity != null) {
            MediaLog.d(TAG, "popActivity: pop activity = " + activity.getClass().getSimpleName());
            // Removes the first equal element wherever it sits, not only the top; an absent
            // activity leaves the stack as it was.
            activityStack.remove(activity);
        }
        MediaLog.d(TAG, "popActivity: cur stack size = " + activityStack.size());
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        // activity must not be null, since getClass() runs on it before the add.
        Log.d(TAG, "pushActivity: activity = " + activity.getClass().getSimpleName());

        activityStack.add(activity);
    }

    public void clearStack() {
        if (activityStack != null) {
            activityStack.clear();
            // With the field null, pop and getPreviousActivity do nothing until pushActivity
            // creates a new stack.
            activityStack = null;
        }
    }
}
