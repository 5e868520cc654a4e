package com.dalveren.app.util;

/** A screen that owns a component its views inject themselves from. */
public interface HasComponent<T> {
    T getComponent();

    default T get() {
        return getComponent();
    }

    default T get2() {
        return getComponent();
    }

    default T component() {
        return getComponent();
    }
}
