/*
 * Screen where the user enters the forget-password OTP. The bean arrives in the arguments under
 * "key_forget_password_bean" and is handed to VerifyOtpViewModel, whose otpPhone and
 * countdownState drive the phone label and the resend button. Verify submits the typed OTP; on
 * success the returned bean goes to ForgetPasswordNavigator. On error, the code picks either a
 * toast with the input cleared or an ExceptionActivity page that replaces this activity. Resend
 * sends a new OTP, and code 18 opens a captcha dialog whose token triggers another resend.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;
import com.dalveren.shopeepaysdk.auth.databinding.VerificationBinding;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.ColorRes;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.captcha.CaptchaDialogManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.ui.ExceptionActivity;
import com.dalveren.shopeepaysdk.auth.password.ui.view.CaptchaInputDialog;
import com.dalveren.shopeepaysdk.common.util.ResourceUtil;
import com.dalveren.ui.component.dialog.ActionDialog;
import com.dalveren.ui.component.input.PVerificationInput;
import com.dalveren.ui.component.toast.ToastHelper;

/**
 * 忘记pp，校验otp
 */
public class VerifyOTPFragment extends Fragment {
    private VerificationBinding binding;
    private VerifyOtpViewModel viewModel;
    private CaptchaInputDialog captchaDialog;
    private ForgetPasswordNavigator navigator;
    private ForgetPasswordBean forgetPasswordBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VerificationBinding.inflate(inflater, container, false);
        // Verify stays disabled until the input reports completion, and any edit disables it
        // again, so only a complete OTP can be submitted.
        binding.verifyButton.setEnabled(false);
        binding.otpInput.setOTPInputListener(new PVerificationInput.OTPInputListener() {
            @Override
            public void onInputChanged(final String value) {
                // Typing after an error hides the error text that showOtpError displayed.
                binding.errorText.setVisibility(View.GONE);
                binding.verifyButton.setEnabled(false);
            }

            @Override
            public void onInputCompleted(final String value) {
                binding.verifyButton.setEnabled(true);
            }
        });

        binding.resendButton.setOnClickListener(this::onResendClick);
        binding.verifyButton.setOnClickListener(this::onVerifyClick);
        // Opens the keyboard on the OTP input 300 ms after the view is created, through the
        // main-thread handler.
        MainThreadHandler.getInstance().postDelayed(this::focusOtpInput, 300);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a BaseAuthActivity, because it is cast without a check.
        if (getActivity() != null) {
            ((BaseAuthActivity)getActivity()).setTitleText(getString(AuthStringKeys.verify_otp_title));
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments must carry the bean, because load reads its otpPhoneNum without a null
            // check.
            forgetPasswordBean = (ForgetPasswordBean) arguments.getSerializable("key_forget_password_bean");
        }
        navigator = new ForgetPasswordNavigator();
        // Scoped to this fragment, so the bean, the countdown and remainingSeconds live as long as
        // the fragment rather than its view.
        viewModel = new ViewModelProvider(this).get(VerifyOtpViewModel.class);
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed and
        // are added again with the next view.
        viewModel.otpPhone.observe(getViewLifecycleOwner(), this::showOtpPhone);
        viewModel.countdownState.observe(getViewLifecycleOwner(), this::updateResendButton);
        viewModel.errorMessage.setValue(getString(AuthStringKeys.verify_otp_title));
        // load starts the countdown only when the bean's isSendOtp flag is true.
        viewModel.load(forgetPasswordBean);
    }

    private void focusOtpInput() {
        binding.otpInput.showKeyboard();
    }

    private void showOtpPhone(String otpPhone) {
        binding.otpPhoneText.setText(otpPhone);
    }

    private void updateResendButton(Integer state) {
        // State 1 comes from startCountdown, 2 from each timer tick and 3 from the finish.
        // Example: on a tick with 25 seconds left, remainingSeconds is 25 and the label becomes
        // the resend_otp_countdown text formatted with 25.
        switch (state) {
            case 1:
                // 倒计时开始
                binding.resendButton.setEnabled(false);
                binding.resendButton.setText(AuthStringKeys.resend_otp);
                binding.resendButton.setTextColor(getResources().getColor(ColorRes.text_disabled));
                break;

            case 2:
                // 倒计时中
                String text = getString(AuthStringKeys.resend_otp_countdown, viewModel.remainingSeconds);
                binding.resendButton.setText(text);
                binding.resendButton.setTextColor(getResources().getColor(ColorRes.text_disabled));
                binding.resendButton.setEnabled(false);
                break;

            case 3:
                // 恢复可点击
                binding.resendButton.setEnabled(true);
                binding.resendButton.setTextColor(getResources().getColor(ColorRes.text_enabled));
                binding.resendButton.setText(AuthStringKeys.resend_otp);
                break;
        }
    }

    private void clearOtpInput() {
        binding.otpInput.reset();
    }

    private void onResendClick(View view) {
        // 显示 loading
        LoadingDialogManager.showDialog(getActivity(), false);
        resendOtp();
    }

    // ========================================
    // 发送 OTP
    // ========================================
    private void resendOtp() {
        // On success the view model has already started the countdown before this callback hides
        // the loading dialog.
        viewModel.resendOtp(new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onSuccess(ForgetPasswordBean data) {
                // 隐藏 loading
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onError(int code, ForgetPasswordBean data) {
                LoadingDialogManager.dismissDialog();
                switch (code) {
                    case 9:
                        // 出异常页
                    case 13:
                        // Built from the callback data, so its contactPhone and errorMsg are
                        // what the page shows.
                        openExceptionPage(2, data);
                        break;

                    case 3:
                        // 出异常页
                        openExceptionPage(1, data);
                        break;
                    // The captcha token callback calls resendOtp again, so the send repeats
                    // without a new loading dialog.
                    case 18:
                        // 弹验证码
                        showCaptcha();
                        break;
                    case 20:
                        // Code 20 shows the local resend-limit text instead of the server message.
                        ToastHelper.showAltText(getActivity(), getString(AuthStringKeys.resend_otp_limit), 0);
                        break;

                    case 14:
                        // 弹框提示
                        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(getActivity());
                        builder.setCenterMessage();
                        builder.setTitle(ResourceUtil.getString(AuthStringKeys.notice_dialog_title));
                        builder.setMessage(ResourceUtil.getString(AuthStringKeys.notice_dialog_message));
                        builder.setPositiveButtonRes(AuthStringKeys.confirm, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.show();
                        break;

                    // Other codes show the server's errorMsg as a toast and leave the input
                    // untouched.
                    default:
                        ToastHelper.showAltText(getActivity(), data.errorMsg, 0);
                        break;
                }
            }
        });
    }

    private void showOtpError() {
        // Shows the error text at once and clears the digits 500 ms later, so the wrong code stays
        // visible briefly.
        binding.otpInput.setFocusedState();
        MainThreadHandler.getInstance().postDelayed(this::clearOtpInput, 500);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    private void onVerifyClick(View view) {
        // show loading
        LoadingDialogManager.showDialog(getActivity(), false);
        // The input is complete here, because verify is enabled only after onInputCompleted.
        String otp = binding.otpInput.getEditableText().toString();
        // 校验 OTP
        viewModel.submitOtp(otp, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onSuccess(ForgetPasswordBean request) {
                // 隐藏 loading
                LoadingDialogManager.dismissDialog();
                binding.otpInput.reset();
                // The returned bean's verificationType decides whether KYC, captcha or password
                // completion follows.
                navigator.routeByVerificationType(VerifyOTPFragment.this, request);
            }

            @Override
            public void onError(int code, ForgetPasswordBean data) {
                LoadingDialogManager.dismissDialog();
                // Verify is disabled after any error and is enabled again only when the input is
                // completed once more.
                binding.verifyButton.setEnabled(false);
                switch (code) {
                    case 3:
                        // 出异常页
                        openExceptionPage(1, data);
                        break;
                    // Codes 19 and 10 keep the user on this screen with a cleared input and a
                    // local message.
                    case 19:
                        showOtpError();
                        ToastHelper.showAltText(getActivity(), getString(AuthStringKeys.incorrect_otp), 0);
                        break;
                    case 10:
                        showOtpError();
                        ToastHelper.showAltText(getActivity(), getString(AuthStringKeys.otp_expired), 0);
                        break;
                    case 9:
                        // 出异常页
                    case 13:
                        openExceptionPage(2, data);
                        break;
                    // Unlisted codes clear the input like 19 and 10, but show the server's
                    // errorMsg.
                    default:
                        // 其他错误
                        showOtpError();
                        ToastHelper.showAltText(getActivity(), data.errorMsg, 0);
                        break;
                }
            }
        });
    }

    /**
     * Builds the same ExceptionBean as ForgetPasswordOtpViewModel.postException and passes it
     * under "key_exception_bean". The fragment must still be attached, because getActivity() is
     * used without a check.
     */
    private void openExceptionPage(int type, ForgetPasswordBean data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ExceptionActivity.class);
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.exceptionType = type;
        exceptionBean.supportPhoneNum = data.contactPhone;
        exceptionBean.info = data.errorMsg;
        intent.putExtra("key_exception_bean", exceptionBean);
        getActivity().startActivity(intent);
        // Finishing this activity removes the OTP screen, so going back from the exception page
        // does not return here.
        getActivity().finish();
    }

    private void showCaptcha() {
        // The dialog is kept in a field so the token callback can dismiss it; a later code 18
        // replaces the reference.
        captchaDialog = CaptchaDialogManager.getInstance().createCaptchaDialog(
                getActivity(),
                new CaptchaDialogManager.CaptchaCallback() {
                    @Override
                    public void onTokenReceived(String token) {
                        captchaDialog.dismiss();
                        // 验证码通过，发送OTP
                        resendOtp();
                    }
                });
    }
}
