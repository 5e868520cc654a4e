/*
 * Runs the first step of a PIN change: the user types a new PIN on a secure keyboard and
 * ChangePinFirstEnterViewModel encrypts it and checks its strength. The setup bean comes in the
 * fragment arguments under "key_set_password_bean" and is handed to the view model in
 * onViewCreated. It goes on to the re-enter screen in a new bundle once the view model reports the
 * PIN as acceptable. A loading dialog is shown on submit and is dismissed by whichever view-model
 * result arrives: move on, weak PIN, or error.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.updatepp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveren.shopeepaysdk.auth.ColorRes;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;
import com.dalveren.shopeepaysdk.auth.databinding.PassCodeBinding;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.shopeepaysdk.auth.safekeyboard.SecureKeyboardView;

public class ChangePinFirstEnterFragment extends Fragment {

    private PassCodeBinding binding;
    private ChangePinFirstEnterViewModel viewModel;

    /**
     * Bean read from the arguments; it stays null when there are no arguments, and the view model
     * then ignores every submission.
     */
    private SetupPswBean setupPswBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PassCodeBinding.inflate(inflater, container, false);

        // The observer is bound to the view lifecycle, so it stops with the view and is not added
        // twice when the view is recreated.
        binding.passwordView.getPasswordLiveData().observe(getViewLifecycleOwner(), this::onPasswordEntered);

        binding.tvTitle.setText(AuthStringKeys.change_pin_first_enter_title);
        binding.tvHint.setTextColor(getResources().getColor(ColorRes.hint_text));
        binding.tvHint.setText(getString(AuthStringKeys.change_pin_first_enter_hint));
        binding.passwordView.clear();
        // Tapping the entry field reopens the secure keyboard, and tapping anywhere else in the
        // container hides it.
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

        // The cast requires the host activity to be a BaseAuthActivity.
        if (getActivity() != null) {
            ((BaseAuthActivity) getActivity()).setTitleText(getString(AuthStringKeys.change_pin_page_title));
        }

        if (getArguments() != null) {
            setupPswBean = (SetupPswBean) getArguments().getSerializable("key_set_password_bean");
        }

        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation but is not shared with the re-enter screen; data moves on only through
        // navigation arguments.
        viewModel = new ViewModelProvider(this).get(ChangePinFirstEnterViewModel.class);
        viewModel.navigateNextLiveData.observe(getViewLifecycleOwner(), this::onFirstPinSaved);
        viewModel.weakPinLiveData.observe(getViewLifecycleOwner(), this::onWeakPinResult);
        viewModel.errorLiveData.observe(getViewLifecycleOwner(), this::onSaveError);
        // initialize also resets the navigate and weak flags to false. When the view is recreated
        // after coming back from the re-enter screen, the observers registered above first receive
        // false instead of a leftover true, which would navigate again at once.
        viewModel.initialize(setupPswBean);

        SecureKeyboardView keyboardView = binding.keyboardView;
        SecureKeyboardView.KeyboardConfigBuilder keyboardConfigBuilder = SecureKeyboardView.KeyboardConfigBuilder.create();
        keyboardConfigBuilder.setType(1);
        // Binds the secure keyboard to the password field so its key presses land there.
        keyboardConfigBuilder.setInput(binding.passwordView.getPasswordEditText());

        keyboardView.setConfig(keyboardConfigBuilder);
        // Opens the keyboard on the main thread 300 ms after the view is created rather than
        // straight away.
        MainThreadHandler.getInstance().postDelayed(this::showKeyboard, 300);
    }

    private void onPasswordEntered(String password) {
        // Null or empty values are skipped, so only a non-empty entry is submitted.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // The field is cleared before the asynchronous check, so every outcome leaves an empty
        // field for the next try.
        binding.passwordView.clear();

        // The dialog stays up until one of the three result observers below dismisses it.
        LoadingDialogManager.showDialog(getActivity(), false);
        viewModel.submitFirstPin(password);
    }

    /**
     * Also runs for the initial false set by initialize, which only dismisses the dialog. Only
     * true navigates, passing the view model's bean, which now holds the encrypted first PIN.
     */
    private void onFirstPinSaved(Boolean goNext) {
        LoadingDialogManager.dismissDialog();
        if (goNext != null && goNext) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_set_password_bean", viewModel.setupPswBean);
            NavHostFragment.findNavController(this).navigate(ViewIds.action_first_enter_to_re_enter, bundle);
        }
    }

    /**
     * A weak PIN turns the hint into an error message in the error colour and clears the input;
     * false only dismisses the dialog.
     */
    private void onWeakPinResult(Boolean isWeak) {
        LoadingDialogManager.dismissDialog();
        if (isWeak != null && isWeak) {
            binding.tvHint.setTextColor(getActivity().getResources().getColor(ColorRes.error_text));
            binding.tvHint.setText(AuthStringKeys.weak_pin_error);
            binding.passwordView.clear();
        }
    }

    /**
     * The view model has already shown the failure text as a toast, so here the field is only
     * cleared for another try.
     */
    private void onSaveError(Boolean errorOccurred) {
        LoadingDialogManager.dismissDialog();
        if (errorOccurred != null && errorOccurred) {
            binding.passwordView.clear();
        }
    }

    private void showKeyboard() {
        binding.keyboardView.show();
    }

}
