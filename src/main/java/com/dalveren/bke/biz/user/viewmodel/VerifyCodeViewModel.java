/*
 * Drives an OTP screen that sends a code by SMS or email, shows a masked hint of where it went,
 * and checks the code the user types. initContentView reads the bundle JSON, settles the mode,
 * builds the title and hint, sends the first code through EncryptedUserInfoModel and starts the
 * resend countdown; submitCommand repeats that send. verifyCode posts the entered code. Results
 * reach the view only through the ObservableFields and the SingleLiveEvents in UiEvents. Mode "3"
 * means email throughout: it selects the biz action, title, masking, hint suffix and a 120-second
 * countdown.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.ObservableField;

import com.dalveren.bke.biz.base.mvvm.binding.command.BindingAction;
import com.dalveren.bke.biz.base.mvvm.binding.command.BindingCommand;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.model.EncryptedUserInfoModel;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.CardNumber;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.ResultCallBack;
import com.dalveren.bke.lib.utils.util.MainHandler;

/**
 * Implements AuthCenterCallback so it can be passed as the callback of the AuthErrorObserver built
 * in verifyCode.
 */
public class VerifyCodeViewModel extends SofttokenViewModel<EncryptedUserInfoModel> implements AuthCenterCallback {

    public static final String TAG = "VerifyCodeViewModel";
    public ObservableField<SpannableString> hintText = new ObservableField<>(new SpannableString(""));
    public ObservableField<String> cannotReceiveText = new ObservableField<>("");
    public ObservableField<Boolean> resendEnabled = new ObservableField<>(false);
    public ObservableField<Integer> resendTextColor = new ObservableField<>(0);
    public ObservableField<String> resendText = new ObservableField<>("");
    /**
     * Starts transparent. The countdown clears it on each tick and sets an orange-bordered
     * background once resending is possible.
     */
    public ObservableField<Drawable> resendBackground = new ObservableField<>(
            SdkConfig.getInstance().getContext().getResources().getDrawable(R.drawable.seabank_sdk_bg_transparent));
    public VerifyCodeViewModel.UiEvents uiEvents = new VerifyCodeViewModel.UiEvents();
    /**
     * With no email on file, only a toast is shown. Otherwise the phone, transaction and flow
     * context are handed to the view with mode "3", so email verification can be opened.
     */
    public BindingCommand switchToEmailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (TextUtils.isEmpty(getEmail())) {
                VerifyCodeViewModel.this.showToast(SdkConfig.getInstance().getContext()
                        .getString(R.string.seabank_sdk_error_no_email_desc));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("phone", normalizedPhone);
                bundle.putString("tranId", VerifyCodeViewModel.this.getTranId());
                bundle.putString("email", VerifyCodeViewModel.this.getEmail());
                bundle.putString("mode", "3");
                bundle.putString("scene", VerifyCodeViewModel.this.getScene());
                bundle.putString("step", VerifyCodeViewModel.this.getStep());
                uiEvents.navigateEvent.setValue(bundle);
            }
        }
    });
    /**
     * Shared by the first send in initContentView and by every resend; both outcomes clear the
     * loading state.
     */
    public ResultCallBack<BaseInfoResp> resendCallback = new ResultCallBack<BaseInfoResp>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            // The raw message is toasted only when the lookup-based helper did not post an error
            // event for this code.
            if (!ErrorFlowHelper.postErrorEventWithLookup(uiEvents.errorEvent, errorCode, errorMsg)) {
                ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
            }
            Logger.error(TAG, "ResendVerifycode Fail errorCode：" + errorCode + " errorMsg:" + errorMsg);
        }

        @Override
        public void onSuccess(BaseInfoResp baseInfoResp) {
            hideLoading();
            Logger.info(TAG, "ResendVerifycode Success tranId:" + baseInfoResp.tranId);
        }
    };
    // 重新发送验证码并重新开始倒计时
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same request as the first send, so a resend carries the current mode, scene, step
            // and request key, including a mode switched to email by the BEO rule.
            getModel(EncryptedUserInfoModel.class).submitEncryptedInfo(normalizedPhone, getTranId(),
                    getMode(), getScene(), getStep(), getRequestKey(), resendCallback);
            startCountDown();
        }
    });
    // 重发验证码间隔
    public int countdownSeconds = 60;
    /**
     * Held so onDestroy can cancel it; replaced on every startCountDown.
     */
    public CountDownTimer countDownTimer;
    public String normalizedPhone;
    /**
     * Null until first use; getMessageEvent creates it lazily, so read it through that getter.
     */
    public SingleLiveEvent<String> messageEvent;
    // 提交验证码后设置为false；在收到校验成功/失败的回调之后，设置为true
    public boolean resendAllowed = true;

    /**
     * Mode "3" reports the email OTP action; any other mode, including null, reports the SMS one.
     */
    @Override
    public String getBizAction() {
        if ("3".equals(getMode())) {
            return "OTP_EMAIL_VERIFY";
        }
        return "OTP_SMS_VERIFY";
    }

    @Override
    public String getBizScene() {
        return getScene();
    }

    @Override
    public void handleErrorCode(String code, String msg, String eventType) {
        Logger.info(TAG, "code:" + code + "   msg:" + msg + "   result:" + eventType);
        // When the helper posts a dedicated error event it returns true, and no toast or
        // navigation happens here. Otherwise eventType picks the reaction.
        if (ErrorFlowHelper.postErrorEvent(uiEvents.errorEvent, code, msg, eventType)) {
            return;
        }
        switch (eventType) {
            case "TP":
                // 提示后退出当前页面
                ToastUtil.showMessage(new ToastMessage(msg, "failure"));
                finish();
                break;
            // SA and DA forward code and message as a Bundle on separate events, leaving the
            // reaction to their observers; UI and unknown types only toast.
            case "SA":
                Bundle bundleNext = new Bundle();
                bundleNext.putString("code", code);
                bundleNext.putString("msg", msg);
                uiEvents.saErrorEvent.setValue(bundleNext);
                break;
            case "UI":
                ToastUtil.showMessage(new ToastMessage(msg, "failure"));
                break;
            case "DA":
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("msg", msg);
                uiEvents.daErrorEvent.setValue(bundle);
                break;
            default:
                ToastUtil.showMessage(new ToastMessage(msg, "failure"));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the observable fields after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * False only while a verifyCode request is in flight: it is cleared before the call and
     * restored in both its success and error callbacks.
     */
    public boolean isResendAllowed(){
        return resendAllowed;
    }

    /**
     * 初始化页面内容文本
     */
    public void initContentView(String jsonString) {
        // Loads the flow data from the JSON before getPhone or any other flow getter below is
        // read.
        setBundleData(jsonString);
        normalizedPhone = PhoneNumberHelper.normalizePhoneNumber(getPhone());

        Logger.info(TAG, "initContentView get content from bundle - tranid:" + getTranId() + " "
                + normalizedPhone + " scene:" + getScene() + " step:" + getStep() + " mode:" + getMode() + " requestKey:" + getRequestKey());

        // 添加对BEO流程的支持：收到被指定邮箱验证的流程，直接更新mode，后续流程走EMAIL验证
        if ("BEO".equals(getStep()) && !TextUtils.isEmpty(getEmail())) {
            Logger.info(TAG, "指定邮箱验证, chang mode to EMAIL");
            // Switching here, before the title, hint and first send, puts all of them on the email
            // path.
            setMode2("3");
        }

        SdkConfig sdkConfig = SdkConfig.getInstance();
        Context context = sdkConfig.getContext();
        resendTextColor.set(context.getResources().getColor(R.color.seabank_sdk_type_secondary));
        cannotReceiveText.set(context.getString(R.string.seabank_sdk_bt_cannot_receive));

        if ("3".equals(getMode())) {
            uiEvents.titleEvent.setValue(R.string.seabank_sdk_title_otp_email_desc);
        }

        String prefixPart = context.getString(R.string.seabank_sdk_description_otp_send_prefix);
        String midPart;
        if ("3".equals(getMode())) {
            midPart = getEmail().substring(0, 2) + "***"
                    + getEmail().substring(getEmail().indexOf('@')) + ".";
        } else {
            // The phone keeps its first two and last three digits: 812345678 becomes 81***678,
            // after a plus sign and the configured country code.
            midPart = "+" + sdkConfig.getCountryCode() + " "
                    + (TextUtils.isEmpty(normalizedPhone) ? "phone is empty"
                    : normalizedPhone.substring(0, 2) + "***" + normalizedPhone.substring(normalizedPhone.length() - 3))
                    + ".";
        }
        // 根据场景和mode使用不同提示语
        String otpSuffix;
        // The email-specific suffix is used only for the two forgot-password scenes in mode "3";
        // every other scene or mode gets the generic tip.
        if (!("FORGOT_PASSWORD".equals(getScene()) || "FORGOT_PASSWORD_POST_LOGIN".equals(getScene()))
                || !"3".equals(getMode())) {
            otpSuffix = context.getString(R.string.seabank_sdk_description_user_verificode_tips);
        } else {
            otpSuffix = context.getString(R.string.seabank_sdk_description_user_verificode_tips_email);
        }
        SpannableString spannableString = new SpannableString(prefixPart + " " + midPart + " " + otpSuffix);
        // The span starts at the space after the prefix and ends after the middle's period. With a
        // 10-character prefix and a 13-character middle it runs from 10 up to, not including, 24,
        // covering that space and the whole middle.
        int indexPrefix = prefixPart.length();
        int indexNumber = prefixPart.length() + midPart.length() + 1;
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.seabank_sdk_type_primary)),
                indexPrefix,
                indexNumber,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintText.set(spannableString);

        // Shown only in a forgot-password scene with mode "4" for an onboarded user. No event is
        // posted otherwise, so visibility stays as the view set it.
        if (("FORGOT_PASSWORD".equals(getScene()) || "FORGOT_PASSWORD_POST_LOGIN".equals(getScene()))
                && "4".equals(getMode()) && isOnboarded()) {
            uiEvents.visibilityEvent.setValue(View.VISIBLE);
        }

        // The first code goes out as soon as the content is ready, and the countdown started next
        // keeps resend locked.
        getModel(EncryptedUserInfoModel.class).submitEncryptedInfo(normalizedPhone, getTranId(),
                getMode(), getScene(), getStep(), getRequestKey(), resendCallback);
        startCountDown();
    }

    public SingleLiveEvent<String> getMessageEvent() {
        if (messageEvent == null) {
            messageEvent = new SingleLiveEvent<>();
        }
        return messageEvent;
    }

    public final void startCountDown() {
        Context context = SdkConfig.getInstance().getContext();
        // Resets the button to its disabled look before counting, since an earlier countdown may
        // have left it enabled and orange.
        resendTextColor.set(context.getResources().getColor(R.color.seabank_sdk_type_secondary));
        resendEnabled.set(false);
        String countdownFormat = context.getString(R.string.seabank_sdk_text_user_resend_countdown);

        // 对于邮箱OTP流程，使用120s 倒计时间隔
        if ("3".equals(getMode())) {
            countdownSeconds = 120;
        }

        String text = context.getString(R.string.seabank_sdk_bt_resend);
        // The total is 60,000 ms, or 120,000 ms in email mode, ticking every second. Integer
        // division shows whole seconds left, so 59,400 ms reads as 59.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendBackground.set(null);
                resendText.set(String.format(countdownFormat, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Resending becomes possible only here, with the plain resend label and orange
                // styling.
                resendEnabled.set(true);
                resendBackground.set(
                        SdkConfig.getInstance().getContext().getDrawable(R.drawable.seabank_sdk_btn_bg_broder_orange));
                resendText.set(text);
                resendTextColor.set(context.getResources().getColor(R.color.seabank_sdk_orange));
            }
        };
        countDownTimer.start();
    }

    public void showToast(String text) {
        getMessageEvent().postValue(text);
    }

    // 校验输入的验证码
    public void verifyCode(Activity activity, String code) {
        // Blocks resending until the server answers, as reported by isResendAllowed.
        resendAllowed = false;
        Logger.info(TAG, "收到输入的验证码");
        showLoading();
        UserApiRequests.verifyOtp(
                normalizedPhone,
                getTranId(),
                code,
                getMode(),
                getScene(),
                getStep(),
                getRequestKey()
        ).enqueue(new AuthErrorObserver<BaseInfoResp>(this) {
            @Override
            public void onSuccess(BaseInfoResp baseInfoResp) {
                Logger.info(TAG, "checkVerifyCode Success tranId:" + baseInfoResp.tranId + " step:" + baseInfoResp.step
                        + " scene:" + baseInfoResp.scene + " rdExtraInfo:" + baseInfoResp.rdExtraInfo);
                resendAllowed = true;
                // Loading is not hidden here; the whole response, including its step and scene,
                // goes to handleBaseInfoResp.
                VerifyCodeViewModel.this.handleBaseInfoResp(activity, baseInfoResp);
            }

            @Override
            public void onError(String code, String msg) {
                Logger.error(TAG, "Verifycode Fail errorCode：" + code + " errorMsg:" + msg);
                resendAllowed = true;
                VerifyCodeViewModel.this.hideLoading();
                // Clears the entered digits on every failure so the user can retype.
                uiEvents.inputResetEvent.setValue("");
                // Two codes end the flow after 2.5 seconds instead of the usual error handling.
                // 4100009 redirects to login. 4100013 logs out, clears the stored card number,
                // sends the logout-success event through SendSendReactEventImpl and finishes. Any
                // other code goes to AuthErrorObserver's own onError.
                if ("4100009".equals(code)) {
                    MainHandler.handler.postDelayed(() -> VerifyCodeViewModel.this.redirectToLogin(), 2500);
                } else if ("4100013".equals(code)) {
                    MainHandler.handler.postDelayed(() -> {
                        ServiceRegistry.getInstance().get(IUserManager.class).logout();
                        CardNumber.setCardNum("");
                        SendSendReactEventImpl.getInstance().sendLogoutSuccessToRN();
                        VerifyCodeViewModel.this.finish();
                    }, 2500);
                } else {
                    super.onError(code, msg);
                }
            }
        });
    }

    /**
     * Groups the events this view model emits for one-off UI actions: title change, visibility,
     * input reset, error dialogs and navigation.
     */
    public class UiEvents {
        public SingleLiveEvent<Integer> titleEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> visibilityEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> inputResetEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Bundle> errorEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> daErrorEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> saErrorEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Bundle> navigateEvent = new SingleLiveEvent<>();
    }
}
