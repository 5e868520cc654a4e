/*
 * Holds the state for the screen that sends the first forget-password OTP. init stores the request
 * bean and publishes its phone number. sendOtp then sends that stored bean through
 * PasswordRepository and turns the outcome into LiveData that the screen observes: loading around
 * the call, captchaRequired, otpSent, an error text, an exception-page request or a dialog flag.
 * init must run before sendOtp, because sendOtp reads the stored bean.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.common.AppContext;
import com.dalveren.shopeepaysdk.common.util.SingleLiveEvent2;

/**
 * Forget password 校验otp
 */
public class ForgetPasswordOtpViewModel extends ViewModel {
    private PasswordRepository repository = new PasswordRepository();
    private ForgetPasswordBean forgetPasswordBean;
    private MutableLiveData<Boolean> captchaRequired = new MutableLiveData<>();
    private MutableLiveData<String> otpPhone = new MutableLiveData<>();
    private SingleLiveEvent2<Boolean> otpSent = new SingleLiveEvent2<>();
    private SingleLiveEvent2<String> errorMessage = new SingleLiveEvent2<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private SingleLiveEvent2<ExceptionBean> exception = new SingleLiveEvent2<>();
    private SingleLiveEvent2<Boolean> dialog = new SingleLiveEvent2<>();

    /**
     * Copies the callback bean's contactPhone and errorMsg into an ExceptionBean of the given
     * type. VerifyOTPFragment.openExceptionPage builds the same bean, and both classes map codes 9
     * and 13 to type 2 and code 3 to type 1.
     */
    private void postException(ForgetPasswordBean data, int type) {
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.exceptionType = type;
        exceptionBean.supportPhoneNum = data.contactPhone;
        exceptionBean.info = data.errorMsg;
        exception.setValue(exceptionBean);
    }

    public LiveData<ExceptionBean> getException() {
        return exception;
    }

    public LiveData<Boolean> getDialog() {
        return dialog;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getOtpPhone() {
        return otpPhone;
    }

    public LiveData<Boolean> getCaptchaRequired() {
        return captchaRequired;
    }

    public LiveData<Boolean> getOtpSent() {
        return otpSent;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void init(ForgetPasswordBean request) {
        this.forgetPasswordBean = request;
        // postValue delivers the phone on the main thread later, so init may be called from a
        // thread other than the main thread.
        postOtpPhone(request.otpPhoneNum);
    }

    public void postOtpPhone(String otpPhone) {
        this.otpPhone.postValue(otpPhone);
    }

    public void sendOtp() {
        // loading is set before the request and cleared first in both callbacks, so the spinner
        // ends on every outcome. The callbacks use setValue, which LiveData allows only on the
        // main thread, so the repository must deliver them there.
        loading.setValue(true);
        // 发送 OTP
        repository.sendOtp(forgetPasswordBean,
                new PasswordCallback<ForgetPasswordBean>() {
                    @Override
                    public void onError(int code, ForgetPasswordBean data) {
                        loading.setValue(false);
                        switch (code) {
                            case 9:
                            case 13:
                                postException(data, 2);
                                break;
                            case 3:
                                postException(data, 1);
                                break;
                            // Code 18 only raises captchaRequired; the screen must obtain a
                            // captcha and call sendOtp again.
                            case 18:
                                captchaRequired.setValue(true);
                                break;
                            case 20:
                                errorMessage.setValue(AppContext.getInstance().getContext().getString(AuthStringKeys.resend_otp_limit));
                                break;

                            case 14:
                                // 弹框提示
                                dialog.setValue(true);
                                break;
                            // Codes not listed above show the server's errorMsg from the callback
                            // bean.
                            default:
                                errorMessage.setValue(data.errorMsg);
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(ForgetPasswordBean request) {
                        // The flag is set on the stored bean, so when this bean reaches
                        // VerifyOtpViewModel.load, the resend countdown starts and the flag is
                        // cleared there.
                        forgetPasswordBean.isSendOtp = true;
                        loading.setValue(false);
                        // Resets captchaRequired after a successful send, so a captcha prompt
                        // raised by an earlier code 18 is withdrawn.
                        captchaRequired.setValue(false);
                        otpSent.setValue(true);
                    }
                });
    }
}
