package com.dalveren.app.ui.common.scrollview.delegate;

/** Told of each scroll position change of a {@code NotifyingScrollView}. */
public interface ScrollChangedListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
