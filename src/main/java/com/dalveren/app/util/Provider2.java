package com.dalveren.app.util;

/**
 * Implemented by the screens that own a dependency graph: their views cast the context to it and
 * ask for the graph (under get, or the older names get2, component, getComponent,
 * provideComponent). Views that cast the context to {@link HasComponent} reach the same graph.
 */
public interface Provider2<T> extends HasComponent<T> {
    @Override
    T get();

    @Override
    default T get2() {
        return get();
    }

    @Override
    default T component() {
        return get();
    }

    @Override
    default T getComponent() {
        return get();
    }

    default T provideComponent() {
        return get();
    }
}
