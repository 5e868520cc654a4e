/*
 * Base error view that holds the back button, the message text and an optional callback.
 * Subclasses bind these fields and route clicks to finishActivity and notifyCallback.
 */
package com.dalveren.app.ui.error;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public class ErrorView extends LinearLayout {
    ImageButton backButton;
    TextView messageText;
    private Callback2 callback;

    public ErrorView(Context context) {
        super(context);
    }

    void finishActivity() {
        // Finishes only when the view's context is an Activity; in any other context nothing
        // happens.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    void notifyCallback() {
        // With no callback set, the action is ignored.
        if (callback != null) {
            callback.onAction();
        }
    }

    void showRetryLabel() {
        messageText.setText(R.string.sp_label_bundle_fail_retry);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {
        void onAction();
    }
}
