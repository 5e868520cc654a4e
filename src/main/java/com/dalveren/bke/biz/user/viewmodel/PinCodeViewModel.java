/*
 * A view model for PIN verification. submitPin clears the enabled flag, shows loading and calls
 * verifyPin, which sends the request. Success goes to handleBaseInfoResp; failures take fixed
 * error-code branches or fall back to AuthErrorObserver's own onError. handleErrorCode turns
 * errors into UiState events, toasts or finishing the screen, chosen by scene. initWithBundle
 * stores the phone and then fetches the remaining PIN attempts, warning when one or none are left.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.CardNumber;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.PinRetryLimitInfo;
import com.dalveren.bke.lib.toolkit.user.ResultCallBack;
import com.dalveren.bke.lib.utils.util.MainHandler;

/**
 * PIN码校验
 */
public class PinCodeViewModel extends SofttokenViewModel<BaseModel> implements AuthCenterCallback {

    public static final String TAG = "PinCodeViewModel";

    /**
     * One instance per view model; the screen observes these single-fire events instead of being
     * called directly.
     */
    public UiState uiState = new UiState();

    // 校验请求进行中时为false
    public boolean enabled = true;

    @Override
    public String getBizScene() {
        return getScene();
    }

    @Override
    public void handleErrorCode(String errorCode, String errorMsg, String scene) {
        LogFacade.debug(TAG, "code:" + errorCode + "   msg:" + errorMsg + "   result:" + scene);
        // When ErrorFlowHelper takes the code it posts a failure dialog event and returns true, so
        // the scene switch only sees codes the helper left alone.
        if (ErrorFlowHelper.postErrorEvent(uiState.failureDialogEvent, errorCode, errorMsg, scene)) {
            return;
        }

        // A switch on a String throws NullPointerException for a null scene, so callers must pass
        // a scene.
        switch (scene) {
            case "UI":
                showWarning(errorMsg);
                break;
            case "DA":
                // DA, SA and JSB each wrap the code and message in a new Bundle under the keys
                // "code" and "msg" and post it on their own event.
                Bundle resetBundle = new Bundle();
                resetBundle.putString("code", errorCode);
                resetBundle.putString("msg", errorMsg);
                uiState.resetEvent.setValue(resetBundle);
                break;
            case "SA":
                Bundle lockBundle = new Bundle();
                lockBundle.putString("code", errorCode);
                lockBundle.putString("msg", errorMsg);
                uiState.lockEvent.setValue(lockBundle);
                break;
            case "JSB":
                Bundle jsbBundle = new Bundle();
                jsbBundle.putString("code", errorCode);
                jsbBundle.putString("msg", errorMsg);
                uiState.jsbErrorEvent.setValue(jsbBundle);
                break;
            case "TP":
                ToastUtil.show(new ToastMessage(errorMsg, "failure"));
                // TP shows the failure toast and then closes the screen.
                finish();
                break;
            default:
                ToastUtil.show(new ToastMessage(errorMsg, "failure"));
                // Only this login scene reports a false result back; any other unknown scene just
                // shows the toast.
                if("ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN".equals(getScene())) {
                    postResult(false, errorMsg);
                }
                break;
        }
    }

    /**
     * Both callbacks set enabled back to true, which undoes submitPin. The activity is only used
     * on success, by handleBaseInfoResp.
     */
    public final void verifyPin(final Activity activity, String phone, String tranId, String pin, String scene, String step) {
        UserApiRequests.verifyPin(phone, tranId, pin, scene, step).enqueue(new AuthErrorObserver<BaseInfoResp>(this) {
            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                LogFacade.debug(TAG, "checkPinCode Success tranId:" + baseInfoResp.tranId + " step:" + baseInfoResp.step + " scene:" + baseInfoResp.scene + " rdExtraInfo:" + baseInfoResp.rdExtraInfo);
                enabled = true;
                PinCodeViewModel.this.handleBaseInfoResp(activity, baseInfoResp);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogFacade.error(TAG, "PIN code Fail errorCode：" + errorCode + " errorMsg:" + errorMessage);
                enabled = true;
                PinCodeViewModel.this.hideLoading();
                // Every error path handled here clears the typed PIN, including the codes that
                // redirect or log out.
                uiState.clearPin.setValue("");
                // For these two codes the toast stays visible before onRetry sends the user to
                // login.
                if ("4100009".equals(errorCode) || "4010042".equals(errorCode)) {
                    ToastUtil.show(new ToastMessage(errorMessage, "failure"));
                    // 延时2.5秒
                    MainHandler.handler.postDelayed(this::onRetry, 2500);
                } else if ("4100013".equals(errorCode)) {
                    ToastUtil.show(new ToastMessage(errorMessage, "failure"));
                    // For 4100013, after the same delay the user is logged out, the stored card
                    // number is emptied, the React Native side is told of the logout and the
                    // screen finishes.
                    MainHandler.handler.postDelayed(() -> {
                        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                        userManager.logout();
                        CardNumber.setCardNum("");
                        SendSendReactEventImpl.getInstance().sendLogoutSuccessToRN();
                        PinCodeViewModel.this.finish();
                    }, 2500);
                } else if ("4100026".equals(errorCode)) {
                    // 4100026: nothing more to handle
                } else {
                    // Codes not matched above go to AuthErrorObserver's default handling.
                    super.onError(errorCode, errorMessage);
                }
            }

            // Wraps redirectToLogin so it can be posted as a method reference.
            private void onRetry() {
                PinCodeViewModel.this.redirectToLogin();
            }
        });
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * setBundleData must run first because fetchPinRetryLimit reads getPhone.
     */
    public void initWithBundle(String phone) {
        setBundleData(phone);
        LogFacade.debug(TAG, "phone is " + getPhone() + ", tranId is " + getTranId());
        fetchPinRetryLimit();
    }

    public final void fetchPinRetryLimit() {
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // The country code comes from the current user's info and is sent with the phone.
        String countryCode = userManager.getUserInfo().getCyCode();
        userManager.getPinRetryLimit(getPhone(), countryCode, new ResultCallBack<PinRetryLimitInfo>() {
            @Override
            public void onFail(String code, String msg) {
                LogFacade.error(TAG, "Get pin limit failed:" + msg + "|" + code);
                // The failure is shown as a dialog event, looked up from the code, and no warning
                // is set.
                ErrorFlowHelper.postErrorEventWithLookup(uiState.failureDialogEvent, code, msg);
            }

            @Override
            public void onSuccess(PinRetryLimitInfo data) {
                int remainCount = data.getRemainVerifyLimit();
                LogFacade.debug(TAG, "Get pin remainCount: " + remainCount);
                // -1 means no warning. For example, remainCount 1 picks the last-time text, while
                // 0 or any negative count picks the game-over text. A count of 2 or more leaves
                // warningRes at -1, so nothing is posted and any earlier warning stays.
                int warningRes = -1;
                if (remainCount == 1) {
                    warningRes = R.string.seabank_sdk_description_user_pin_warning_lasttime;
                } else if (remainCount <= 0) {
                    warningRes = R.string.seabank_sdk_description_user_pin_warning_gameover;
                }
                String warningText = null;
                if (TextUtils.isEmpty(warningText) && warningRes != -1) {
                    warningText = SdkConfig.getInstance().getContext().getString(warningRes);
                }
                // The warning is only posted when a resource was chosen above.
                if (!TextUtils.isEmpty(warningText)) {
                    uiState.warningText.setValue(warningText);
                }
            }
        });
    }


    public final void showWarning(String info) {
        uiState.warningText.setValue(info);
    }


    /**
     * enabled stays false until verifyPin's callback resets it. Outside ONE_TIME_PIN, an empty
     * stored card number means an empty PIN is sent instead of the typed one, and an error is
     * logged.
     */
    public void submitPin(Activity activity, String pinCode) {
        enabled = false;
        showLoading();
        String scene = getScene();
        if (!"ONE_TIME_PIN".equals(scene)) {
            if (TextUtils.isEmpty(CardNumber.getCardNum())) {
                pinCode = "";
                LogFacade.error(TAG, "The card number is empty!");
            }
        }
        verifyPin(activity, getPhone(), getTranId(), pinCode, getScene(), getStep());
    }

    /**
     * Inner class, so each instance belongs to its PinCodeViewModel.
     */
    public class UiState {
        // 红字警告文案
        public SingleLiveEvent<String> warningText = new SingleLiveEvent<>();
        // 校验pin错误 -> 清除掉输入的pin密码
        public SingleLiveEvent<String> clearPin = new SingleLiveEvent<>();
        // 错误提示弹框
        public SingleLiveEvent<Bundle> failureDialogEvent = new SingleLiveEvent<>();
        // 结果为DA的错误
        public SingleLiveEvent<Bundle> resetEvent = new SingleLiveEvent<>();
        // 结果为SA的错误
        public SingleLiveEvent<Bundle> lockEvent = new SingleLiveEvent<>();
        // JSB的错误提示弹框
        public SingleLiveEvent<Bundle> jsbErrorEvent = new SingleLiveEvent<>();
    }

    @Override
    public String getBizAction() {
        // Fixed action name reported for this flow, alongside getBizScene.
        return "PIN_VERIFY";
    }
}
