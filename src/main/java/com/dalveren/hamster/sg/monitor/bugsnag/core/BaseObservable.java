package com.dalveren.hamster.sg.monitor.bugsnag.core;

import com.dalveren.hamster.sg.monitor.bugsnag.core.internal.StateChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of state changes: each change passed to updateState goes to every registered listener,
 * in registration order.
 */
public abstract class BaseObservable {

    private final CopyOnWriteArrayList<StateChangeListener> observers = new CopyOnWriteArrayList<>();

    public void addObserver(StateChangeListener observer) {
        observers.addIfAbsent(observer);
    }

    public void removeObserver(StateChangeListener observer) {
        observers.remove(observer);
    }

    protected void updateState(StateChange change) {
        for (StateChangeListener observer : observers) {
            observer.onStateChange(change);
        }
    }
}
