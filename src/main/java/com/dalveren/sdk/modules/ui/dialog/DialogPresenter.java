package com.dalveren.sdk.modules.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dalveren.sdk.util.Callback2;

/**
 * Shows a {@link Dialog2} as a system alert dialog. The subtitle, when set, stands above the
 * message. The callback gets exactly one result: the button pressed, or a cancel when the dialog is
 * dismissed by back or an outside touch.
 */
public class DialogPresenter {

    public void show(Activity activity, Dialog2 dialog, final Callback2<Integer> callback) {
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(dialog.getTitle())
                .setCancelable(dialog.isCancelable());
        String message = dialog.getMessage();
        if (!TextUtils.isEmpty(dialog.getSubtitle())) {
            message = TextUtils.isEmpty(message) ? dialog.getSubtitle() : dialog.getSubtitle() + "\n\n" + message;
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(dialog.getPositiveText())) {
            builder.setPositiveButton(dialog.getPositiveText(), (d, which) -> answer(answered, callback, Dialog2.BUTTON_POSITIVE));
        }
        if (!TextUtils.isEmpty(dialog.getNegativeText())) {
            builder.setNegativeButton(dialog.getNegativeText(), (d, which) -> answer(answered, callback, Dialog2.BUTTON_NEGATIVE));
        }
        builder.setOnDismissListener(d -> answer(answered, callback, Dialog2.RESULT_CANCELED));
        builder.show();
    }

    private static void answer(boolean[] answered, Callback2<Integer> callback, int result) {
        if (answered[0]) return;
        answered[0] = true;
        if (callback != null) callback.onResult(result);
    }
}
