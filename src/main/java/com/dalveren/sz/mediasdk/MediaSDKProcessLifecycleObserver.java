/*
 * Relays the whole app's moves to background and foreground to a list of listeners. The single
 * instance comes from getInstance. register() must run first: it creates the listener list and
 * attaches the observer to the process lifecycle. Until then, addListener and removeListener do
 * nothing. The lifecycle then calls the private handlers on pause and resume, and each handler
 * walks the list in the order the listeners were added.
 */
package com.dalveren.sz.mediasdk;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class MediaSDKProcessLifecycleObserver implements LifecycleObserver {

    /**
     * Null until register() runs. Each register() call puts in a fresh empty list, so listeners
     * added before a second call are dropped.
     */
    private List<ProcessLifecycleListener> listeners;
    private static MediaSDKProcessLifecycleObserver instance;

    public static MediaSDKProcessLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (MediaSDKProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new MediaSDKProcessLifecycleObserver();
                }
            }
        }
        return instance;
    }

    /**
     * Called by the process lifecycle for ON_PAUSE. The list is walked with an iterator, so a
     * listener that adds or removes a listener from inside its callback can make the loop throw
     * ConcurrentModificationException.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onBackground() {
        if (listeners != null) {
            if (listeners.size() != 0) {
                for (MediaSDKProcessLifecycleObserver.ProcessLifecycleListener listener : listeners) {
                    listener.onBackground2();
                }
            }
        }
    }

    /**
     * Same dispatch for ON_RESUME, calling onForeground2 in the order the listeners were added.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onForeground() {
        if (listeners != null) {
            if (listeners.size() != 0) {
                for (MediaSDKProcessLifecycleObserver.ProcessLifecycleListener listener : listeners) {
                    listener.onForeground2();
                }
            }
        }
    }

    public void register() {
        listeners = new ArrayList<>();
        // The process lifecycle takes observers on the main thread only (the media SDK is set up by
        // a pooled launch task): from another thread the observer is added on the main thread.
        final Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lifecycle.addObserver(this);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> lifecycle.addObserver(this));
        }
    }

    public void addListener(MediaSDKProcessLifecycleObserver.ProcessLifecycleListener listener) {
        if (listeners != null) {
            // Duplicates are skipped, so a listener is called at most once per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(MediaSDKProcessLifecycleObserver.ProcessLifecycleListener listener) {
        if (listeners != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public interface ProcessLifecycleListener {
        void onForeground2();

        void onBackground2();
    }
}
