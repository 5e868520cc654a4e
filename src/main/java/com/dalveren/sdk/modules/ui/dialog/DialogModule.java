package com.dalveren.sdk.modules.ui.dialog;

import android.app.Activity;

import com.dalveren.sdk.util.Callback2;

/**
 * Shows a dialog for an SDK screen in the host's style and reports the button pressed
 * ({@link Dialog2#BUTTON_POSITIVE}, {@link Dialog2#BUTTON_NEGATIVE}) or a cancel
 * ({@link Dialog2#RESULT_CANCELED}) once.
 */
public interface DialogModule {
    void showDialog(Activity activity, Dialog2 dialog, Callback2<Integer> callback);

    /** The same dialog under its other name. */
    default void show(Activity activity, Dialog2 dialog, Callback2<Integer> callback) {
        showDialog(activity, dialog, callback);
    }
}
