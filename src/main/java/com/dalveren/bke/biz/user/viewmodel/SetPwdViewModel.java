/*
 * View model of the set-password screen: it submits the new password for registration, offers
 * biometric enrolment, and finishes as a login. verifyBiometrics asks the server whether the
 * device may enrol and, if it may, calls startBiometricBind, which posts the response as JSON on
 * events2.tokenEvent. showActivateDialog, showBiometricAuth and bindBiometrics carry that JSON on
 * as their token argument. Most failure branches fall back to requestUserInfo, directly or after a
 * delay, and requestUserInfo always ends in completeSetup. The dialog field is shared:
 * showActivateDialog builds it, and the cancel handler in showBiometricAuth shows it again.
 */
package com.dalveren.bke.biz.user.viewmodel;

import com.dalveren.bke.biz.user.helper.RefreshTokenManager;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.LoginHelper;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.biometric.touchid.AuthCallback;
import com.dalveren.bke.lib.biometric.touchid.BiometricAuthManager;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.ActivateDialog;
import com.dalveren.bke.lib.compactmodule.rn.ReactHelper;
import com.dalveren.bke.lib.compactmodule.rn.net.BiometricReactBiz;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.data.user.net.resp.BiometricsResp;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.SetPwdSuccess;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.MainHandler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Also serves as an AuthCenterCallback, which reports the scene from the bundle data and a fixed
 * action name.
 */
public class SetPwdViewModel extends OneTimeBaseViewModel<BaseModel> implements AuthCenterCallback {

    public static final String TAG = SetPwdViewModel.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * A new session is held once the password is set: its token is refreshed from now on, as after
     * a login.
     */
    public void refreshUserState() {
        RefreshTokenManager.getInstance().startRefresh();
    }

    @Override
    public String getBizScene() {
        return getScene();
    }

    @Override
    public String getBizAction() {
        return "LOGIN_PASSWORD_VERIFY";
    }


    /**
     * Single-shot events the screen observes. tokenEvent, failureEvent and errorEvent are set in
     * this class, and successEvent is handed to ErrorFlowHelper.
     */
    public static class Events {

        /**
         * Carries the bind-start response as JSON, the same shape that bindBiometrics parses back
         * into a BaseInfoResp.
         */
        public SingleLiveEvent<String> tokenEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Boolean> biometricEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Boolean> dismissEvent = new SingleLiveEvent<>();


        public SingleLiveEvent<Bundle> successEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> failureEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> errorEvent = new SingleLiveEvent<>();

        /** Mask state of the password field and of the confirm field, as togglePasswordVisibility flips it. */
        public SingleLiveEvent<Boolean> showEye = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showEyeConfirm = new SingleLiveEvent<>();



    }

    /**
     * Two-way bound text of the password and confirm fields, both starting empty.
     */
    public ObservableField<String> password = new ObservableField<>("");

    public ObservableField<String> confirmPassword = new ObservableField<>("");

    public Events events2 = new Events();

    /**
     * Built once, lazily, by showActivateDialog and dereferenced by the cancel handler in
     * showBiometricAuth, so showActivateDialog has to run before that prompt can be cancelled.
     */
    public ActivateDialog dialog;


    /**
     * Passes the JSON screen parameters to setBundleData; an empty or malformed string leaves the
     * inherited fields as they were.
     */
    public void setParams(String data) {
        LogFacade.debugFormatted(TAG, "params is %s", data);
        setBundleData(data);
    }

    @Override
    public void handleErrorCode(String c, String m, String result) {
        LogFacade.debug(TAG, "code:" + c + "   msg:" + m + "   result:" + result);
        // A true return means ErrorFlowHelper has handled the error, so none of the result cases
        // below run.
        if (ErrorFlowHelper.postErrorEvent(events2.successEvent, c, m, result)) {
            return;
        }
        // "DA" posts failureEvent and "SA" posts errorEvent, each with a bundle holding code and
        // msg; "TP" toasts the message and closes the screen; any other value only toasts.
        switch (result) {
            case "DA":
                Bundle bundle = new Bundle();
                bundle.putString("code", c);
                bundle.putString("msg", m);
                events2.failureEvent.setValue(bundle);
                break;
            case "TP":
                ToastUtil.showMessage(new ToastMessage(m, "failure"));
                finish();
                break;
            case "SA":
                bundle = new Bundle();
                bundle.putString("code", c);
                bundle.putString("msg", m);
                events2.errorEvent.setValue(bundle);
                break;
            default:
                ToastUtil.showMessage(new ToastMessage(m, "failure"));
                break;
        }
    }

    /**
     * Uses the password passed in, not the bound field. The reply goes to SetPwdCallback, which
     * receives this view model twice together with the activity.
     */
    public void submitPassword(Activity activity, String password) {
        String scene = getScene();
        // Only these two scene values register; for any other scene the method does nothing, and
        // loading is not shown either.
        if ("SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(scene) || "SHOPEE_LINKAGE_REGISTRATION".equals(scene)) {
            UserApiRequests.register(getPhone(), getTranId(), password, getScene(), getStep(), getRequestKey())
                    .subscribe(new SetPwdCallback(this,this, activity));
            showLoading();
        }
    }

    /**
     * Checks the password natively with the bundle phone and the SDK country code; the int comes
     * straight from SecurityMainBoard.sdbcheckPassword.
     */
    public int checkPassword(String password) {
        return verifyPassword(getPhone(), SdkConfig.getInstance().getCountryCode(), password);
    }

    public final int verifyPassword(String mobile, String code, String password) {
        return SecurityMainBoard.sdbcheckPassword(mobile, code, password);
    }

    /**
     * Starts a touch ID bind on the server. A null response is routed through onError, so both
     * kinds of failure end in requestUserInfo; a usable response goes to the screen as JSON on
     * tokenEvent.
     */
    public final void startBiometricBind(final Activity activity) {
        BiometricReactBiz.biometricsBindStart("ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN", "BE", "TOUCH_ID")
                .subscribe(new BaseRespV2Observer<BaseInfoResp>() {
                    @Override
                    public void onSuccess(BaseInfoResp data) {
                        if (data == null) {
                            LogFacade.debug(TAG,"biometricsBindStart success but resp is null");
                            onError("","biometricsBindStart success but resp is null");
                            return;
                        }
                        LogFacade.debug(TAG, "bindBiometricsStart onSucceeded tranId:" + data.tranId + " step:" + data.step + " scene:" + data.scene + " rdExtraInfo:" + data.rdExtraInfo);
                        events2.tokenEvent.setValue(GsonUtils2.toJson(data));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogFacade.warn(TAG, "bindBiometricsStart onError:" + code + "   msg:" + msg);
                        requestUserInfo(activity);
                    }
                });
    }


    /**
     * Uses whatever token the user manager holds at this moment.
     */
    public void requestUserInfo(Activity activity) {
        requestUserInfoWithToken(activity, ServiceRegistry.getInstance().get(IUserManager.class).getToken());
    }

    /**
     * The token is stored only after the user fetch succeeds, but completeSetup runs with it
     * either way; a failed fetch adds only an error toast.
     */
    public final void requestUserInfoWithToken(Activity activity, String token) {
        UserApiRequests.getUser().subscribe(new BaseRespV2Observer<User>() {
            @Override
            public void onSuccess(User resp) {
                LogFacade.debug(TAG, "SetPwdViewModel requestUserInfo onSuccess:" + resp);
                final IUserManager serivce = ServiceRegistry.getInstance().get(IUserManager.class);
                serivce.updateUser(resp);
                serivce.setToken(token);
                serivce.save();
                completeSetup(activity, token);
            }

            @Override
            public void onError(String code, String errorMsg) {
                LogFacade.error(TAG, "SetPwdViewModel requestUserInfo:" + code + "   errorMsg:" + errorMsg);
                ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
                completeSetup(activity, token);
            }
        });
    }

    public void verifyBiometrics(final Activity activity) {

        // Biometrics are offered only when auto refresh is on and checkAvailability returns 1;
        // otherwise setup completes at once through requestUserInfo.
        boolean authenticate = SdkConfig.getInstance().isAutoRefresh();
        if (authenticate) {
            authenticate = (1 == BiometricAuthManager.checkAvailability(SdkConfig.getInstance().getContext()));
        }
        LogFacade.debug(TAG, "activateBiometrics canAuthenticate：" + authenticate);

        if (!authenticate) {
            requestUserInfo(activity);
        } else {
            BiometricReactBiz.biometricsVerify()
                    .subscribe(new BaseRespV2Observer<BiometricsResp>() {
                        @Override
                        public void onSuccess(BiometricsResp data) {
                            // A null response and a false verify flag are both sent to onError, so
                            // they take the same requestUserInfo path as a network error.
                            if (data == null) {
                                LogFacade.debug(TAG,"biometricsVerify success but biometricsResp is null");
                                onError("","biometricsVerify success but biometricsResp is null");
                                return;
                            }

                            if (!data.verify) {
                                LogFacade.debug(TAG,"biometricsVerify success but device is not in whitelist");
                                onError("","biometricsVerify success but device is not in whitelist");
                                return;
                            }
                            startBiometricBind(activity);
                        }

                        @Override
                        public void onError(String code, String msg) {
                            LogFacade.warn(TAG, "biometricsVerify onError:" + code + "   msg:" + msg);
                            requestUserInfo(activity);
                        }
                    });
        }
    }


    /**
     * Sends the token under bundle-authorization to the React side as message 1, hands the login
     * to LoginHelper with the inherited extraData, then posts SetPwdSuccess on the default
     * EventBus.
     */
    public final void completeSetup(Activity activity, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle-authorization", token);
        ReactHelper.getInstance().send(1, bundle);

        LoginHelper.getInstance().handleLoginSuccess(activity, token,true, extraData);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SetPwdSuccess());
    }

    /**
     * Toasts at once and calls requestUserInfo 2000 ms later on the main handler, so setup still
     * completes after a biometric failure.
     */
    public final void showFailureAndRetry(final Activity activity, String errMsg) {
        ToastUtil.showMessage(new ToastMessage(errMsg, "failure"));
        MainHandler.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestUserInfo(activity);
            }
        }, 2000L);

    }

    /**
     * Builds the biometric prompt whose callbacks drive the rest of enrolment; a successful read
     * binds with the given token.
     */
    public final void showBiometricAuth(final Activity activity, final String token) {
        BiometricAuthManager.Builder builder = new BiometricAuthManager.Builder(activity);
        final AtomicInteger failCount = new AtomicInteger(0);
        builder.setCallback(new AuthCallback() {
            @Override
            public void onSucceeded() {
                LogFacade.debug(TAG, "onSucceeded");
                bindBiometrics(activity, token);
            }

            // dialog is dereferenced here without a null check, so this handler relies on
            // showActivateDialog having built the dialog.
            @Override
            public void onCancel() {
                LogFacade.debug(TAG, "onCancel");
                // Re-show the activation dialog when possible, otherwise fall back to the retry flow
                if (null == activity || activity.isFinishing() || dialog.isShowing()) {
                    LogFacade.debug(TAG, "Can not reshow the dialog when finger on cancel.");
                    showFailureAndRetry(activity, getApplication()
                            .getResources()
                            .getString(R.string.seabank_sdk_authen_incorrecttouchid));
                } else {
                    dialog.show();
                }
            }

            @Override
            public void onFailed() {
                LogFacade.debug(TAG, "onFailed");
                failCount.getAndIncrement();
            }

            // A data change, missing hardware, no enrolled biometrics and lockout all lead to the
            // same failure toast and delayed requestUserInfo.
            @Override
            public void onDataChange() {
                LogFacade.debug(TAG, "onDataChange");
                showFailureAndRetry(activity, getApplication().getResources().getString(R.string.seabank_sdk_authen_incorrecttouchid));
            }

            @Override
            public void onHwUnavailable() {
                LogFacade.debug(TAG, "onHwUnavailable");
                showFailureAndRetry(activity, getApplication().getResources().getString(R.string.seabank_sdk_authen_incorrecttouchid));
            }

            @Override
            public void onNoneEnrolled() {
                LogFacade.debug(TAG, "onNoneEnrolled");
                showFailureAndRetry(activity, getApplication().getResources().getString(R.string.seabank_sdk_authen_incorrecttouchid));
            }

            @Override
            public void onLock() {
                LogFacade.debug(TAG, "onLock");
                showFailureAndRetry(activity, getApplication().getResources().getString(R.string.seabank_sdk_authen_incorrecttouchid));
            }
        }).setTintColor(getApplication().getResources().getColor(R.color.seabank_sdk_orange)).build();
    }

    public void bindBiometrics(final Activity activity, String token) {
        // The key is bound locally for the current user before the request goes out;
        // BindBiometricsObserver unbinds it if the server rejects the bind.
        final String userId = ServiceRegistry.getInstance().get(IUserManager.class).getUserId();
        String bindKey = BioKeyMap.bindPublicKey(userId);
        showLoading();
        // token must be the JSON of a BaseInfoResp, such as the value posted on tokenEvent; its
        // scene, step and tranId are sent back to the server with the new key.
        BaseInfoResp baseInfoResp = GsonUtils2.fromJson(token, BaseInfoResp.class);
        BiometricReactBiz.biometricsBind(baseInfoResp.scene, baseInfoResp.step, baseInfoResp.tranId, "TOUCH_ID", bindKey)
                .subscribe(new BindBiometricsObserver(this, activity, userId));
    }

    /**
     * Closes any dialog the activity holds, then shows the activation dialog. The dialog and its
     * click callbacks are created only on the first call, so later calls keep the activity and
     * token captured by that first call.
     */
    public void showActivateDialog(final SeabankActivity activity, final String token) {
        activity.cancelDialog();
        if (null == dialog) {
            dialog = new ActivateDialog.Builder(activity).build();
            dialog.setDialogClickCallback(new ActivateDialog.DialogClickCallback() {
                // Declining completes setup through requestUserInfo, and accepting opens the
                // biometric prompt with the same token.
                @Override
                public void negativeClick() {
                    dialog.cancel();
                    requestUserInfo(activity);
                }

                @Override
                public void positiveClick() {
                    dialog.cancel();
                    showBiometricAuth(activity, token);
                }
            });
        }
        // A dialog that is already showing is cancelled first and then shown again.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        dialog.show();
    }

}
