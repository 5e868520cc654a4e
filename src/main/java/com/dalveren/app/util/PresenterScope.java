package com.dalveren.app.util;

import com.dalveren.app.ui.base.LifecycleCallbacks;

/**
 * The owner of a screen's presenters (its activity): a presenter registered here is destroyed
 * with the screen. Views register under several names (register, bind, attach, add,
 * addPresenter, bindPresenter) and leave with removePresenter or detach.
 */
public interface PresenterScope {
    void register(LifecycleCallbacks<?> presenter);

    void removePresenter(LifecycleCallbacks<?> presenter);

    default void bind(LifecycleCallbacks<?> presenter) {
        register(presenter);
    }

    default void attach(LifecycleCallbacks<?> presenter) {
        register(presenter);
    }

    default void add(LifecycleCallbacks<?> presenter) {
        register(presenter);
    }

    default void addPresenter(LifecycleCallbacks<?> presenter) {
        register(presenter);
    }

    default void bindPresenter(LifecycleCallbacks<?> presenter) {
        register(presenter);
    }

    default void detach(LifecycleCallbacks<?> presenter) {
        removePresenter(presenter);
    }
}
