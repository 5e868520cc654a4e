package com.dalveren.sz.mediasdk.widget.tab;

/**
 * Fires only when a scroll ends on a different tab, plus once after the first populated layout.
 */
public interface OnTabSelectListener {

    /**
     * call on tab selected.
     *
     * @param position       tab position.
     * @param byUser         whether the selection came from a drag settling on the tab, false for a tap or the first layout.
     * @param fromDownThread whether the callback comes from the first layout rather than a finished scroll animation.
     */
    void onTabSelected(int position, boolean byUser, boolean fromDownThread);
}
