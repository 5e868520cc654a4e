/*
 * Runs the second step of a PIN change: the user retypes the new PIN, and
 * ChangePinReEnterViewModel compares it with the first entry. On a match it submits the PIN
 * through the repository call chosen by the bean's updatePpType. Three LiveData results drive the
 * screen: pinMatch resets or flags the hint, loading reports the final submit outcome, and retry
 * starts the exception flow. On success a toast appears, and 500 ms later the activity finishes
 * and PasswordManager's shared updatePasswordCallback gets onSuccess and is cleared, so it fires
 * only once.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.updatepp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.ColorRes;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;
import com.dalveren.shopeepaysdk.auth.databinding.PassCodeAltBinding;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.shopeepaysdk.auth.safekeyboard.SecureKeyboardView;
import com.dalveren.ui.component.toast.ToastHelper;

public class ChangePinReEnterFragment extends Fragment {

    private PassCodeAltBinding binding;
    private ChangePinReEnterViewModel viewModel;

    /**
     * Bean from the navigation arguments: the one the first step forwarded, carrying the encrypted
     * first PIN.
     */
    private SetupPswBean setupPswBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PassCodeAltBinding.inflate(inflater, container, false);

        binding.passwordView.getPasswordLiveData().observe(getViewLifecycleOwner(), this::onPasswordEntered);
        binding.tvTitle.setText(AuthStringKeys.change_pin_re_enter_title);
        binding.tvHint.setTextColor(getActivity().getResources().getColor(ColorRes.hint_text));
        binding.tvHint.setText(getString(AuthStringKeys.change_pin_re_enter_hint));
        binding.passwordView.clear();

        // As on the first screen, tapping the field shows the keyboard and tapping the container
        // hides it.
        binding.passwordView.getPasswordEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.keyboardView.show();
            }
        });

        binding.layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.keyboardView.hide();
            }
        });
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
        if (getActivity() != null) {
            ((BaseAuthActivity) getActivity()).setTitleText(getString(AuthStringKeys.change_pin_page_title));
        }

        if (getArguments() != null) {
            setupPswBean = (SetupPswBean) getArguments().getSerializable("key_set_password_bean");
        }

        // Scoped to this fragment, so this view model does not share state with the first step's
        // view model.
        viewModel = new ViewModelProvider(this).get(ChangePinReEnterViewModel.class);

        viewModel.pinMatchLiveData.observe(getViewLifecycleOwner(), this::onPinMatchResult);
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), this::onSubmitResult);
        viewModel.retryLiveData.observe(getViewLifecycleOwner(), this::onExceptionResult);
        // No LiveData is reset here. None of the three fields holds a value before a submit, so
        // the observers do not fire when the screen opens.
        viewModel.setSetupPswBean(setupPswBean);

        SecureKeyboardView keyboardView = binding.keyboardView;
        SecureKeyboardView.KeyboardConfigBuilder keyboardConfigBuilder = SecureKeyboardView.KeyboardConfigBuilder.create();
        keyboardConfigBuilder.setType(1);
        // Key presses of the secure keyboard go into this screen's password field.
        keyboardConfigBuilder.setInput(binding.passwordView.getPasswordEditText());

        keyboardView.setConfig(keyboardConfigBuilder);
        // Opens the keyboard 300 ms after the view is created, the same as on the first screen.
        MainThreadHandler.getInstance().postDelayed(this::showKeyboard, 300);
    }

    private void showKeyboard() {
        binding.keyboardView.show();
    }

    private void onPasswordEntered(String password) {
        // Empty or null values are skipped; the field is cleared before submitting so a retry
        // starts empty.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        binding.passwordView.clear();

        LoadingDialogManager.showDialog(getActivity(), false);
        viewModel.submitReInput(password);
    }

    private void onPinMatchResult(Boolean isMatch) {
        // On a match the dialog stays up because the submit call is still running; onSubmitResult
        // dismisses it. A null or false value dismisses it at once.
        if (!Boolean.TRUE.equals(isMatch)) {
            LoadingDialogManager.dismissDialog();
        }
        if (isMatch != null) {
            // On a mismatch the hint turns red with the mismatch text and the field is cleared.
            // The first PIN is kept, so the user only retypes here.
            if (!isMatch) {
                binding.tvHint.setTextColor(getActivity().getResources().getColor(ColorRes.error_text));
                binding.tvHint.setText(AuthStringKeys.pin_mismatch_error);
                binding.passwordView.clear();
            } else {
                binding.tvHint.setTextColor(getActivity().getResources().getColor(ColorRes.hint_text));
                binding.tvHint.setText(getString(AuthStringKeys.change_pin_re_enter_hint));
                binding.passwordView.clear();
            }
        }
    }

    /**
     * Final outcome of the set or change call. On false only the normal hint returns, because the
     * view model has already reported the failure as a toast or a retry event.
     */
    private void onSubmitResult(Boolean isSuccess) {
        LoadingDialogManager.dismissDialog();
        if (isSuccess != null) {
            if (isSuccess) {
                ToastHelper.showResText(getActivity(), AuthStringKeys.change_pin_success, android.widget.Toast.LENGTH_SHORT);
                // The activity finishes 500 ms after the success toast is shown.
                MainThreadHandler.getInstance().postDelayed(this::finishWithResult, 500);

            } else {
                binding.tvHint.setTextColor(getActivity().getResources().getColor(ColorRes.hint_text));
                binding.tvHint.setText(getString(AuthStringKeys.change_pin_re_enter_hint));
            }
        }
    }

    /**
     * Triggered when the view model turns error code 17 or 2 into an exceptionType, for example 17
     * gives type 1 and so errorCode 6 below. Builds an ExceptionBean and hands it to
     * PasswordManager.showException.
     */
    private void onExceptionResult(Boolean isShowDialog) {
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.scenario = "26310dc9-3238-4ac0-a171-cccc07ff232c";
        exceptionBean.exceptionType = viewModel.setupPswBean.exceptionType;

        // exception type 2 maps to error code 5, type 1 to error code 6
        if (exceptionBean.exceptionType == 2) {
            exceptionBean.errorCode = 5;
        } else if (exceptionBean.exceptionType == 1) {
            exceptionBean.errorCode = 6;
        }

        // Taken from the fragment's bean, the same object passed to the view model in
        // onViewCreated.
        exceptionBean.info = setupPswBean.errorMsg;
        PasswordManager.getInstance().showException(getActivity(), exceptionBean, new ICallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // If showException reports an error, the caller's callback receives code 17 with
                // that message and is cleared, so no later path reports again.
                if (PasswordManager.getInstance().updatePasswordCallback != null) {
                    PasswordManager.getInstance().updatePasswordCallback.onError(17, errorMsg);
                    PasswordManager.getInstance().updatePasswordCallback = null;
                }
            }
        });

        // The view model only ever posts true here, so the activity finishes right after
        // showException is called.
        if (isShowDialog != null && isShowDialog) {
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Finishes the activity first, then notifies the caller. The null check and the clearing make
     * any second call a no-op.
     */
    private void finishWithResult() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        if (PasswordManager.getInstance().updatePasswordCallback != null) {
            PasswordManager.getInstance().updatePasswordCallback.onSuccess(null);
            PasswordManager.getInstance().updatePasswordCallback = null;
        }
    }

}
