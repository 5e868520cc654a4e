/*
 * Builds and shows the SDK's alert dialogs: a dialog of bullet rows, a plain tips dialog with one
 * button, a title-plus-message dialog, and a two-button dialog that launches the bank app through
 * a URI. Callers may pack a title into the message as "title<br>message", and the splitting
 * helpers pull it apart and choose the dialog kind. The show methods move work onto the UI thread
 * and wire the confirm button so it cancels the dialog before running the caller's listener. In
 * listed states they skip the dialog and call the listener at once. The overloads typed to the
 * custom activity class hand the dialog to that activity through setConfirmDialog and
 * showConfirmDialog rather than calling show themselves.
 */
package com.dalveren.bke.lib.compactmodule.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.TipsDialog;
import com.dalveren.bke.lib.data.user.BankAppLauncher;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;

/**
 * 对话框弹窗的一些快捷方法封装<br>
 * {@link #getDotAlertDialog(Activity, String)} 圆点列表弹窗<br>
 * {@link #showJumpSeabankDialog(SeabankActivity, String, Uri)} 跳转钱包弹窗<br>
 * 其他都是标题+消息提示，或者只有消息提示的弹窗<br>
 */
public class DialogUtils {
    public static final String TAG = DialogUtils.class.getSimpleName();
    /**
     * maybe in parm msg is "title<br>msg" format , need to split it.
     */
    public static final String TITLE_MSG_DIVIDER_PATTERN = "<br>";
    /**
     * Passed to String.split, which reads it as a regex; "<br>" has no regex metacharacters, so it
     * matches literally. Only the first two pieces are used, so "a<br>b<br>c" gives title "a" and
     * message "b".
     */
    public static final String TITLE_MSG_DIVIDER = TITLE_MSG_DIVIDER_PATTERN;


    // message list dot dialog
    public static void showDotAlertDialog(SeabankActivity activity, Bundle data) {
        // A missing "msg" key gives an empty message and no listener; splitting "" on newlines
        // still yields one piece, so the dialog shows one empty row.
        String msg = data.getString("msg", "");
        showDotAlertDialog(activity, msg, null);
    }

    public static void showDotAlertDialog(SeabankActivity context, String txt, View.OnClickListener callback) {
        String title = "", msg = txt;
        // The text is split only when the divider is present. "Tips<br>A\nB" gives title "Tips"
        // and message "A\nB". "Tips<br>" splits to a single piece because trailing empty strings
        // are dropped, so the whole text, "<br>" included, stays the message and no title is set.
        if (txt.contains(TITLE_MSG_DIVIDER)) {
            String[] parts = txt.split(TITLE_MSG_DIVIDER);
            if (parts.length > 1) {
                title = parts[0];
                msg = parts[1];
            }
        }
        showDotAlertDialog(context, title, msg, callback);
    }

    public static void showDotAlertDialog(SeabankActivity context, final String title, final String msg, View.OnClickListener callback) {
        // Built and shown on the UI thread. Because context is statically typed as the custom
        // activity class, the call below resolves to the overload that goes through the activity's
        // confirm-dialog methods.
        context.runOnUiThread(() -> {
            CommonDialog dialog = getDotAlertDialog(context, title, msg);
            showAlertDialog(context, dialog, callback);
        });
    }

    public static CommonDialog getDotAlertDialog(Activity activity, String msg) {
        String title = "", content = msg;
        // Same title/message split as the listener-taking overload, but this one only builds the
        // dialog and leaves showing it to the caller.
        if (msg.contains(TITLE_MSG_DIVIDER)) {
            String[] parts = msg.split(TITLE_MSG_DIVIDER);
            if (parts.length > 1) {
                title = parts[0];
                content = parts[1];
            }
        }
        return getDotAlertDialog(activity, title, content);
    }


    /**
     * 圆点列表弹窗
     */
    public static CommonDialog getDotAlertDialog(final Activity activity, final String title, final String msg) {
        // Single "got it" button; the title is applied only when it is non-empty.
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setPositiveId(R.string.seabank_sdk_btn_gotit)
                .build();

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitleMsg(title);
        }

        // Each line of msg becomes one bullet row, and the rows are set as the dialog's custom
        // view.
        View view = inflateCustomDotView(activity, msg);
        dialog.setView(view);
        dialog.setOwnerActivity(activity);
        dialog.setTitleGravity(Gravity.CENTER);
        // Requires the dialog layout to hold btnLayout inside a RelativeLayout, or the cast below
        // throws ClassCastException. It adds a 20dp top margin above the buttons, converted to
        // pixels for this activity's density.
        LinearLayout btnlayout = dialog.findViewById(R.id.btnLayout);
        RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) btnlayout.getLayoutParams();
        lp0.topMargin = DisplayUtils.dpToPx(activity, 20f);

        // The params are set again so the changed margin takes effect.
        btnlayout.setLayoutParams(lp0);
        Button btn0 = dialog.findViewById(R.id.btn_dialog_confirm);

        return dialog;
    }

    /**
     * Returns a vertical, full-width LinearLayout with one inflated row per line of content, split
     * on "\n". "A\nB\n" gives two rows because trailing empty pieces are dropped, while empty
     * content still gives one empty row.
     */
    public static View inflateCustomDotView(Context context, String content) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        String[] lines = content.split("\\n");
        for (String txt : lines) {
            // Inflated with no parent, so the row root's XML layout params are not applied;
            // addView then gives it the LinearLayout defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.seabank_sdk_common_iv_with_tv_item, null);
            TextView tv = view.findViewById(R.id.item_view_des);
            tv.setText(txt);
            parentLayout.addView(view);
        }
        return parentLayout;
    }

    // single message dialog
    public static void showSingleAlertDialog(SeabankActivity activity, Bundle data) {
        // A missing "msg" key defaults to "", and no listener is passed.
        String msg = data.getString("msg", "");
        showSingleAlertDialog(activity, msg, null);
    }

    public static void showSingleAlertDialog(SeabankActivity activity, String msg, View.OnClickListener callback) {
        // With a null activity the call is only logged, and the listener never runs.
        if (activity == null) {
            LogFacade.error(TAG, "--showSingleAlertDialog-- activity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            // The activity's current dialog is cancelled before the new tips dialog is built.
            activity.cancelDialog();
            TipsDialog dialog = getSingleAlertDialog(activity, msg);
            // If btn_got_it is missing, no click handler is attached, and the skip path below
            // calls the listener with a null view.
            Button btn = dialog.findViewById(R.id.btn_got_it);
            if (btn != null) {
                // A click cancels the dialog first, then runs the listener with the button as its
                // view.
                btn.setOnClickListener(v -> {
                    dialog.cancel();
                    if (callback != null) {
                        callback.onClick(btn);
                    }
                });
            }
            // Showing is skipped when the activity is finishing, the dialog is already showing, or
            // SdkConfig reports invalidated or logged in. The listener still runs at once, so the
            // caller's flow continues.
            if (activity.isFinishing()
                    || dialog.isShowing()
                    || SdkConfig.getInstance().isInvalidated()
                    || SdkConfig.getInstance().isLoggedIn()) {
                if (callback != null) {
                    callback.onClick(btn);
                }
                return;
            }
            dialog.show();
        });
    }

    /**
     * Same flow as the overload above, but for an already built tips dialog, and the activity's
     * current dialog is not cancelled first.
     */
    public static void showSingleAlertDialog(final Activity activity, TipsDialog dialog, View.OnClickListener callback) {
        if (activity == null) {
            LogFacade.error(TAG, "--showSingleAlertDialog-- activity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            Button btn = dialog.findViewById(R.id.btn_got_it);
            if (btn != null) {
                btn.setOnClickListener(v -> {
                    dialog.cancel();
                    if (callback != null) {
                        callback.onClick(btn);
                    }
                });
            }

            if (activity.isFinishing()
                    || dialog.isShowing()
                    || SdkConfig.getInstance().isInvalidated()
                    || SdkConfig.getInstance().isLoggedIn()) {
                if (callback != null) {
                    callback.onClick(btn);
                }
                return;
            }

            dialog.show();
        });
    }

    /**
     * Builds a tips dialog owned by the activity with msg as its text; it is not shown here.
     */
    public static TipsDialog getSingleAlertDialog(Activity activity, String msg) {
        TipsDialog dialog = new TipsDialog.Builder(activity).build();
        dialog.setOwnerActivity(activity);
        dialog.setMsg(msg);
        return dialog;
    }

    /**
     * Returns a title dialog when msg holds the divider, otherwise a plain tips dialog; both come
     * back as Dialog. "<br>Hi" gives title "" and message "Hi", and "Hi<br>" splits to one piece,
     * which also gives title "" and message "Hi".
     */
    public static Dialog getTitleMessageAlertDialog(Activity activity, String msg) {
        if (msg.contains(TITLE_MSG_DIVIDER)) {
            String length[] = msg.split(TITLE_MSG_DIVIDER);
            String title;
            String msg0;
            if (length.length > 1) {
                title = length[0];
                msg0 = length[1];
            } else {
                title = "";
                msg0 = length[0];
            }
            return getAlertDialog(activity, title, msg0);
        } else {
            return DialogUtils.getSingleAlertDialog(activity, msg);
        }
    }

    /**
     * Uses the same split rules as getTitleMessageAlertDialog and passes the listener on to
     * whichever path is taken.
     */
    public static void showTitleMessageAlertDialog(SeabankActivity activity, String msg, View.OnClickListener callback) {
        if (msg.contains(TITLE_MSG_DIVIDER)) {
            String length[] = msg.split(TITLE_MSG_DIVIDER);
            String title;
            String msg0;
            if (length.length > 1) {
                title = length[0];
                msg0 = length[1];
            } else {
                title = "";
                msg0 = length[0];
            }
            showAlertDialog(activity, title, msg0, callback);
        } else {
            showSingleAlertDialog(activity, msg, callback);
        }
    }


    /**
     * Built on the UI thread, then shown through the overload that uses the activity's
     * confirm-dialog methods.
     */
    public static void showAlertDialog(SeabankActivity context, final String title, final String msg, View.OnClickListener callback) {
        context.runOnUiThread(() -> {
            CommonDialog dialog = getAlertDialog(context, title, msg);
            showAlertDialog(context, dialog, callback);
        });
    }

    /**
     * One "got it" button and a centered title; the dialog is not shown here.
     */
    public static CommonDialog getAlertDialog(final Activity activity, final String title, final String msg) {
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setPositiveId(R.string.seabank_sdk_btn_gotit)
                .setTitleMsg(title)
                .setMsg(msg)
                .build();
        dialog.setOwnerActivity(activity);
        dialog.setTitleGravity(Gravity.CENTER);
        return dialog;
    }


    /**
     * For the custom activity class, the dialog is not shown directly. It is registered with
     * setConfirmDialog and then shown by showConfirmDialog.
     */
    public static void showAlertDialog(final SeabankActivity activity, final CommonDialog commonDialog, final View.OnClickListener callBack) {
        if (activity == null) {
            LogFacade.error(TAG, "--showAlertDialog-- activity is null");
            return;
        }
        // The button click reads the dialog's callback at click time, so the callback installed
        // just below is the one that runs. If btn_dialog_confirm is absent, no handler is
        // attached.
        Button btn0 = commonDialog.findViewById(R.id.btn_dialog_confirm);
        if (btn0 != null) {
            btn0.setOnClickListener((view) -> {
                CommonDialog.CommonDialogClickCallback dialogCallback = commonDialog.getCommonDialogClickCallback();
                if (dialogCallback != null) {
                    dialogCallback.positiveButtonClick();
                }
            });
        }
        commonDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
            @Override
            public void positiveButtonClick() {
                // Cancels the dialog, tells the activity through onConfirmDialogDismiss, then runs
                // the listener with the confirm button, which is null if it was not found.
                commonDialog.cancel();
                activity.onConfirmDialogDismiss(commonDialog);
                if (callBack != null) {
                    callBack.onClick(btn0);
                }
            }

            @Override
            public void negativeButtonClick() {
            }
        });

        // When the activity is finishing, or SdkConfig reports logged in or invalidated, nothing
        // is shown and the listener fires at once.
        if (activity.isFinishing() || SdkConfig.getInstance().isLoggedIn()
                || SdkConfig.getInstance().isInvalidated()) {
            if (callBack != null) {
                callBack.onClick(btn0);
            }
            return;
        }
        activity.setConfirmDialog(commonDialog);
        activity.showConfirmDialog();
    }

    /**
     * The plain Activity version shows the dialog itself and does not notify the activity when the
     * dialog is dismissed.
     */
    public static void showAlertDialog(final Activity activity, final CommonDialog commonDialog, final View.OnClickListener callBack) {
        if (activity == null) {
            LogFacade.error(TAG, "--showAlertDialog-- activity is null");
            return;
        }
        Button btn0 = commonDialog.findViewById(R.id.btn_dialog_confirm);
        if (btn0 != null) {
            btn0.setOnClickListener((view) -> {
                CommonDialog.CommonDialogClickCallback dialogCallback = commonDialog.getCommonDialogClickCallback();
                if (dialogCallback != null) {
                    dialogCallback.positiveButtonClick();
                }
            });
        }
        commonDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
            @Override
            public void positiveButtonClick() {
                commonDialog.cancel();
                if (callBack != null) {
                    callBack.onClick(btn0);
                }
            }

            @Override
            public void negativeButtonClick() {
            }
        });

        // Checked on the calling thread; a dialog that is already showing counts as handled, and
        // the listener fires immediately.
        if (activity.isFinishing() || commonDialog.isShowing()) {
            if (callBack != null) {
                callBack.onClick(btn0);
            }
            return;
        }

        // Only show is posted to the UI thread; the wiring above runs on the caller's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDialog.show();
            }
        });
    }

    /**
     * 跳转钱包弹窗
     */
    public static void showJumpSeabankDialog(final SeabankActivity activity, String txt) {
        // No title and a null URI.
        showJumpSeabankDialog(activity, null, txt, null);
    }

    public static void showJumpSeabankDialog(final SeabankActivity activity, String txt, Uri uri) {
        showJumpSeabankDialog(activity, null, txt, uri);
    }

    /**
     * In the invalidated or logged-in state nothing is shown and there is no listener to call, so
     * the warning is the only trace.
     */
    public static void showJumpSeabankDialog(final SeabankActivity activity, final String title, String message, final Uri uri) {
        if (SdkConfig.getInstance().isInvalidated() || SdkConfig.getInstance().isLoggedIn()) {
            LogFacade.warn(TAG, "It is can not show dialog because of force or advice upgrade status.");
            return;
        }
        // The activity's current dialog is cancelled first, then an open-app and cancel button
        // pair is built.
        activity.cancelDialog();
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setMsg(message)
                .setPositiveId(R.string.seabank_sdk_open_seabank_app)
                .setNegativeId(R.string.seabank_sdk_bt_cancel);
        // A null or empty title hides the title area through setHasTitle(false).
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleMsg(title);
        } else {
            builder.setHasTitle(false);
        }
        // Stored in the activity's confirmDialog field, and the click callback is attached before
        // showConfirmDialog is called at the end.
        activity.confirmDialog = builder.build();
        activity.confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
            @Override
            public void positiveButtonClick() {
                // The dialog is closed before the app launch, and uri is passed as given; the
                // shorter overloads pass null.
                activity.cancelDialog();
                BankAppLauncher.launchApp(activity, uri);
            }

            @Override
            public void negativeButtonClick() {
                activity.cancelDialog();
            }
        });
        activity.showConfirmDialog();
    }
}
