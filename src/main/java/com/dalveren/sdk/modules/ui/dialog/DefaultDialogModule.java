package com.dalveren.sdk.modules.ui.dialog;

import android.app.Activity;

import com.dalveren.sdk.util.Callback2;

/**
 * The dialog module the SDK brings itself: every dialog is a system alert through
 * {@link DialogPresenter}.
 */
public class DefaultDialogModule implements DialogModule {
    private final DialogPresenter presenter = new DialogPresenter();

    @Override
    public void showDialog(Activity activity, Dialog2 dialog, Callback2<Integer> callback) {
        presenter.show(activity, dialog, callback);
    }
}
