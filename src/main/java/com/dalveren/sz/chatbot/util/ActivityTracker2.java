/*
 * Registers Android activity lifecycle callbacks on the given application as soon as it is
 * constructed. Only resume and pause events are forwarded to a replaceable listener, and the other
 * lifecycle callbacks do nothing. Each forwarded event is logged at debug level before the
 * listener runs. The listener is looked up again at every event, so one set after construction
 * still receives later events.
 */
package com.dalveren.sz.chatbot.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.sz.log.LegacyLog;

public class ActivityTracker2 {

    private final Application application;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private ActivityStateListener listener;

    /**
     * Returns a new do-nothing listener whenever none is set, so the callbacks never call through
     * null; passing null to setListener brings this behaviour back.
     */
    private ActivityStateListener getListener() {
        if (listener == null) {
            return new ActivityStateListener() {
                @Override
                public void onResumed(Activity activity) {
                }

                @Override
                public void onPaused(Activity activity) {
                }
            };
        }
        return listener;
    }

    public void setListener(ActivityStateListener listener) {
        this.listener = listener;
    }

    public interface ActivityStateListener {

        void onResumed(Activity activity);

        void onPaused(Activity activity);
    }

    public ActivityTracker2(final Application application) {
        this.application = application;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                LegacyLog.debug("Constraints", "activity resumed");
                getListener().onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

                LegacyLog.debug("Constraints", "activity paused");
                getListener().onPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // Callbacks start firing as soon as the constructor returns, possibly before setListener
        // is called; events that arrive earlier reach only the no-op listener.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
