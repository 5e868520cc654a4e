/*
 * Reacts to the app moving between background and foreground. Going to the background only logs.
 * On return to the foreground it runs three independent checks in order. It broadcasts a
 * biometric-invalid event when the availability check does not return 1. It clears the stored
 * authorization when a session exists but biometrics are not supported. It then asks a visible
 * LoginActivity to run its background-triggered fingerprint flow.
 */
package com.dalveren.bke.biz.sdk.implement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.ui.LoginActivity;
import com.dalveren.bke.lib.biometric.touchid.BiometricAuthManager;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.core.adapter.AppStateHandler2;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.BiometricInvalid;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import org.greenrobot.eventbus.EventBus;

public class AppStateHandler implements AppStateHandler2 {

    public static final String TAG = "AppStateHandler";

    @Override
    public void onAppInBackground(Context context) {
        LogFacade.debug(TAG, "onAppInBackground 进入后台");
    }

    @Override
    public void onAppInForeground(Context context) {
        LogFacade.debug(TAG, "onAppInForeground 回到前台");
        // Any status other than 1 is sent both on the default EventBus and to the React Native
        // side, so listeners on either side are told.
        int status = BiometricAuthManager.checkAvailability(context);
        if (1 != status) {
            LogFacade.debug(TAG, "onAppInForeground FINGER_STATUS_USABLE");
            EventBus.getDefault().post(new BiometricInvalid());
            SendSendReactEventImpl.getInstance().sendBiometricInvalidToRN();
        }

        //需要走重新授权的流程
        IUserManager userManagers = ServiceRegistry.getInstance().get(IUserManager.class);
        // Runs only when both an access token and a refresh token are present. The biometric key
        // bound to the user id is removed before the session is marked unauthorized and the SDK is
        // notified.
        if (userManagers != null && !TextUtils.isEmpty(userManagers.getToken()) && !TextUtils.isEmpty(userManagers.getRefreshToken()) && !BiometricAuthManager.isSupported()) {
            LogFacade.debug(TAG, "onAppInForeground need unAuthorized");
            BioKeyMap.unbindKey(LoginData.getInstance().getUserManager().getUserId());
            userManagers.unAuthorized();
            SdkConfig.getInstance().notifyUnauthorized(true);
        }

        Activity topActivity = SdkConfig.getInstance().getTopActivity();
        // The finishing check keeps a closing LoginActivity from being driven; any other top
        // activity is left alone.
        if (topActivity != null && !topActivity.isFinishing() && topActivity instanceof LoginActivity) {
            LogFacade.debug(TAG, "onAppInForeground autoFingerByBackground");
            ((LoginActivity) topActivity).autoFingerByBackground();
        }

    }

}
