/*
 * Backs a phone-and-password login form. The bound text watcher forwards each edit into
 * inputs.text, and the phoneValid and passwordValid flags are combined so loginEnabled is true
 * only when both hold. For the NORMAL login type, login() first rejects an invalid phone with a
 * toast. Otherwise it shows loading and asks a fresh DfpRetryHelper whether a dfp exists. With no
 * dfp it waits in startCheck and resumes through refreshState; with one it calls updateLoginState
 * at once, which hands the phone and the possibly encrypted password to checkLogin.
 */
package com.dalveren.bke.biz.user.viewmodel.login;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;

import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.model.UserInfoModel;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.data.user.constant.LoginType;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.security.DfpRetryHelper;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class LoginNormalViewModel extends LoginViewModel<UserInfoModel> {
    public final static String TAG12 = "LoginNormalViewModel";

    /**
     * Static entry point so the anonymous ReadyCallback in login() can run updateLoginState on
     * this instance, letting the deferred path rejoin the direct one.
     */
    public static void refreshState(LoginNormalViewModel viewModel) {
        viewModel.updateLoginState();
    }

    /**
     * Written by validatePhone and onPhoneValidChanged, and read together with passwordValid
     * whenever loginEnabled is recomputed.
     */
    public boolean phoneValid = false;
    public boolean passwordValid = false;

    public ObservableField<String> phone3 = new ObservableField<>("");  // 输入的手机号
    public ObservableField<String> password = new ObservableField<>("");    // 输入的密码
    public ObservableField<Boolean> loginEnabled = new ObservableField<>(false);   // "LOGIN"按键使能

    // 接收UI层来的事件
    public LoginNormalViewModel.InputHolder inputs = new LoginNormalViewModel.InputHolder();

    // texting watcher
    public ObservableField<TextWatcher> textWatcher = new ObservableField<TextWatcher>(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only this callback does any work: each edit pushes the whole current text, not the
            // change, so typing "8" after "081" emits "0818".
            LoginNormalViewModel.this.inputs.text.setValue(editable.toString());
        }
    });

    /**
     * Overwrites phoneValid as a side effect but does not recompute loginEnabled; only the two
     * on...ValidChanged methods do that.
     */
    public boolean validatePhone(String phoneNo) {
        phoneValid = PhoneNumberHelper.isValidPhoneNumber(phoneNo);
        return phoneValid;
    }

    /**
     * Both flags are re-read on every change, so call order does not matter: phone true then
     * password false leaves login off until the password turns valid.
     */
    public void onPhoneValidChanged(boolean phoneValid) {
        this.phoneValid=phoneValid;
        setLoginEnabled(phoneValid && passwordValid);
    }

    public void onPasswordValidChanged(boolean passwordValid) {
        this.passwordValid=passwordValid;
        setLoginEnabled(phoneValid && passwordValid);
    }

    public void setLoginEnabled(boolean enabled) {
        this.loginEnabled.set(enabled);
    }

    /**
     * 登录
     */
    public void login() {
        // The phone check runs only for the NORMAL type; it returns before showLoading, so a
        // rejected phone never starts the loading state.
        if (LoginData.getInstance().getLoginType() == LoginType.NORMAL) {
            boolean isPhoneValid = isPhoneValid();
            if (!isPhoneValid) {
                LogFacade.debug(TAG12, "Password is ***");
                ToastUtil.showMessage(new ToastMessage(
                        SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_toast_user_phone_error_len),
                        "failure"));
                return;
            }
        }

        showLoading();
        // 检测登入条件是否已经ok
        DfpRetryHelper retryHelper = new DfpRetryHelper();
        if (!retryHelper.hasDfp()) {
            LogFacade.debug(TAG12, "The dfp is empty in normal login scene");
            retryHelper.startCheck(new DfpRetryHelper.ReadyCallback() {
                @Override
                public void onReady() {
                    refreshState(LoginNormalViewModel.this);
                }
            });
            return;
        }

        updateLoginState();
    }

    /**
     * A fresh form, in step with the fields the screen clears next: nothing typed, nothing valid,
     * login off.
     */
    public void initViewModel() {
        phone3.set("");
        password.set("");
        phoneValid = false;
        passwordValid = false;
        setLoginEnabled(false);
    }

    public final void updateLoginState() {
        checkLogin(getPhone(), getPassword());
    }

    public final boolean isPhoneValid() {
        return validatePhone(getPhone());
    }

    public final String getPhone() {
        return phone3.get();
    }

    public final String getPassword() {
        // Encryption needs a non-null dfpRetryHelper and enableMd5 holding true; a null enableMd5
        // value counts as off and the typed text is returned as is.
        if (dfpRetryHelper != null && enableMd5.getValue() != null && enableMd5.getValue()) {
            return dfpRetryHelper.encrypt(password.get());
        }
        return password.get();
    }

    /**
     * 接收UI层来的事件
     */
    public class InputHolder {
        /**
         * Carries the latest full text sent by the watcher.
         */
        public SingleLiveEvent<String> text = new SingleLiveEvent<>();

        public InputHolder() {
            new SingleLiveEvent<>();
        }
    }
}
