/*
 * Confirm-button click listener that, at click time, takes whatever click callback is set on the
 * activity's confirmDialog and calls its positiveButtonClick, doing nothing when none is set.
 */
package com.dalveren.bke.biz.user.helper;

import android.view.View;

import com.dalveren.bke.biz.base.BaseActivity;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;

public class PositiveClickListener implements View.OnClickListener{
    public final BaseActivity activity;
    public PositiveClickListener(OneTimeManager oneTimeManager, BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CommonDialog.CommonDialogClickCallback callback = activity.confirmDialog.getCommonDialogClickCallback();
        if (callback != null) {
            callback.positiveButtonClick();
        }
    }
}
