/*
 * Handles the server reply to the biometric bind request sent by SetPwdViewModel.bindBiometrics.
 * On error it removes the key bound locally for the user and lets the view model toast the message
 * and retry. On success it toasts an activation message and, 2000 ms later, runs a
 * RetryRequestTask that loads user info and so completes setup.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;

import com.dalveren.co.R;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.utils.util.MainHandler;

public class BindBiometricsObserver extends BaseRespV2Observer<String> {
    public final SetPwdViewModel model;
    public final Activity activity;
    public final String userId;

    public BindBiometricsObserver(SetPwdViewModel model, Activity activity, String userId) {
        this.model = model;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(String c, String m) {
        LogFacade.warn(SetPwdViewModel.TAG, "bindBiometrics onError:" + c + "   msg:" + m);
        // Undoes the BioKeyMap.bindPublicKey call that bindBiometrics made before sending this
        // request.
        BioKeyMap.unbindKey(userId);
        model.showFailureAndRetry(activity,m);
    }

    @Override
    public void onSuccess(String resp) {
        LogFacade.debug(SetPwdViewModel.TAG, "bindBiometrics onSuccess:" + resp);
        ToastUtil.showMessage(new ToastMessage(model.getApplication().getResources().getString(R.string.seabank_sdk_alert_activated_success), "success"));
        // The task keeps this observer only to reach its model and activity.
        MainHandler.HANDLER.postDelayed(new RetryRequestTask(this), 2000L);
    }
}
