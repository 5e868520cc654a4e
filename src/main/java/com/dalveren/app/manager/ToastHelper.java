package com.dalveren.app.manager;

import android.view.View;

/**
 * Toasts asked for by a view of the screen (the blocked-users list): the message goes out as the
 * app's toast, {@link ToastManager}.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(View view, String message) {
        ToastManager.getInstance().showToast(message);
    }
}
