package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

/**
 * The activity stack manager (server setting enable_stack_manager): keeps the open activities in the
 * order they were created and, when a screen is opened while MAX_SAME_SCREENS of its class are
 * already open, finishes the oldest of them, so repeated jumps do not pile up screens.
 */
public class StackManagerListener implements LifecycleManager.AppStateListener {

    static final int MAX_SAME_SCREENS = 3;

    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    @Override
    public void onActivityCreated(final Activity activity) {
        List<Activity> same = new ArrayList<>();
        for (Iterator<WeakReference<Activity>> it = stack.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            if (open == null) {
                it.remove();
            } else if (open.getClass() == activity.getClass()) {
                same.add(open);
            }
        }
        if (same.size() >= MAX_SAME_SCREENS) {
            same.get(0).finish();
        }
        stack.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
        for (Iterator<WeakReference<Activity>> it = stack.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            if (open == null || open == activity) {
                it.remove();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
    }
}
