package com.dalveren.navigator;

import android.content.Intent;

/**
 * Reads the result a popped screen sent back to the screen below.
 */
public class NavigatorResult {

    private final Intent data;

    public NavigatorResult(Intent data) {
        this.data = data;
    }

    /** The returned data as JSON; null when the screen sent none. */
    public String getResult() {
        return data.getStringExtra(NavigationIntent.KEY_DATA);
    }
}
