package com.dalveren.app.util;

/**
 * Implemented by the screens that own a dependency graph: their views cast the context to it and
 * ask for the graph (under get, or the older names get2, component, getComponent,
 * provideComponent).
 */
public interface Provider2<T> {
    T get();

    default T get2() {
        return get();
    }

    default T component() {
        return get();
    }

    default T getComponent() {
        return get();
    }

    default T provideComponent() {
        return get();
    }
}
