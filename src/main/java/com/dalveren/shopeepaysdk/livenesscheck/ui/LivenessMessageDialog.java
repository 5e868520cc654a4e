/*
 * Shows a modal message dialog with an optional title, a body that can count down and up to two
 * buttons, all configured through Builder. Builder writes the texts into the fragment arguments
 * and sets the click listeners directly on the new instance. onCreate reads the arguments back;
 * onCreateView resolves each text, preferring a non-zero resource id over a plain string, and
 * wires the buttons; onStart sizes the window. The listeners are not kept in the arguments, and
 * onCreate dismisses any instance the system recreates from saved state.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckIds;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessPromptIds;
import com.dalveren.shopeepaysdk.livenesscheck.ViewIds;
import com.dalveren.ui.component.utils.DisplayUtils;

public class LivenessMessageDialog extends DialogFragment {

    /**
     * These argument keys are written by Builder.build and read by onCreate, so both sides must
     * use the same keys.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_TITLE_TEXT_ID = "key_title_text_id";
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_CONTENT_TEXT_ID = "key_content_text_id";
    private static final String KEY_LEFT_SECONDS = "key_left_seconds";
    private static final String KEY_CANCEL_TEXT_ID = "key_cancel_text_id";
    private static final String KEY_CANCEL_TEXT = "key_cancel_text";
    private static final String KEY_CONFIRM_TEXT_ID = "key_confirm_text_id";
    private static final String KEY_CONFIRM_TEXT = "key_confirm_text";

    private String title;
    private int titleTextId;
    private String content;
    private int contentTextId;
    /**
     * Countdown start in seconds; zero or less shows the content as static text.
     */
    private long leftSeconds;
    private int cancelTextId;
    private String cancelText;
    private int confirmTextId;
    private String confirmText;
    /**
     * Set only by Builder.build and not saved in the arguments; null means a click just dismisses.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private View divider;

    /**
     * Writes the first frame at once, then re-posts itself on the text view every second until it
     * has shown 0. content is a format pattern that receives the time text as its one argument.
     * Example: leftTime 3 shows 3, then 2, 1 and 0 one second apart, and then stops. The chain
     * also stops once the fragment has no context.
     */
    private void startCountdown(TextView textView, String content, long leftTime) {
        String time = formatCountdown(leftTime);
        if (TextUtils.isEmpty(time)) {
            return;
        }
        textView.setText(String.format(content, time));
        Runnable runnable = new Runnable() {
            // Starts one below leftTime because the first frame has already been shown; Math.max
            // keeps it at zero or above.
            long seconds = Math.max(0, leftTime - 1);

            @Override
            public void run() {
                if (getContext() == null)
                    return;

                // Post-decrement: the current value is formatted and the counter then drops for
                // the next frame.
                String time = formatCountdown(seconds--);
                if (TextUtils.isEmpty(time)) {
                    return;
                }

                textView.setText(String.format(content, time));
                // After 0 is formatted the counter is -1, which ends the chain without another
                // post.
                if (seconds < 0)
                    return;
                textView.postDelayed(this, 1000L);
            }
        };
        textView.postDelayed(runnable, 1000L);
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, and leaves out every zero unit except
     * seconds, each number followed by its localized unit text. Example: 3725 gives 1 hour, 2
     * minutes and 5 seconds; 59 gives only the seconds part; 86405 gives 1 day and 5 seconds. It
     * returns an empty string when detached, which startCountdown treats as a signal to stop.
     */
    private String formatCountdown(long seconds) {
        Context context = getContext();
        if (context == null)
            return "";

        //translate to day, hour, minute, second
        long days = (seconds / 86400L);
        long hours = (seconds % 86400L) / 3600L;
        long minutes = ((seconds % 86400L) % 3600L)
                / 60L;
        long second = ((seconds % 86400L) % 3600L)
                % 60L;

        StringBuilder builder = new StringBuilder();
        if (days > 0)
            builder.append(days).append(" ").append(getString(LivenessCheckIds.unitDay)).append(" ");

        if (hours > 0)
            builder.append(hours).append(" ").append(getString(LivenessCheckIds.unitHour)).append(" ");

        if (minutes > 0)
            builder.append(minutes).append(" ").append(getString(LivenessCheckIds.unitMinute)).append(" ");

        builder.append(second).append(" ").append(getString(LivenessCheckIds.unitSecond));
        return builder.toString();
    }

    /**
     * A button is shown when either a resource id or a non-empty string is given.
     */
    private boolean shouldShowButton(int textId, String text) {
        return (textId != 0) || (!TextUtils.isEmpty(text));
    }

    /**
     * A non-zero resource id wins over the plain string; zero means unset, which matches
     * Bundle.getInt's default for a missing key.
     */
    private String resolveText(int textId, String text) {
        return textId != 0 ? getString(textId) : text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            //If the system recreate the dialog fragment, dismiss it.
            dismissAllowingStateLoss();
        } else {
            // With no arguments every field keeps its default, so the dialog has no title, no
            // buttons and an empty body.
            Bundle bundle = getArguments();
            if (bundle != null) {
                title = bundle.getString(KEY_TITLE);
                titleTextId = bundle.getInt(KEY_TITLE_TEXT_ID);
                content = bundle.getString(KEY_CONTENT);
                contentTextId = bundle.getInt(KEY_CONTENT_TEXT_ID);
                leftSeconds = bundle.getLong(KEY_LEFT_SECONDS);
                cancelTextId = bundle.getInt(KEY_CANCEL_TEXT_ID);
                cancelText = bundle.getString(KEY_CANCEL_TEXT);
                confirmTextId = bundle.getInt(KEY_CONFIRM_TEXT_ID);
                confirmText = bundle.getString(KEY_CONFIRM_TEXT);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog do not dismiss it. Together with setCancelable(false) in showIn,
        // only the buttons close a dialog shown that way.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LivenessPromptIds.promptIdFourth, container, false);
        titleView = v.findViewById(ViewIds.dialogTitle);
        contentView = v.findViewById(ViewIds.dialogContent);
        cancelButton = v.findViewById(ViewIds.dialogCancel);
        confirmButton = v.findViewById(ViewIds.dialogConfirm);
        divider = v.findViewById(ViewIds.dialogDivider);
        // The local title and content shadow the fields and hold the resolved text, from a
        // resource id or a plain string.
        String title = resolveText(titleTextId, this.title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        String content = resolveText(contentTextId, this.content);
        // A positive leftSeconds treats content as a format pattern for the countdown; otherwise
        // content is shown verbatim.
        if (leftSeconds <= 0) {
            contentView.setText(content);
        } else {
            startCountdown(contentView, content, leftSeconds);
        }
        // The divider starts visible and is hidden if either button is hidden, so it appears only
        // between two buttons.
        divider.setVisibility(View.VISIBLE);

        if (shouldShowButton(cancelTextId, cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    // The listener runs before dismissal, and the dialog closes even when there is
                    // no listener.
                    LivenessMessageDialog.this.dismiss();
                }
            });
            cancelButton.setText(resolveText(cancelTextId, cancelText));
        } else {
            cancelButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(null);
            divider.setVisibility(View.GONE);
        }

        if (shouldShowButton(confirmTextId, confirmText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    LivenessMessageDialog.this.dismiss();
                }
            });
            confirmButton.setText(resolveText(confirmTextId, confirmText));
        } else {
            confirmButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(null);
            divider.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // The width is the screen width minus a 20 dp margin on each side. On a 1080 px screen
        // where 20 dp is 60 px, the width is 1080 - 120 = 960 px, and the height wraps the
        // content.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = widthPixels - DisplayUtils.dpToPx(getContext(), 20.0F) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // The attributes are set before super.onStart, which shows the dialog window.
        super.onStart();
    }

    /**
     * Does nothing when the fragment is null or has no FragmentManager. The tag is this object's
     * toString, so each instance gets its own tag.
     */
    public void showIn(Fragment fragment) {
        if (fragment == null) return;
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) return;
        setCancelable(false);
        show(fragmentManager, this.toString());
    }

    /**
     * Collects the texts, the countdown and the listeners. build copies the texts into a Bundle
     * and the listeners onto the new dialog. Only the cancel string and the confirm resource id
     * can be set here, so the cancel id and the confirm string keep their defaults of 0 and null.
     */
    public static class Builder {
        private String title;
        private int titleTextId;
        private String content;
        private int contentTextId;
        private long leftSeconds;
        private int cancelTextId;
        private String cancelText;
        private int confirmTextId;
        private String confirmText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        private Builder() {

        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public LivenessMessageDialog build() {
            LivenessMessageDialog messageDialog = new LivenessMessageDialog();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TITLE, title);
            bundle.putInt(KEY_TITLE_TEXT_ID, titleTextId);
            bundle.putString(KEY_CONTENT, content);
            bundle.putInt(KEY_CONTENT_TEXT_ID, contentTextId);
            bundle.putLong(KEY_LEFT_SECONDS, leftSeconds);
            bundle.putInt(KEY_CANCEL_TEXT_ID, cancelTextId);
            bundle.putString(KEY_CANCEL_TEXT, cancelText);
            bundle.putInt(KEY_CONFIRM_TEXT_ID, confirmTextId);
            bundle.putString(KEY_CONFIRM_TEXT, confirmText);
            messageDialog.cancelListener = cancelListener;
            messageDialog.confirmListener = confirmListener;
            messageDialog.setArguments(bundle);
            return messageDialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitleTextId(int titleTextId) {
            this.titleTextId = titleTextId;
            return this;
        }

        public Builder setContentTextId(int contentTextId) {
            this.contentTextId = contentTextId;
            return this;
        }

        /**
         * A null or empty text hides the cancel button, because cancelTextId is never set through
         * Builder and stays 0.
         */
        public Builder setCancel(String text, View.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        /**
         * A textId of 0 hides the confirm button, because confirmText is never set through Builder
         * and stays null.
         */
        public Builder setConfirm(int textId, View.OnClickListener listener) {
            confirmTextId = textId;
            confirmListener = listener;
            return this;
        }

        /**
         * A value above zero turns the content into a countdown pattern, as handled by
         * startCountdown.
         */
        public Builder setLeftSeconds(long leftSeconds) {
            this.leftSeconds = leftSeconds;
            return this;
        }
    }
}
