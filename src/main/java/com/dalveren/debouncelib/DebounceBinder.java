package com.dalveren.debouncelib;

import android.view.View;

/**
 * Binds click listeners that drop repeats inside a time window.
 */
public interface DebounceBinder {
    /**
     * Sets a click listener that ignores repeated clicks within the debounce interval.
     *
     * @param clickListener listener to call, or null to clear the listener.
     */
    void setDebouncedClickListener(View.OnClickListener clickListener);
}
