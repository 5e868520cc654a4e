/*
 * Action-bar close item that uses the same string and close drawable as BackActionItem but lets
 * the caller decide, through a CloseCallback, what closing does.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.auth2.signup.SignUpActivity_;
import com.dalveren.co.R;

public class CloseActionItem extends ActionBarController.ActionBarItem {
    private final Activity activity;
    private final CloseCallback closeCallback;

    public interface CloseCallback {
        void onClose();
    }

    /**
     * closeCallback may be null, in which case onClick opens sign-up.
     */
    public CloseActionItem(Activity activity, CloseCallback closeCallback) {
        super("ACTION_BAR_ACTIVITY_CLOSE", R.drawable.com_ixtefen_shopee_ic_close);
        this.activity = activity;
        this.closeCallback = closeCallback;
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem
    public void onClick() {
        CloseCallback callback = this.closeCallback;
        // A callback wins and returns early; without one, sign-up opens with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing sign-up instance in
        // the task instead of stacking a new one.
        if (callback != null) {
            callback.onClose();
            return;
        }
        SignUpActivity_.intentBuilder(this.activity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }
}
