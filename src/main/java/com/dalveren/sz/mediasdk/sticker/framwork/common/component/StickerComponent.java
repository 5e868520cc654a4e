package com.dalveren.sz.mediasdk.sticker.framwork.common.component;

import android.view.View;

/**
 * The view side of one sticker. The manager attaches a new vm (the view is made), then the vm
 * binds itself and rebinds on every change.
 */
public interface StickerComponent<T> {

    void onCreate(T vm);

    void onBind(T vm);

    View getView();

    default void attachVm(T vm) {
        onCreate(vm);
    }

    default void bindData(T vm) {
        onBind(vm);
    }

    /**
     * Marks the sticker's view as the active one (its activated state), e.g. once it is added to
     * the player's timeline.
     */
    default void setActive(boolean active) {
        View view = getView();
        if (view != null) {
            view.setActivated(active);
        }
    }
}
