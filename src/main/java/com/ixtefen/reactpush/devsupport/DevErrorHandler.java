/*
 * Gathers fatal and soft errors from the static report methods and shows them one at a time as a
 * CrashOverlay on the resumed activity. Reports do nothing while instance is null. The lifecycle
 * callbacks keep a weak reference to the activity in front. Each report queues the error and
 * schedules one UI-thread task that takes a single entry, fatal before soft, under the class lock.
 */
package com.ixtefen.reactpush.devsupport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Set;

public class DevErrorHandler implements Application.ActivityLifecycleCallbacks {
    private int level;
    private Set<String> ignoredTags;

    private static DevErrorHandler instance;

    private WeakReference<Activity> activity;
    private ArrayDeque<ErrorEntry> fatalErrors;
    private ArrayDeque<ErrorEntry> softErrors;

    /**
     * A soft entry carries its tag; a fatal entry's tag stays null.
     */
    private static class ErrorEntry {
        public Throwable throwable;
        public String tag;

        public ErrorEntry(Throwable throwable, String tag) {
            this.throwable = throwable;
            this.tag = tag;
        }

        public ErrorEntry(Throwable throwable) {
            this.throwable = throwable;
        }
    }

    private void queueFatal(Throwable throwable) {
        // push and pop both work at the head, so the newest error is shown first.
        fatalErrors.push(new ErrorEntry(throwable));
        showNext(activity.get());
    }

    private void queueSoft(String tag, Throwable throwable) {
        // Fatal errors ignore level and tags. A soft error is dropped when level is below 2, so
        // level 1 drops every soft error, or when its tag is ignored.
        if (level < 2 || ignoredTags.contains(tag)) {
            return;
        }
        ErrorEntry entry = new ErrorEntry(throwable, tag);
        softErrors.push(entry);
        showNext(activity.get());
    }

    /**
     * static synchronized locks DevErrorHandler.class, the same lock run takes, so the stacks are
     * never pushed and popped at once.
     */
    public static synchronized void reportFatal(Throwable throwable) {
        if (instance == null) {
            return;
        }
        instance.queueFatal(throwable);
    }

    public static synchronized void reportSoft(String tag, Throwable throwable) {
        if (instance == null) {
            return;
        }
        instance.queueSoft(tag, throwable);
    }

    private void showNext(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If there is no content view, the task returns without popping, and the entry
                // waits for the next report's task.
                FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
                if (decorView == null) {
                    return;
                }

                // One task pops one entry, so two reports make two tasks, and a waiting fatal
                // error always goes before any soft one.
                boolean isFatal = false;
                ErrorEntry entry = null;
                synchronized (DevErrorHandler.class) {
                    if (!fatalErrors.isEmpty()) {
                        isFatal = true;
                        entry = fatalErrors.pop();
                    } else if (!softErrors.isEmpty()) {
                        entry = softErrors.pop();
                    }
                }

                if (entry == null) {
                    return;
                }

                // 0 marks a fatal error, 1 a soft one
                CrashOverlay overlay = new CrashOverlay(
                        activity,
                        isFatal ? 0 : 1,
                        entry.tag,
                        entry.throwable);
                overlay.show(decorView);
            }
        });
    }

    // The errors show on the activity in front: it is held from resume until it pauses.
    @Override
    public void onActivityResumed(Activity a) {
        // A weak reference keeps this handler from holding an activity alive after it is gone.
        activity = new WeakReference<>(a);
    }

    @Override
    public void onActivityPaused(Activity a) {
        // Only the held activity is cleared, so the pause of any other activity leaves it in
        // place.
        if (activity != null && activity.get() == a) {
            // Wrapping null instead of nulling the field keeps activity.get() callable in the
            // report paths.
            activity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        // only the resumed activity matters
    }

    @Override
    public void onActivityStarted(Activity a) {
        // only the resumed activity matters
    }

    @Override
    public void onActivityStopped(Activity a) {
        // the activity was let go when it paused
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        // nothing of the queues is kept across instances
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        // the activity was let go when it paused
    }
}
