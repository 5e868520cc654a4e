/*
 * Creates a new click-debouncing binder for a view, with a 500 ms default delay.
 */
package com.dalveren.debouncelib;

import android.view.View;

public class Debouncer {
    public static DebounceBinder debounce(View v) {
        return debounce(v, 500);
    }

    public static DebounceBinder debounce(View v, int delayMillis) {
        return new ViewDebounceBinder<>(v, delayMillis);
    }
}
