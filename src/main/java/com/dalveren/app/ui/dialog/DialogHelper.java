package com.dalveren.app.ui.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.Calendar;

/**
 * The app's dialogs, built on MaterialDialog. Texts are given as string resources (0 leaves the
 * part out) or as text (null or empty leaves it out). A {@link DialogCallback} hears the positive
 * and negative buttons, a cancel (back key or a tap outside) and the dismissal.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Buttons, cancel and dismissal of a dialog; implement only what matters. */
    public interface DialogCallback {
        default void onPositive() {
        }

        default void onNegative() {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }

        /** The dialog forms of the hooks; their default work stands in {@link MaterialDialogCallbacks}. */
        default void onShow(MaterialDialog dialog) {
            MaterialDialogCallbacks.onShow(this, dialog);
        }

        default void onNeutral(MaterialDialog dialog) {
            MaterialDialogCallbacks.onNeutral(this, dialog);
        }

        default void onDismiss(MaterialDialog dialog) {
            MaterialDialogCallbacks.onDismiss(this, dialog);
        }
    }

    /** The dialog was cancelled. */
    public interface CancelListener {
        void onCancel();
    }

    /** The dialog was cancelled (the warning dialog's name for it). */
    public interface DialogCancelListener {
        void onCancel();
    }

    /** The dialog was cancelled (the list dialog's name for it). */
    public interface CancelCallback {
        void onCancel();
    }

    /** Cancel and dismissal of a message dialog. */
    public interface OnCancelListener {
        void onCancel();

        default void onDismiss() {
        }
    }

    /** The tapped item of a list dialog. */
    public interface ItemSelectCallback {
        void onItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** The two buttons of the WhatsApp sign-in confirmations; each gets the dialog to dismiss. */
    public interface WhatsappDialogCallback {
        void positiveButton(MaterialDialog dialog);

        void negativeButton(MaterialDialog dialog);
    }

    /** The way to pick the OTP channel. */
    public interface OtpChannelListener {
        void onWhatsAppSelected();

        void onSmsSelected();
    }

    // ---- building blocks ----

    private static CharSequence text(int res) {
        return res == 0 ? null : ResourceHelper.getString(res);
    }

    private static CharSequence text(CharSequence text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    private static MaterialDialog.ButtonCallback buttons(final DialogCallback callback) {
        return new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (callback != null) {
                    callback.onPositive();
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                if (callback != null) {
                    callback.onNegative();
                }
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                if (callback != null) {
                    callback.onNeutral(dialog);
                }
            }
        };
    }

    private static MaterialDialog build(Context context, CharSequence title, CharSequence content,
                                        CharSequence negative, CharSequence positive,
                                        MaterialDialog.ButtonCallback buttons, boolean cancelable,
                                        DialogInterface.OnCancelListener onCancel,
                                        DialogInterface.OnDismissListener onDismiss) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).cancelable(cancelable);
        if (text(title) != null) {
            builder.title(title);
        }
        if (text(content) != null) {
            builder.content(content);
        }
        if (text(negative) != null) {
            builder.negativeText(negative);
        }
        if (text(positive) != null) {
            builder.positiveText(positive);
        }
        if (buttons != null) {
            builder.callback(buttons);
        }
        if (onCancel != null) {
            builder.cancelListener(onCancel);
        }
        if (onDismiss != null) {
            builder.dismissListener(onDismiss);
        }
        return show(context, builder);
    }

    private static MaterialDialog show(Context context, MaterialDialog.Builder builder) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return builder.build();
        }
        return builder.show();
    }

    private static MaterialDialog build(Context context, CharSequence title, CharSequence content,
                                        CharSequence negative, CharSequence positive,
                                        final DialogCallback callback, boolean cancelable) {
        return build(context, title, content, negative, positive, buttons(callback), cancelable,
                callback == null ? null : new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                },
                callback == null ? null : new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onDismiss((MaterialDialog) dialog);
                    }
                });
    }

    // ---- confirmations ----

    public static MaterialDialog showConfirmDialog(Context context, int contentRes, int negativeRes, int positiveRes,
                                                   DialogCallback callback) {
        return build(context, null, text(contentRes), text(negativeRes), text(positiveRes), callback, true);
    }

    public static MaterialDialog showConfirmDialog(Context context, int contentRes, int negativeRes, int positiveRes,
                                                   boolean cancelable, DialogCallback callback) {
        return build(context, null, text(contentRes), text(negativeRes), text(positiveRes), callback, cancelable);
    }

    public static MaterialDialog showConfirmDialog(Context context, String content, String negative, String positive,
                                                   DialogCallback callback) {
        return build(context, null, content, negative, positive, callback, true);
    }

    public static MaterialDialog showConfirmDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                   int positiveRes, DialogCallback callback) {
        return build(context, text(titleRes), text(contentRes), text(negativeRes), text(positiveRes), callback, true);
    }

    public static MaterialDialog showConfirmDialog(Context context, String title, String content, String negative,
                                                   String positive, DialogCallback callback) {
        return build(context, title, content, negative, positive, callback, true);
    }

    public static MaterialDialog showConfirmDialog(Context context, String title, String content, String negative,
                                                   String positive, final DialogCallback callback,
                                                   final CancelListener cancelListener) {
        return build(context, title, content, negative, positive, buttons(callback), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                }, null);
    }

    public static MaterialDialog showConfirmDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                   int positiveRes, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, true);
    }

    public static MaterialDialog showConfirmDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                   int positiveRes, MaterialDialog.ButtonCallback callback,
                                                   boolean cancelable) {
        return build(context, text(titleRes), text(contentRes), text(negativeRes), text(positiveRes), callback,
                cancelable, null, null);
    }

    public static MaterialDialog showConfirmDialog(Context context, String title, String content, int negativeRes,
                                                   int positiveRes, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, title, content, negativeRes, positiveRes, callback, true);
    }

    public static MaterialDialog showConfirmDialog(Context context, String title, String content, int negativeRes,
                                                   int positiveRes, MaterialDialog.ButtonCallback callback,
                                                   boolean cancelable) {
        return build(context, title, content, text(negativeRes), text(positiveRes), callback, cancelable, null, null);
    }

    public static MaterialDialog showConfirmDialogFromRes(Context context, int titleRes, int contentRes,
                                                          int negativeRes, int positiveRes, DialogCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback);
    }

    public static MaterialDialog showConfirmResDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                      int positiveRes, MaterialDialog.ButtonCallback callback,
                                                      boolean cancelable) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, cancelable);
    }

    public static MaterialDialog showMaterialDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                    int positiveRes, MaterialDialog.ButtonCallback callback,
                                                    boolean cancelable) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, cancelable);
    }

    public static MaterialDialog showPasswordChangedDialog(Context context, int titleRes, int contentRes,
                                                           int negativeRes, int positiveRes,
                                                           MaterialDialog.ButtonCallback callback, boolean cancelable) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, cancelable);
    }

    public static MaterialDialog showExpiredDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                   int positiveRes, MaterialDialog.ButtonCallback callback,
                                                   boolean cancelable) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, cancelable);
    }

    public static MaterialDialog showWarningDialog(Context context, int contentRes, int negativeRes, int positiveRes,
                                                   DialogCallback callback, final DialogCancelListener cancelListener) {
        return build(context, null, text(contentRes), text(negativeRes), text(positiveRes), buttons(callback), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                }, null);
    }

    public static MaterialDialog showTwoButtonDialog(Context context, String content, String negative,
                                                     String positive, DialogCallback callback) {
        return build(context, null, content, negative, positive, callback, true);
    }

    public static MaterialDialog showTwoButtonDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                     int positiveRes, DialogCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback);
    }

    public static MaterialDialog showTwoButtonDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                     int positiveRes, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, true);
    }

    /** A dialog with a custom view as its content. */
    public static MaterialDialog showCustomDialog(Context context, String title, View content, boolean cancelable,
                                                  String positive, String negative, final DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(cancelable)
                .customView(content, true)
                .callback(buttons(callback));
        if (text(title) != null) {
            builder.title(title);
        }
        if (text(positive) != null) {
            builder.positiveText(positive);
        }
        if (text(negative) != null) {
            builder.negativeText(negative);
        }
        if (callback != null) {
            builder.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                }
            });
            builder.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onDismiss((MaterialDialog) dialog);
                }
            });
        }
        return show(context, builder);
    }

    // ---- messages ----

    public static MaterialDialog showDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                            int positiveRes) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes,
                (MaterialDialog.ButtonCallback) null, true);
    }

    public static MaterialDialog showDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                            int positiveRes, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, true);
    }

    public static MaterialDialog showDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                            int positiveRes, MaterialDialog.ButtonCallback callback,
                                            boolean cancelable) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, cancelable);
    }

    public static MaterialDialog showDialog(Context context, int contentRes, int negativeRes, int positiveRes,
                                            DialogCallback callback) {
        return showConfirmDialog(context, contentRes, negativeRes, positiveRes, callback);
    }

    public static MaterialDialog showDialog(Context context, String content, String negative, String positive,
                                            DialogCallback callback) {
        return build(context, null, content, negative, positive, callback, true);
    }

    public static MaterialDialog showDialog(Context context, String title, String content, String negative,
                                            String positive, DialogCallback callback,
                                            final OnCancelListener cancelListener) {
        return build(context, title, content, negative, positive, buttons(callback), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onDismiss();
                        }
                    }
                });
    }

    public static MaterialDialog showMessageDialog(Context context, String title, String message, int negativeRes,
                                                   int positiveRes) {
        return showConfirmDialog(context, title, message, negativeRes, positiveRes, null, true);
    }

    public static MaterialDialog showMessageDialog(Context context, String title, String message, int negativeRes,
                                                   int positiveRes, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, title, message, negativeRes, positiveRes, callback, true);
    }

    public static MaterialDialog showMessageDialog(Context context, String message, int negativeRes, int positiveRes,
                                                   DialogCallback callback) {
        return build(context, null, message, text(negativeRes), text(positiveRes), callback, true);
    }

    public static MaterialDialog showMessageDialog(Context context, String message, String title, String positive,
                                                   MaterialDialog.ButtonCallback callback) {
        return build(context, title, message, null, positive, callback, true, null, null);
    }

    /**
     * An error message with OK and "Contact us", which opens the support page; either button then
     * reaches the callback.
     */
    public static MaterialDialog showCallbackDialog(Activity activity, final Navigator navigator, String message,
                                                    final MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(activity, null, message, R.string.sp_label_ok, R.string.sp_contact_us,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        navigator.goToSupport("CONTACT_US");
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        if (callback != null) {
                            callback.onNegative(dialog);
                        }
                    }
                });
    }

    public static MaterialDialog showErrorDialog(Activity activity, Navigator navigator, String message) {
        return showCallbackDialog(activity, navigator, message, null);
    }

    public static MaterialDialog showSimpleDialog(Context context, String message, String title, String positive,
                                                  MaterialDialog.ButtonCallback callback) {
        return showMessageDialog(context, message, title, positive, callback);
    }

    public static MaterialDialog showSimpleDialog(Context context, int titleRes, int contentRes, int negativeRes,
                                                  int positiveRes, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, negativeRes, positiveRes, callback, true);
    }

    /** The phone number in question, with a way to the other methods. */
    public static MaterialDialog showChannelDialog(Context context, String phone, int negativeRes, int positiveRes,
                                                   DialogCallback callback) {
        return showMessageDialog(context, phone, negativeRes, positiveRes, callback);
    }

    /** A message shown by a view: a short toast. */
    public static void show(View view, String message) {
        showToast(view, message);
    }

    /** A message shown by a view in a dialog with an OK button. */
    public static void showMessage(View view, String message) {
        if (view != null && !TextUtils.isEmpty(message)) {
            build(view.getContext(), null, message, null, text(R.string.sp_label_ok), null, true, null, null);
        }
    }

    public static void showToast(View view, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToast(message);
        }
    }

    public static void showToast(View view, int messageRes) {
        if (messageRes != 0) {
            ToastManager.getInstance().showResourceToast(messageRes);
        }
    }

    /** Asks to sign in first; the positive button opens the sign-in page. */
    public static MaterialDialog showLoginPrompt(final Context context, int messageRes, int titleRes) {
        return showConfirmDialog(context, titleRes, messageRes, R.string.sp_label_cancel, R.string.sp_label_login,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        LoginActivity_.intentBuilder(context).start();
                    }
                }, true);
    }

    /** Tells a signed-in user which phone number the account uses. */
    public static MaterialDialog showPhoneDialog(Context context, String phone,
                                                 DialogInterface.OnDismissListener onDismiss) {
        return build(context, text(R.string.sp_phone_verification_title),
                ResourceHelper.getFormattedString(R.string.sp_phone_verification_message, phone),
                null, text(R.string.sp_label_ok), null, true, null, onDismiss);
    }

    /** Tells the user the phone number became the account's sign-in name. */
    public static MaterialDialog showPhoneConvertedDialog(Context context, String phone,
                                                          DialogInterface.OnDismissListener onDismiss) {
        return build(context, null, ResourceHelper.getFormattedString(R.string.sp_phone_converted_message, phone),
                null, text(R.string.sp_label_ok), null, true, null, onDismiss);
    }

    // ---- lists ----

    public static MaterialDialog showItemsDialog(Context context, CharSequence[] items,
                                                 final ItemSelectCallback callback) {
        return show(context, new MaterialDialog.Builder(context).items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (callback != null) {
                            callback.onItemSelected(dialog, itemView, which, text);
                        }
                    }
                }));
    }

    public static MaterialDialog showList(Context context, CharSequence[] items, ItemSelectCallback callback) {
        return showItemsDialog(context, items, callback);
    }

    public static MaterialDialog showListDialog(Context context, CharSequence[] items, ItemSelectCallback callback) {
        return showItemsDialog(context, items, callback);
    }

    public static MaterialDialog showListDialog(Context context, CharSequence[] items, ItemSelectCallback callback,
                                                final CancelCallback cancelCallback) {
        MaterialDialog dialog = showItemsDialog(context, items, callback);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        return dialog;
    }

    public static MaterialDialog showItemSelectDialog(Context context, CharSequence[] items,
                                                      ItemSelectCallback callback) {
        return showItemsDialog(context, items, callback);
    }

    public static MaterialDialog showSelectDialog(Context context, CharSequence[] items, ItemSelectCallback callback) {
        return showItemsDialog(context, items, callback);
    }

    // ---- WhatsApp sign-in ----

    public static Dialog showSwitchAccountConfirmDialog(Context context, WhatsappDialogCallback callback) {
        return whatsappDialog(context, R.string.sp_whatsapp_switch_account_title,
                R.string.sp_whatsapp_switch_account_message, callback);
    }

    public static Dialog showLoginConfirmDialog(Context context, WhatsappDialogCallback callback) {
        return whatsappDialog(context, R.string.sp_whatsapp_login_confirm_title,
                R.string.sp_whatsapp_login_confirm_message, callback);
    }

    /** A WhatsApp sign-in confirmation with the given texts. */
    public static Dialog showConfirmDialog(Context context, String title, String content, String negative,
                                           String positive, WhatsappDialogCallback callback) {
        return build(context, title, content, negative, positive, whatsappButtons(callback), false, null, null);
    }

    private static Dialog whatsappDialog(Context context, int titleRes, int contentRes,
                                         final WhatsappDialogCallback callback) {
        return showConfirmDialog(context, titleRes, contentRes, R.string.sp_label_cancel, R.string.sp_label_continue,
                whatsappButtons(callback), false);
    }

    private static MaterialDialog.ButtonCallback whatsappButtons(final WhatsappDialogCallback callback) {
        return new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                callback.positiveButton(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                callback.negativeButton(dialog);
            }
        };
    }

    // ---- pickers ----

    /**
     * A date picker starting at the timestamp (ms), limited to [min, max] when they are above 0;
     * hideDay leaves only month and year. The button callback hears a cancel as its negative button.
     */
    public static Dialog showDatePickerDialog(Activity activity, long timestamp, long minDate, long maxDate,
                                              boolean hideDay, DatePickerDialog.OnDateSetListener listener,
                                              final MaterialDialog.ButtonCallback cancelCallback) {
        Calendar calendar = Calendar.getInstance();
        if (timestamp > 0) {
            calendar.setTimeInMillis(timestamp);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (minDate > 0) {
            picker.setMinDate(minDate);
        }
        if (maxDate > 0) {
            picker.setMaxDate(maxDate);
        }
        if (hideDay) {
            int dayId = activity.getResources().getIdentifier("day", "id", "android");
            View day = dayId == 0 ? null : picker.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelCallback != null) {
                    cancelCallback.onNegative(null);
                }
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** A time picker at the timestamp (ms); minutes move in steps of minuteInterval when above 1. */
    public static Dialog showTimePickerDialog(Activity activity, long timestamp, boolean is24HourFormat,
                                              final int minuteInterval, final TimePickerDialog.OnTimeSetListener listener,
                                              DialogInterface.OnCancelListener cancelListener) {
        Calendar calendar = Calendar.getInstance();
        if (timestamp > 0) {
            calendar.setTimeInMillis(timestamp);
        }
        final int step = Math.max(1, minuteInterval);
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                listener.onTimeSet(view, hourOfDay, minute - minute % step);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourFormat);
        dialog.setOnCancelListener(cancelListener);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
