/*
 * Shows the step that sends an OTP in the forgot-password flow and is driven by
 * ForgetPasswordOtpViewModel. The submit button and a completed captcha both call sendOtp. Beyond
 * that the fragment only reacts to the view model's LiveData, which sets the phone text, a loading
 * dialog, toasts, the captcha dialog, an error dialog, a move to the exception page, or navigation
 * to the OTP input step once the OTP is sent. The bean comes in the fragment arguments and reaches
 * the view model's init after every observer is registered.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.databinding.AuthLayoutBinding;
import com.dalveren.shopeepaysdk.auth.password.core.captcha.CaptchaDialogManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.ui.ExceptionActivity;
import com.dalveren.shopeepaysdk.auth.password.ui.view.CaptchaInputDialog;
import com.dalveren.shopeepaysdk.common.util.ResourceUtil;
import com.dalveren.ui.component.dialog.ActionDialog;
import com.dalveren.ui.component.toast.ToastHelper;

public class VerifyCaptchaFragment extends Fragment {

    private ForgetPasswordOtpViewModel viewModel;

    private AuthLayoutBinding binding;
    private NavController navController;
    /**
     * The last captcha dialog created; dismissCaptchaDialog and the token callback act on it.
     */
    private CaptchaInputDialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AuthLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            ((BaseAuthActivity) getActivity()).setTitleText(getString(AuthStringKeys.verifyCaptchaTitle));
        }
        // The submit button calls onBackClick, which asks the view model to send the OTP.
        binding.submitButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment, so it lives as long as this fragment and not
        // the activity.
        viewModel = new ViewModelProvider(this).get(ForgetPasswordOtpViewModel.class);

        viewModel.getOtpPhone().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                binding.titleView.setText(phone);
            }
        });

        viewModel.getOtpSent().observe(getViewLifecycleOwner(), this::navigateToNext);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleLoading);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showToast);
        viewModel.getCaptchaRequired().observe(getViewLifecycleOwner(), this::handleCaptchaVisibility);
        viewModel.getException().observe(getViewLifecycleOwner(), this::openExceptionPage);
        viewModel.getDialog().observe(getViewLifecycleOwner(), this::showErrorDialog);

        // Needed by navigateToNext, so it is set before any observer can deliver a sent OTP.
        navController = NavHostFragment.findNavController(this);

        Bundle arguments = getArguments();
        // Without arguments init is never called and the view model gets no bean.
        if (arguments != null) {
            ForgetPasswordBean bean = (ForgetPasswordBean) arguments.getSerializable(
                    "key_forget_password_bean");
            viewModel.init(bean);
        }
    }

    private void handleCaptchaVisibility(Boolean required) {
        // False dismisses the last captcha dialog, if there is one; true builds a new one through
        // CaptchaDialogManager and stores it in the field.
        if (!required) {
            dismissCaptchaDialog();
        } else {
            showCaptchaDialog();
        }
    }

    private void onBackClick(View v) {
        viewModel.sendOtp();
    }

    private void openExceptionPage(ExceptionBean bean) {
        Intent intent = new Intent();
        // Hands the exception bean to ExceptionActivity and finishes the host activity, which ends
        // the whole flow and not only this step.
        intent.setClass(getActivity(), ExceptionActivity.class);
        intent.putExtra("key_exception_bean", bean);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void showCaptchaDialog() {
        dialog = CaptchaDialogManager.getInstance().createCaptchaDialog(getActivity(),
                                                                                             new CaptchaDialogManager.CaptchaCallback() {
                                                                                                 @Override
                                                                                                 public void onTokenReceived(
                                                                                                         String token) {
                                                                                                     // Once a captcha token arrives, the OTP request is
                                                                                                     // sent again and the dialog is closed.
                                                                                                     viewModel.sendOtp();
                                                                                                     dialog.dismiss();
                                                                                                 }
                                                                                             });
    }

    private void dismissCaptchaDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void navigateToNext(Boolean otpSent) {
        if (otpSent) {
            // The same arguments, which hold the ForgetPasswordBean, go on to the OTP input
            // destination; false does nothing.
            navController.navigate(ViewIds.otpInputDestination, getArguments());
        }
    }

    private void toggleLoading(Boolean loading) {
        // Null is ignored, so only true or false shows or dismisses the shared loading dialog.
        if (loading != null) {
            if (loading) {
                LoadingDialogManager.showDialog(getActivity(), false);
            } else {
                LoadingDialogManager.dismissDialog();
            }
        }
    }

    private void showToast(String message) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showAltText(getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    private void showErrorDialog(Boolean dialog) {
        // Only true opens the dialog, and its single confirm button just dismisses it.
        if (dialog) {
            ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(getActivity());
            builder.setCenterMessage();
            builder.setTitle(ResourceUtil.getString(AuthStringKeys.captchaDialogTitle));
            builder.setMessage(ResourceUtil.getString(AuthStringKeys.captchaDialogMessage));
            builder.setPositiveButtonRes(AuthStringKeys.dialogConfirm, (dialog1, which) -> dialog1.dismiss());

            builder.show();
        }
    }

}
