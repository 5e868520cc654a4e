package com.dalveren.app.manager;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Short messages shown at the bottom of the screen that holds the given view. */
public final class MessageManager {
    private MessageManager() {
    }

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
