/*
 * Runs the login flows of one screen: PIN, phone check, biometric, token and query-token logins
 * each call the model or a server request, and every success ends in loginSuccess. loginSuccess
 * stores the phone, the country code and any tokens in the LoginData singleton's user manager. It
 * then posts the one-time-setup event, fetches the user and finishes, or moves to the next step.
 * Failures go through reportFailure, and error codes are routed by flow type in handleErrorCode.
 * The activity must be set through setActivity before a flow shows dialogs or navigates. Results
 * reach the screen through the single-use live events in LoginEvents.
 */
package com.dalveren.bke.biz.user.viewmodel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.model.UserInfoModel;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.data.user.SofttokenManager;
import com.dalveren.bke.lib.data.user.UidParser;
import com.dalveren.bke.lib.data.user.constant.LoginType;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.log.logmusk.LogMaskRule;
import com.dalveren.bke.lib.log.logmusk.LogMasker;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.security.DfpRetryHelper;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.ResultCallBack;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel<M extends UserInfoModel> extends SofttokenViewModel<M> implements AuthCenterCallback {
    public final static String TAG = "LoginViewModel";
    /**
     * Set through setActivity and read by the dialogs and by navigation. handleErrorCode casts it
     * to the dialog-capable activity type, so it must be one.
     */
    public Activity activity;
    public LoginEvents events = new LoginEvents();
    /**
     * The PIN flows set this back to true when their request ends, whether it succeeds or fails,
     * so a caller that clears it to block repeated taps has it re-enabled.
     */
    public boolean ready = true;
    /**
     * Stored only by checkPinCode on failure. The UI flow in handleErrorCode calls it once and
     * then drops it, while the JSB and default flows call onFailed("") and keep it.
     */
    public LoginCallback callback = null;

    /** True where the password is to go out as its digest; while unset the typed password goes out. */
    public MutableLiveData<Boolean> enableMd5 = new MutableLiveData<>();

    /** Gives the password's digest for {@link #enableMd5}. */
    public DfpRetryHelper dfpRetryHelper = new DfpRetryHelper();

    public static String getTag() {
        return TAG;
    }

    @Override
    public String getBizScene() {
        return "SHOPEEPAY_SEABANK_INACTIVE_LOGIN";
    }

    @Override
    public String getBizAction() {
        return null;
    }

    @Override
    public void handleErrorCode(String errorCode, String errMsg, String flowType) {
        LogFacade.debug(TAG, "code:" + errorCode + "   msg:" + errMsg + "   result:" + flowType);
        // When ErrorFlowHelper.postErrorEvent, given bundleEvent, returns true, the error counts
        // as handled: no dialog, no toast and no callback.
        if (ErrorFlowHelper.postErrorEvent(events.bundleEvent, errorCode, errMsg, flowType)) {
            return;
        }
        // flowType picks how errMsg is shown: JSB shows a dialog, UI hands it to the callback or a
        // toast, and anything else toasts. A null flowType throws NullPointerException from the
        // string switch.
        switch (flowType) {
            case "JSB":
                // Only this code during a PIN login gets the dialog that offers password login.
                // The same code on a password login gets the generic jump dialog.
                if ("4065018".equals(errorCode)
                        && LoginType.PIN == LoginData.getInstance().getLoginType()) { // on PIN login this error offers switching to password login
                    showSeabankDialog(((SeabankActivity)getActivity()), errMsg);
                } else {
                    DialogUtils.showJumpSeabankDialog(((SeabankActivity)getActivity()), errMsg);
                }
                // The dialog already shows errMsg, so the callback only gets an empty message to
                // reset its screen.
                if (callback != null) {
                    callback.onFailed("");
                }
                break;
            case "UI":
                // With a callback present the screen shows errMsg itself. Clearing the callback
                // makes a later UI error fall back to a toast.
                if (callback != null) {
                    callback.onFailed(errMsg);
                    callback = null;
                } else {
                    ToastUtil.showMessage(new ToastMessage(errMsg, "failure"));
                }
                break;
            default:
                ToastUtil.showMessage(new ToastMessage(errMsg, "failure"));
                if (callback != null) {
                    callback.onFailed("");
                }
                break;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public final Activity getActivity() {
        return activity;
    }

    /**
     * Verifies the phone together with the stored user id and an empty fourth argument. On
     * success, any device fingerprint in rdExtraInfo is set in DfpManager and saved before
     * loginSuccess runs. No loading indicator is shown here.
     */
    public void checkLogin(String phone, String from) {
        String userId = LoginData.getInstance().getUserManager().getUserId();
        // The phone is masked, and the user id is reported only as present, never printed.
        LogFacade.debug(TAG, "call getModel(LoginModel).checkLogin(" +
                LogMasker.mask(phone, LogMaskRule.PHONE) + "… " + (!TextUtils.isEmpty(userId) ? " has uid" : ""));

        getModel(UserInfoModel.class).verifyUserInfo(phone, from, userId, "", new ResultCallBack<BaseInfoResp>() {
            @Override
            public void onFail(String code, String msg) {
                failWith(code, msg);
            }

            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                BaseInfoResp.RdExtraInfo rdExtraInfo = baseInfoResp.rdExtraInfo;
                if (rdExtraInfo != null && !TextUtils.isEmpty(rdExtraInfo.deviceFingerprint)) {
                    DfpManager.getInstance().setDfp(baseInfoResp.rdExtraInfo.deviceFingerprint);
                    DfpManager.getInstance().saveDfp(baseInfoResp.rdExtraInfo.deviceFingerprint);
                }
                handleLoginSuccess(baseInfoResp, phone);
            }
        });
    }

    /**
     * Shows loading, then submits the phone with the stored user id. Success goes straight to
     * loginSuccess without storing a fingerprint. Failure goes to reportFailure, which hides
     * loading.
     */
    public void bioLogin(String phone) {
        showLoading();
        String userId = LoginData.getInstance().getUserManager().getUserId();
        LogFacade.debug(TAG, "bioLogin(" + LogMasker.mask(phone, LogMaskRule.PHONE) + ", " + userId + ")");

        getModel(UserInfoModel.class).submitUserInfo(phone, userId, new ResultCallBack<BaseInfoResp>() {
            @Override
            public void onFail(String code, String msg) {
                failWith(code, msg);
            }

            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                handleLoginSuccess(baseInfoResp, phone);
            }
        });
    }

    public String getLoginFrom() {
        return LoginData.getInstance().getFrom();
    }

    public void ensureUserManager() {
        LoginData.getInstance().sureUserManager();
    }

    public LoginType getLoginType() {
        return LoginData.getInstance().getLoginType();
    }

    /**
     * activeLogin takes no arguments, so the token reaches only loginSuccess, as its second
     * argument. An error here only hides loading: no failEvent, toast or callback follows.
     */
    public void tokenLogin(String token) {
        showLoading();
        UserApiRequests.activeLogin().subscribe(new BaseRespV2Observer<BaseInfoResp>() {
            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                LogFacade.debug(TAG, "tokenLogin onSuccess:" + baseInfoResp);
                handleLoginSuccess(baseInfoResp, token);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogFacade.debug(TAG, "tokenLogin onError:" + errorCode + "   msg:" + errorMsg);
                hideLoading();
            }
        });
    }

    public String getPushScene() {
        return LoginData.getInstance().getPushScene();
    }

    public String getLoginTypes() {
        return LoginData.getInstance().getUserManager().getUserInfo().getLoginTypes();
    }

    public void resetLogin() {
        LoginData.getInstance().init();
        ensureUserManager();
    }

    public boolean isContractStatus() {
        return LoginData.getInstance().isContractStatus();
    }

    /**
     * Order of decisions, for example: otPwd=1 posts the one-time event whatever tranId holds.
     * otPwd=0 and otPin=0 with tranId "T1" and an empty step fetch the user. Both fields set
     * navigate to that step.
     */
    public final void loginSuccess(BaseInfoResp baseInfoResp, String phone) {
        LogFacade.debug(TAG, "LoginSuccess resp - otPin:" + baseInfoResp.otPin +
                " otPwd:" + baseInfoResp.otPwd + " tranId:" + baseInfoResp.tranId +
                " step:" + baseInfoResp.step + " ExtraInfo " + baseInfoResp.rdExtraInfo);

        // A non-empty rdExtraInfo.phone that differs from the argument wins, and resolvePhone has
        // already written it to user info before the next line sets it again.
        String finalPhone = resolvePhone(baseInfoResp, phone);
        IUserManager userManager = LoginData.getInstance().getUserManager();
        userManager.getUserInfo().setPhoneNo(finalPhone);
        userManager.getUserInfo().setCyCode(SdkConfig.getInstance().getCountryCode());

        // Only a response with a token replaces and persists the user id (parsed from the token),
        // the token and the refresh token. A tokenless step response keeps the previous values.
        if (!TextUtils.isEmpty(baseInfoResp.token)) {
            userManager.setUserId(UidParser.extractUid(baseInfoResp.token));
            userManager.setToken(baseInfoResp.token);
            userManager.setRefreshToken(baseInfoResp.refreshToken);
            userManager.save();
        }

        // Loading is hidden only here, because the one-time screen takes over. The other branches
        // leave it up for the next request or screen. The bundle uses the raw baseInfoResp.phone,
        // not finalPhone.
        if (baseInfoResp.otPwd == 1 || baseInfoResp.otPin == 1) {
            LogFacade.debug(TAG, "successHandle onSuccess oneTime:" + GsonUtils2.toJson(baseInfoResp));
            hideLoading();
            events.oneTimeEvent.setValue(OneTimeManager.getInstance().buildOneTimeBundle(
                    baseInfoResp.otPwd, baseInfoResp.otPin, baseInfoResp.phone));
        } else if (TextUtils.isEmpty(baseInfoResp.tranId) || TextUtils.isEmpty(baseInfoResp.step)) {
            requestUserInfo(baseInfoResp);
        } else {
            navigateToStep(getActivity(), baseInfoResp, finalPhone);
        }
    }

    private void handleLoginSuccess(BaseInfoResp baseInfoResp, String phone) {
        loginSuccess(baseInfoResp, phone);
    }

    private void failWith(String errorCode, String errorMsg) {
        reportFailure(errorCode, errorMsg);
    }

    /**
     * onFailed gets "" when a dialog or toast has already shown the error. It gets the message
     * itself only in the UI flow.
     */
    public interface LoginCallback {
        void onFailed(String errorMsg);
    }

    /**
     * Keeps the device fingerprint the server hands back with a login step, as the password login
     * does with its answer.
     */
    public void handleBaseInfo(BaseInfoResp baseInfoResp) {
        BaseInfoResp.RdExtraInfo rdExtraInfo = baseInfoResp.rdExtraInfo;
        if (rdExtraInfo != null && !TextUtils.isEmpty(rdExtraInfo.deviceFingerprint)) {
            DfpManager.getInstance().setDfp(rdExtraInfo.deviceFingerprint);
            DfpManager.getInstance().saveDfp(rdExtraInfo.deviceFingerprint);
        }
    }

    public void setLoginType(LoginType loginType) {
        LoginData.getInstance().setLoginType(loginType);
    }

    /**
     * Asks for base info first. Only the steps BP and BPST need the PIN checked, using the tranId,
     * scene and step from that answer. Any other step counts as the login result without a PIN
     * check. The log records only the PIN's length.
     */
    public void pinLogin(final String pin, final String phone, final LoginCallback callback) {
        LogFacade.debug(TAG, "pinLogin:" + (TextUtils.isEmpty(pin) ? "empty" : pin.length()));
        showLoading();
        String userId = LoginData.getInstance().getUserManager().getUserId();
        LogFacade.debug(TAG, "call getModel(LoginModel).pinLogin(" +
                LogMasker.mask(phone, LogMaskRule.PHONE) + "… " + (!TextUtils.isEmpty(userId) ? " has uid" : ""));

        getModel(UserInfoModel.class).fetchBaseInfo(phone, userId, new ResultCallBack<BaseInfoResp>() {
            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                // A null answer or one without rdExtraInfo ends the flow with a system-error toast
                // and onFailed(""). No failEvent is posted, because failWith is not called.
                if (baseInfoResp == null || baseInfoResp.rdExtraInfo == null) {
                    hideLoading();
                    setReady(true);
                    ToastUtil.showMessage(new ToastMessage(SdkConfig.getInstance().getContext().
                            getString(R.string.seabank_sdk_toast_auth_system_errror), "failure"));
                    LogFacade.error(TAG, "pinLogin result baseInfoResp empty!");
                    if (callback != null) {
                        callback.onFailed("");
                    }
                    return;
                }
                // Example: step "BP" saves the fingerprint, resolves the phone and verifies the
                // PIN. A step such as "OK" goes straight to loginSuccess with the phone as typed.
                if ("BP".equals(baseInfoResp.step) || "BPST".equals(baseInfoResp.step)) {
                    LogFacade.debug(TAG, "realPinLogin:" + GsonUtils2.toJson(baseInfoResp));
                    handleBaseInfo(baseInfoResp);
                    String inPhone = resolvePhone(baseInfoResp, phone);
                    checkPinCode(inPhone, pin, baseInfoResp.tranId, baseInfoResp.scene, baseInfoResp.step, callback);
                } else {
                    handleLoginSuccess(baseInfoResp, phone);
                    setReady(true);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // The callback is called directly here and not stored, unlike in checkPinCode.
                setReady(true);
                if (callback != null) {
                    callback.onFailed("");
                }
                failWith(code, msg);
            }
        });
    }

    /**
     * A verified PIN whose answer carries a token completes the login. Without a token, the answer
     * names the next step, which navigateToStep opens with the same phone.
     */
    public final void checkPinCode(final String inPhone, String inPin, String tranId, String inScene, String inStep,
                              final LoginCallback callback) {
        UserApiRequests.verifyPin(inPhone, tranId, inPin, inScene, inStep).subscribe(new BaseRespV2Observer<BaseInfoResp>() {
            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                LogFacade.debug(TAG, "checkPinCode Success tranId:" + baseInfoResp.tranId +
                        " step:" + baseInfoResp.step + " scene:" + baseInfoResp.scene + " rdExtraInfo:" + baseInfoResp.rdExtraInfo);
                setReady(true);
                // When the answer carries a different phone, this updates the stored phone and, if
                // a user id is known, the soft-token seed.
                resolvePhone(baseInfoResp, inPhone);
                if (!TextUtils.isEmpty(baseInfoResp.token)) {
                    handleLoginSuccess(baseInfoResp, inPhone);
                } else {
                    navigateToStep(activity, baseInfoResp, inPhone);
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogFacade.error(TAG, "PIN code Fail errorCode：" + code + " errorMsg:" + msg);
                setReady(true);
                // Stored before failWith, so the callback is in place when handleErrorCode reads
                // it.
                if (callback != null) {
                    setCallback(callback);
                }
                failWith(code, msg);
            }
        });
    }

    private void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Example: phone "0811" with rdExtraInfo.phone "0899" returns "0899", updates user info and
     * the country code, and saves the seed under "0899" if user info has a user id. An empty or
     * equal rdExtraInfo.phone, or a null response, returns the argument with no writes.
     */
    public final String resolvePhone(BaseInfoResp baseInfoResp, String phone) {
        IUserManager userManager = LoginData.getInstance().getUserManager();
        if (baseInfoResp != null && baseInfoResp.rdExtraInfo != null
                && !TextUtils.isEmpty(baseInfoResp.rdExtraInfo.phone)
                && !baseInfoResp.rdExtraInfo.phone.equals(phone)) {
            LogFacade.debug(TAG, "admin修改了用户手机号码 has been obtained " +
                    LogMasker.mask(phone, LogMaskRule.PHONE) + "  from the return ExtraInfo");
            phone = baseInfoResp.rdExtraInfo.phone;
            userManager.getUserInfo().setPhoneNo(phone);
            userManager.getUserInfo().setCyCode(SdkConfig.getInstance().getCountryCode());
            if (!TextUtils.isEmpty(userManager.getUserInfo().getUserId())) {
                SofttokenManager.saveSeed(phone, userManager.getUserInfo().getUserId());
            }
        }
        return phone;
    }

    /**
     * Runs after loginSuccess has stored any tokens. The user it fetches, together with the
     * original login answer, goes to finishLogin. An error goes to reportFailure.
     */
    public final void requestUserInfo(final BaseInfoResp baseInfo) {
        UserApiRequests.getUser().subscribe(new BaseRespV2Observer<User>() {
            @Override
            public void onSuccess(User user) {
                LogFacade.debug(TAG, "LoginViewModel requestUserInfo onSuccess:" + user);
                finishLogin(activity, baseInfo, user);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogFacade.error(TAG, "LoginViewModel requestUserInfo:" + errorCode + "   errorMsg:" + errorMsg);
                failWith(errorCode, errorMsg);
            }
        });
    }

    /**
     * The order is: hide loading, let an AuthErrorObserver built on this view model handle the
     * code and message, then post only the code on failEvent.
     */
    public final void reportFailure(String errorCode, String errorMsg) {
        hideLoading();
        LogFacade.error(TAG, "failedHandle:" + errorCode + "   errorMsg:" + errorMsg);
        new AuthErrorObserver<>(this).onError(errorCode, errorMsg);
        events.failEvent.setValue(errorCode);
    }

    /**
     * An intent without extras returns early, before initLoginType. Missing JSON keys default to
     * "" for from and pushScene, and to true for contractStatus. Malformed JSON is only logged,
     * leaves LoginData as it was, and setBundleData still receives the raw string. The login type
     * is initialised whenever extras exist, even without push data.
     */
    public void processIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            LogFacade.error(TAG, "processIntent error in login page");
            return;
        }
        String params = intent.getStringExtra("PUSH_DATA_KEY");
        LogFacade.debugFormatted(TAG, "params is %s", params);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramsObject = new JSONObject(params);
                LoginData.getInstance().setFrom(paramsObject.optString("from", ""));
                LoginData.getInstance().setPushScene(paramsObject.optString("pushScene", ""));
                LoginData.getInstance().setContractStatus(paramsObject.optBoolean("contractStatus", true));
            } catch (JSONException jsone) {
                LogFacade.warn(TAG, "" + Log.getStackTraceString(jsone));
            }

            setBundleData(params);
        }
        LoginData.getInstance().initLoginType();
        LogFacade.debug(TAG, "loginType:" + getLoginType() + " in this time.");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loading is hidden by QueryTokenObserver on error; on success it is left to loginSuccess.
     */
    public void queryToken(ShopeeUserInfo shopeeUserInfo) {
        showLoading();
        UserApiRequests.queryToken(shopeeUserInfo.getUserId()).subscribe(new QueryTokenObserver(this));
    }

    /**
     * Shows nothing when the SDK config is invalidated or already logged in. Any open dialog is
     * cancelled before the new one is built, so only one confirm dialog exists. The positive
     * button posts QUICK on quickLoginEvent.
     */
    public void showSeabankDialog(final SeabankActivity activity, String msg) {
        if (!SdkConfig.getInstance().isInvalidated() && !SdkConfig.getInstance().isLoggedIn()) {
            activity.cancelDialog();
            activity.confirmDialog = new CommonDialog.Builder(activity)
                    .setMsg(msg)
                    .setPositiveId(R.string.seabank_sdk_btn_login_password)
                    .setNegativeId(R.string.seabank_sdk_bt_cancel)
                    .setHasTitle(false)
                    .build();
            activity.confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                @Override
                public void positiveButtonClick() {
                    activity.cancelDialog();
                    events.quickLoginEvent.setValue(LoginType.QUICK);
                }

                @Override
                public void negativeButtonClick() {
                    activity.cancelDialog();
                }
            });
            activity.showConfirmDialog();
        }
    }

    /**
     * A non-static inner class, so each view model owns its own events. A SingleLiveEvent hands
     * each value to the observer once, so a screen rotation does not replay it.
     */
    public class LoginEvents {
        public SingleLiveEvent<String> failEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> oneTimeEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> tokenEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> bundleEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<LoginType> quickLoginEvent = new SingleLiveEvent<>();
        /** The user id whose biometric key no longer holds (fingerprints changed): it is unbound. */
        public SingleLiveEvent<String> touchIdInvalidated = new SingleLiveEvent<>();
    }
}
