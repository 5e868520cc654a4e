/*
 * Holds the OTP step's state and requests. load stores the bean from the fragment and publishes
 * its phone. resendOtp sends a new OTP and, on success, starts a 30-second resend countdown.
 * submitOtp verifies the typed OTP and then chains into verifyOtpToken with the returned otpToken,
 * so the caller gets one callback covering both requests. The countdown publishes 1 when started,
 * 2 on each tick and 3 when finished, and it is cancelled in onCleared.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;

/**
 * 验 otp
 */
public class VerifyOtpViewModel extends AndroidViewModel {

    /**
     * Shared with the fragment and written by every request, so the entered otp and otpToken
     * travel with it into the next step.
     */
    public ForgetPasswordBean forgetPasswordBean;
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<String> otpPhone = new MutableLiveData<>();
    public MutableLiveData<Integer> countdownState = new MutableLiveData<>();
    /**
     * Whole seconds left, written before state 2 is set, so an observer reading it on that change
     * sees the current value.
     */
    public int remainingSeconds;

    // 简单的倒计时
    private CountDownTimer countdownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 29,400 ms left this gives 29.
            remainingSeconds = (int) (millisUntilFinished / 1000);
            countdownState.setValue(2);
            Log.d("haha", "onTick: " + remainingSeconds);
        }

        @Override
        public void onFinish() {
            // 通知 UI 恢复Resend Code按钮为可点击状态
            countdownState.setValue(3);
        }
    };

    public VerifyOtpViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer so it no longer sets countdownState after the view model is cleared.
        countdownTimer.cancel();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // State 1 is set before start, so the resend button is disabled before the first tick
        // arrives.
        countdownState.setValue(1);
        countdownTimer.start();
    }

    public void load(ForgetPasswordBean forgetPasswordBean) {
        this.forgetPasswordBean = forgetPasswordBean;
        otpPhone.setValue(forgetPasswordBean.otpPhoneNum);
        // Only a bean flagged by a successful send starts the countdown. The flag is then cleared
        // on the same object, so calling load again with it does not restart the timer.
        if (this.forgetPasswordBean.isSendOtp) {
            startCountdown();
            this.forgetPasswordBean.isSendOtp = false;
        }
    }

    /**
     * 重新发送 OTP
     */
    public void resendOtp(PasswordCallback<ForgetPasswordBean> callback) {
        PasswordRepository repository = new PasswordRepository();
        repository.sendOtp(forgetPasswordBean, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onError(int code, ForgetPasswordBean data) {
                callback.onError(code, data);
            }

            @Override
            public void onSuccess(ForgetPasswordBean request) {
                // 开始倒计时
                startCountdown();
                // 向外回调
                callback.onSuccess(request);
            }
        });
    }

    /**
     * 校验 OTP Token
     */
    public void verifyOtpToken(String otpToken, PasswordCallback<ForgetPasswordBean> callback) {
        PasswordRepository repository = new PasswordRepository();
        // The token is written into the shared bean before sending, so verifyForForgettingPin
        // receives it along with the earlier otp.
        forgetPasswordBean.otpToken = otpToken;
        repository.verifyForForgettingPin(forgetPasswordBean, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onError(int code, ForgetPasswordBean data) {
                callback.onError(code, data);
            }

            @Override
            public void onSuccess(ForgetPasswordBean request) {
                callback.onSuccess(request);
            }
        });
    }

    /**
     * 提交 OTP
     */
    public void submitOtp(String otp, PasswordCallback<ForgetPasswordBean> callback) {
        // The typed otp is stored on the bean first. On success, the returned otpToken and the
        // same caller callback go to verifyOtpToken, so onSuccess fires only after both requests
        // succeed, and an error from either request reaches onError with its own code.
        forgetPasswordBean.otp = otp;
        PasswordRepository repository = new PasswordRepository();
        repository.verifyOtp(forgetPasswordBean, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onError(int code, ForgetPasswordBean data) {
                callback.onError(code, data);
            }

            @Override
            public void onSuccess(ForgetPasswordBean request) {
                verifyOtpToken(request.otpToken, callback);
            }
        });
    }
}
