package com.dalveren.app.ui.common;

import android.util.SparseArray;

import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.base.LifecycleCallbacks;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, per screen (the key is the activity's hash code), the views and presenters that follow
 * the screen's start and stop: presenters get onStart/onStop, views onAttach/onDetach; when the
 * screen goes away each is destroyed.
 */
public class CommonHelper {
    private final NetworkEventBus eventBus;
    private final SparseArray<List<Object>> targets = new SparseArray<>();

    public CommonHelper(NetworkEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public NetworkEventBus getEventBus() {
        return eventBus;
    }

    public void register(int key, Object target) {
        if (target == null) {
            return;
        }
        List<Object> list = targets.get(key);
        if (list == null) {
            list = new ArrayList<>();
            targets.put(key, list);
        }
        if (!list.contains(target)) {
            list.add(target);
        }
    }

    public void onStart(int key) {
        for (Object target : snapshot(key)) {
            if (target instanceof BasePresenter2) {
                ((BasePresenter2<?>) target).onStart();
            } else if (target instanceof ViewLifecycle) {
                ((ViewLifecycle) target).onAttach();
            }
        }
    }

    public void onStop(int key) {
        for (Object target : snapshot(key)) {
            if (target instanceof BasePresenter2) {
                ((BasePresenter2<?>) target).onStop();
            } else if (target instanceof ViewLifecycle) {
                ((ViewLifecycle) target).onDetach();
            }
        }
    }

    /** The screen is gone: its targets are destroyed and forgotten. */
    public void unregister(int key) {
        for (Object target : snapshot(key)) {
            if (target instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks<?>) target).onDestroy();
            } else if (target instanceof ViewLifecycle) {
                ((ViewLifecycle) target).onDestroy();
            }
        }
        targets.remove(key);
    }

    /** Every screen is gone (the app restarts): all targets are destroyed and forgotten. */
    public void reset() {
        while (targets.size() > 0) {
            unregister(targets.keyAt(0));
        }
    }

    private List<Object> snapshot(int key) {
        List<Object> list = targets.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
