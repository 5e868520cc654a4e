/*
 * Confirm-button handler for the one-time dialog: it cancels the dialog, clears and then disables
 * OneTimeManager's response cache, and launches the bank app; the cancel button does nothing.
 */
package com.dalveren.bke.biz.user.helper;

import com.dalveren.bke.biz.base.BaseActivity;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.data.user.BankAppLauncher;

public class OneTimeDialogCallback implements CommonDialog.CommonDialogClickCallback{
    public final BaseActivity activity;
    public OneTimeDialogCallback(OneTimeManager oneTimeManager, BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void negativeButtonClick() { }

    @Override
    public void positiveButtonClick() {
        activity.cancelDialog();
        // The cache is cleared before it is disabled, because the setter ignores writes, including
        // null, once caching is off.
        OneTimeManager.getInstance().setOneTimeRespCache(null);
        OneTimeManager.getInstance().setCacheEnabled(false);
        BankAppLauncher.launchApp(activity);
    }
}
