package com.dalveren.app.ui.common.scrollview.delegate;

/** Told when a {@code NotifyingScrollView} is attached to and detached from its window. */
public interface AttachDetachListener {

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
