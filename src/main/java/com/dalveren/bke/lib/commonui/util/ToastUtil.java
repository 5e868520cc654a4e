package com.dalveren.bke.lib.commonui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.toolkit.SdkConfig;

/**
 * Short messages of the bank SDK: toasts (shown on the main thread, with a mark for success and
 * failure), debug toasts (debug builds only), a message dialog, and keyboard helpers.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(ToastMessage message) {
        showMessage(message);
    }

    public static void showMessage(ToastMessage message) {
        Context context = SdkConfig.getInstance().getContext();
        if (context == null) {
            return;
        }
        CharSequence text = message.getText(context);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String mark = "success".equals(message.getType()) ? "\u2713 "
                : "failure".equals(message.getType()) ? "\u2715 " : "";
        toast(mark + text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    /** Only debug builds show these. */
    public static void showDebugToast(String text) {
        if (SdkConfig.getInstance().isDebugMode()) {
            toast(text, Toast.LENGTH_SHORT);
        }
    }

    /** A dialog with the message and one confirm button that closes it. */
    public static CommonDialog createMessageDialog(Activity activity, ToastMessage message) {
        CommonDialog dialog = new CommonDialog(activity, false);
        dialog.setMsg(String.valueOf(message.getText(activity)));
        dialog.setPositiveId(android.R.string.ok);
        return dialog;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Some devices keep the cursor in a hidden field; the focus is dropped with the keyboard. */
    public static void clearHuaweiEditFocus(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity);
            focus.clearFocus();
        }
    }

    private static void toast(final CharSequence text, final int duration) {
        final Context context = SdkConfig.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, duration).show());
        }
    }
}
