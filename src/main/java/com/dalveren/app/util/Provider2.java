package com.dalveren.app.util;

/**
 * Implemented by the screens that own a dependency graph: their views cast the context to it and
 * ask for the graph (under get, or the older names get2, component, getComponent,
 * provideComponent). Views that cast the context to {@link HasComponent} or {@link ComponentProvider} (the
 * chat room's send options, the buyer room's options panel, the quick-reply list) reach the same graph.
 */
public interface Provider2<T> extends HasComponent<T>, ComponentProvider<T> {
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
