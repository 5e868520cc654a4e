package com.dalveren.app.util;

/** A screen that hands its component to the views it hosts. */
public interface ComponentProvider<T> {
    T get();

    default T getComponent() {
        return get();
    }
}
