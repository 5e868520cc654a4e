/*
 * Backs the quick-login screen for a user already held in LoginData, so the phone number is read
 * from the stored user manager and only the password is typed. Password login goes through login()
 * or loginWithPassword; fingerprint login is gated in three steps: setTouchIdVisibility shows or
 * hides the icon, tryTouchIdLogin starts authentication only while that icon is visible, and a
 * successful scan calls bioLogin with the normalized stored phone. Outcomes reach the UI through
 * toasts, eventHolder2.resultText and events.touchIdInvalidated. The welcome line prefers a
 * capitalized first name, then the user name, then a masked phone.
 */
package com.dalveren.bke.biz.user.viewmodel.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.model.UserInfoModel;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.biometric.touchid.AuthCallback;
import com.dalveren.bke.lib.biometric.touchid.BiometricAuthManager;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import java.util.Map;

public class LoginQuickViewModel extends LoginViewModel<UserInfoModel> {
    public final static String TAG13 = "LoginQuickViewModel";

    public boolean phoneValid = false;
    public boolean passwordValid = false;

    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<Boolean> loginEnabled = new ObservableField<>(false);

    // login传来给ui层的事件
    public EventHolder eventHolder2 = new EventHolder();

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
            // Each edit sends the whole current text to eventHolder2.phoneText.
            LoginQuickViewModel.this.eventHolder2.phoneText.setValue(editable.toString());
        }
    });

    public static String getLogTag() {
        return TAG13;
    }

    /**
     * Upper-cases the first letter and lower-cases the rest, e.g. "jOHN" gives "John"; null, empty
     * and one-character strings come back unchanged, so "a" stays "a".
     */
    public final String capitalize(String itemName) {
        if (!TextUtils.isEmpty(itemName) && itemName.length() > 1) {
            return itemName.substring(0, 1).toUpperCase() + itemName.substring(1).toLowerCase();
        }
        return itemName;
    }

    /**
     * The stored phone is normalized before pinLogin; only failure is handled here, by passing the
     * error string to resultText for the UI.
     */
    public void loginWithPassword(String password) {
        String fixedPhoneNumber = PhoneNumberHelper.normalizePhoneNumber(getPhoneNo());
        pinLogin(password, fixedPhoneNumber, new LoginCallback() {
            @Override
            public void onFailed(String errorString) {
                if (null != eventHolder2 && null != eventHolder2.resultText) {
                    eventHolder2.resultText.setValue(errorString);
                }
            }
        });
    }

    public boolean validatePhone(String phoneNo) {
        phoneValid = PhoneNumberHelper.isValidPhoneNumber(phoneNo);
        return phoneValid;
    }

    /**
     * When both the display name and the masked phone are empty, the view's existing text is left
     * untouched.
     */
    public void showWelcomeText(TextView view) {
        String phone = getMaskedPhone();
        String userName = getDisplayName();
        if (!TextUtils.isEmpty(userName)) {
            view.setText(getApplication().getResources().getString(R.string.seabank_sdk_field_welcome_back) + ", " + userName);
        } else if (!TextUtils.isEmpty(phone)) {
            view.setText(getApplication().getResources().getString(R.string.seabank_sdk_field_welcome_back) + ", " + phone);
        }
    }

    /**
     * With a stored user id, the phone comes from saved data, so password validity alone enables
     * login; without one, both flags must hold.
     */
    public void onPasswordValidChanged(boolean passwordValid) {
        this.passwordValid = passwordValid;
        String sessionId = LoginData.getInstance().getUserManager().getUserId();

        if (!TextUtils.isEmpty(sessionId)) {
            setLoginEnabled(passwordValid);
        } else {
            setLoginEnabled(phoneValid && passwordValid);
        }
    }

    public void setLoginEnabled(boolean enabled) {
        this.loginEnabled.set(enabled);
    }

    /**
     * Returns the encrypted password only when enableMd5 holds true; a null or false value returns
     * the raw field.
     */
    public final String getPassword() {
        if (null != enableMd5.getValue() && enableMd5.getValue()) {
            return dfpRetryHelper.encrypt(password.get());
        } else {
            return password.get();
        }
    }

    public String getPhoneNo() {
        return LoginData.getInstance().getUserManager().getPhoneNo();
    }

    /**
     * The first name wins over the user name; when both are empty, a warning is logged and an
     * empty string is returned.
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(LoginData.getInstance().getUserManager().getUserInfo().getFirstName())) {
            return capitalize(LoginData.getInstance().getUserManager().getUserInfo().getFirstName());
        } else if (!TextUtils.isEmpty(LoginData.getInstance().getUserManager().getUserName())) {
            return capitalize(LoginData.getInstance().getUserManager().getUserName());
        } else {
            LogFacade.warn(TAG13, "the user name is empty");
            return "";
        }
    }

    /**
     * Keeps the first two and last three digits behind the country code, e.g. phone "812345678"
     * with code 62 gives "+62 81***678".
     */
    public String getMaskedPhone() {
        String phoneNumber = LoginData.getInstance().getUserManager().getPhoneNo();
        if (!TextUtils.isEmpty(phoneNumber)) {
            return "+" + LoginData.getInstance().getUserManager().getUserInfo().getCyCode() + " "
                    + phoneNumber.substring(0, 2) + "***"
                    + phoneNumber.substring(phoneNumber.length() - 3);
        }
        return "";
    }

    /**
     * Unlike normal login, there is no phone check or dfp wait, and the stored phone goes to
     * checkLogin without normalization.
     */
    public void login() {
        showLoading();
        checkLogin(getPhoneNo(), getPassword());
    }

    /**
     * validatePhone also updates phoneValid; on failure the log records the phone's length when it
     * is non-empty, not its digits.
     */
    public boolean checkPhoneLegit() {
        String phone = getPhoneNo();
        boolean isPhoneValid = validatePhone(phone);
        if (!isPhoneValid) {
            LogFacade.error(TAG13, "call updatePhoneLegit return false phone isEmpty=" + (TextUtils.isEmpty(phone)
                    ? phone : phone.length()));
        }
        return isPhoneValid;
    }

    /**
     * 验证点击后开启指纹登陆
     */
    public void startTouchIdLogin(Activity activity) {
        // Each outcome is handled in the callback: onHwUnavailable and onNoneEnrolled reuse the
        // onFailed toast, while onDataChange and onLock also post the current user id to
        // events.touchIdInvalidated so the UI can react.
        new BiometricAuthManager.Builder(activity)
                .setCallback(new AuthCallback() {
                    @Override
                    public void onCancel() {
                        LogFacade.debug(LoginQuickViewModel.getLogTag(), "User actively cancel touch id.");
                    }

                    @Override
                    public void onDataChange() {
                        ToastUtil.showMessage(
                                new ToastMessage(SdkConfig.getInstance().getContext()
                                        .getString(R.string.seabank_sdk_authen_touchid_changeinsettings), "failure"));
                        events.touchIdInvalidated.setValue(LoginData.getInstance().getUserManager().getUserId());
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.showMessage(
                                new ToastMessage(SdkConfig.getInstance().getContext()
                                        .getString(R.string.seabank_sdk_authen_incorrecttouchid), "failure"));
                    }

                    @Override
                    public void onHwUnavailable() {
                        onFailed();
                    }

                    @Override
                    public void onLock() {
                        ToastUtil.showMessage(
                                new ToastMessage(SdkConfig.getInstance().getContext()
                                        .getString(R.string.seabank_sdk_authen_incorrecttouchid), "failure"));
                        events.touchIdInvalidated.setValue(LoginData.getInstance().getUserManager().getUserId());
                    }

                    @Override
                    public void onNoneEnrolled() {
                        onFailed();
                    }

                    @Override
                    public void onSucceeded() {
                        // bioLogin gets the normalized stored phone, and the unauthorized flag is
                        // set after that call.
                        bioLogin(PhoneNumberHelper.normalizePhoneNumber(LoginQuickViewModel.this.getPhoneNo()));
                        SdkConfig.getInstance().setUnauthorizedFlag(true);
                    }
                })
                .setTintColor(
                        SdkConfig.getInstance().getContext().getResources().getColor(R.color.seabank_sdk_orange))
                .build();
    }

    public void setTouchIdVisibility(ImageView touchId) {
        Map<String, String> keyMap = BioKeyMap.getKeyMap(LoginData.getInstance().getUserManager().getUserId());
        LogFacade.debug(TAG13, "setTouchId:" + LoginData.getInstance().getUserManager().getUserId());
        // Hardware counts as available only when checkAvailability returns exactly 1.
        boolean hwAvailable = BiometricAuthManager.checkAvailability(SdkConfig.getInstance().getContext()) == 1;
        // The icon is visible only when all four checks pass: a non-empty user id, a key map
        // containing "RSAPrivateKey", available hardware and isAutoRefresh; otherwise INVISIBLE
        // hides it but keeps its layout space.
        if (!TextUtils.isEmpty(LoginData.getInstance().getUserManager().getUserId()) && null != keyMap
                && keyMap.containsKey("RSAPrivateKey")
                && hwAvailable && SdkConfig.getInstance().isAutoRefresh()) {
            touchId.setVisibility(View.VISIBLE);
        } else {
            touchId.setVisibility(View.INVISIBLE);
        }
    }

    public void tryTouchIdLogin(Activity activity, ImageView touchId) {
        // The icon's visibility is the gate, so setTouchIdVisibility must run first; then the user
        // must be neither logged in nor invalidated, and a SeabankActivity must have no confirm
        // dialog showing, where a null dialog counts as not showing.
        if (touchId.getVisibility() == View.VISIBLE) {
            if (!SdkConfig.getInstance().isLoggedIn()
                    && !SdkConfig.getInstance().isInvalidated()
                    && activity instanceof SeabankActivity) {
                SeabankActivity seabankActivity = ((SeabankActivity) activity);
                Dialog confirmDialog = seabankActivity.confirmDialog;
                if (null == confirmDialog || !confirmDialog.isShowing()) {
                    startTouchIdLogin(activity);
                }
            }
        }
    }

    /**
     * 登陆模块传回给ui模块的事件
     */
    public class EventHolder {
        /**
         * phoneText receives the watcher's text; resultText receives pin-login error strings.
         */
        public SingleLiveEvent<String> phoneText = new SingleLiveEvent<>();
        public SingleLiveEvent<String> resultText = new SingleLiveEvent<>();
    }
}
