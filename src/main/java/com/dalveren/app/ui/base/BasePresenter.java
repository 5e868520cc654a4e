package com.dalveren.app.ui.base;

/**
 * A presenter whose view is handed over with {@link #takeView} and that follows its view being
 * shown and hidden (a tab, a page of a pager).
 */
public abstract class BasePresenter<T> extends BasePresenter2<T> {

    /** Keeps the view and starts the presenter (onInit). */
    public void takeView(T view) {
        attach(view);
    }

    public T getView() {
        return view;
    }

    /** The view came into sight. */
    public void onShow() {
    }

    /** The view went out of sight. */
    public void onHide() {
    }
}
