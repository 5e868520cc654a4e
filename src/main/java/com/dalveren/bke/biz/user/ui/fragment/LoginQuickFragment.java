/*
 * Drives the quick password login screen, which the user reaches with a phone number already
 * known: a masked password field fed by an in-app keyboard, a login button, a forgot link and a
 * fingerprint icon. initContentView resets the views, then wires clicks and a length check (8 to
 * 16 characters) into the view model. It also sets up the keyboard and a crypto hook that encrypts
 * keyboard input while the password is masked. The fragment registers with the EventBus at the end
 * of initContentView and unregisters in onDestroy; between those calls, SetPwdSuccess and
 * SetPinSuccess events clear the password field. Login itself is left to the view model, started
 * from the button, the keyboard confirm key or fingerprint.
 */
package com.dalveren.bke.biz.user.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.LoginQuickFingerBindingBase;
import com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.event.SetPinSuccess;
import com.dalveren.bke.lib.toolkit.event.SetPwdSuccess;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginQuickFragment extends LoginFragment<LoginQuickFingerBindingBase, LoginQuickViewModel> implements SeabankClickListener {

    public static final String TAG4 = LoginQuickFragment.class.getSimpleName();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.seabank_sdk_fragment_login_quick;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Re-themes the inflater so the layout is inflated with the SDK material theme; with
            // no activity, it only logs and inflates with the caller's inflater.
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SeabankSdk_Theme_Shopee_Material));
        } else {
            LogFacade.error(TAG4, "LoginQuickFragment onCreateView getActivity is null.");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Button submitButton = view.findViewById(R.id.btn_login_qp);
        // The login button starts disabled; the null check allows for a layout that lacks this id.
        if (submitButton != null) submitButton.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSeabankClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_login_qp) {
            viewModel.login();
            ToastUtil.clearHuaweiEditFocus(getActivity());
        } else if (id == R.id.tv_forgot_qp) {
            ((LoginHostCallback) getActivity()).showJumpSeabankDialog();
        } else if (id == R.id.iv_finger) {
            // Fingerprint login gets the hosting activity, which may be null here.
            viewModel.startTouchIdLogin(getActivity());
        }
    }

    /**
     * Runs on the main thread because it touches the view; it only fires while the fragment is
     * registered with the EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(SetPwdSuccess event) {
        binding.passwordEditText.setText("");
    }

    /**
     * Both bounds are inclusive, so 7 characters gives false and 8 or 16 give true; the upper
     * bound matches setMaxLength(16) below.
     */
    private boolean isPasswordLengthValid() {
        return 8 <= binding.passwordEditText.getText().length()
                && binding.passwordEditText.getText().length() <= 16;
    }

    /**
     * Only gaining focus does anything: it points the shared keyboard at this screen's confirm,
     * validity and style settings. Losing focus leaves the keyboard as it was.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // The keyboard type is set before the view is fetched so that getKeyboardView returns
            // the view for that type; the view may still be null.
            KeyboardManager.getInstance().setKeyboardType(getActivity(), 10);
            KeyboardView keyboardView = KeyboardManager.getInstance().getKeyboardView(getActivity());
            if (keyboardView != null) {
                // set the keyboard click listener
                keyboardView.setKeyClickCallBack(keyClickCallBack);
                // set password match regulation
                keyboardView.setDefaultRegulationInterface(defaultRegulationInterface);
                // set the keyboard input encryption
                keyboardView.setConfirmKeyTextColor(AppCompatResources.getColorStateList(getContext(), R.color.seabank_sdk_selector_keyboard_confirm_key_text_color_orange));
                // confirm key background
                keyboardView.setConfirmKeyBackground(R.drawable.seabank_sdk_bc_keyboard_key_comfirm_white);
                // select font
                keyboardView.setConfirmKeyTypeface(
                        Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // clear and reset correlative linkage info when entering
        resetViews();
        // resetViews runs first and already reads binding and viewModel, so those must be
        // available before the super call.
        super.initContentView(savedInstanceState);
        binding.forgotTextView.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.fingerImage.setOnClickListener(this);
        // Each new value of this LiveData is checked against the same 8–16 inclusive length rule
        // as isPasswordLengthValid, and the result goes to the view model.
        viewModel.eventHolder2.phoneText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String password) {
                boolean isValidPwd = 8 <= password.length()
                        && password.length() <= 16;
                viewModel.onPasswordValidChanged(isValidPwd);
            }
        });

        // The system keyboard is turned off and the field is exempted in KeyboardManager so that
        // only the in-app keyboard edits it; the 16-character cap keeps input within the valid
        // range.
        binding.passwordEditText.setUsingSystemBkd(false);
        KeyboardManager.getInstance().registerExemptEditTexts(new EditText[]{binding.passwordEditText});
        binding.passwordEditText.setMaxLength(16);
        binding.passwordLayout.setOnEditTextFocusChangeDelegate((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
        binding.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // unused
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit brings the field's mask state in step with pwdHideEvent.
                viewModel.togglePasswordVisibility(viewModel.pwdHideEvent, binding.passwordEditText);
            }
        });
        // The view model is read through its SofttokenViewModel type here. pwdHideEvent is seeded
        // from the field's current mask state, so needEncrypt has a real value from the first
        // keystroke.
        SofttokenViewModel softtokenViewModel = viewModel;
        boolean pwdHidden = softtokenViewModel.isPasswordHidden(binding.passwordEditText);
        softtokenViewModel.pwdHideEvent.setValue(pwdHidden);
        // Attached after pwdHideEvent is set, so the crypto hook reads a defined state.
        binding.passwordEditText.setCryptoInterface(securityCryptoInterface);

        viewModel.setActivity(getActivity());
        // Needs the activity; null-safe, and a no-op when there is no host or no data.
        handleExtraData();
        //init event bus for interested events
        EventBus.getDefault().register(this);
    }

    /**
     * The keyboard's confirm key starts the same viewModel.login() as the login button.
     */
    public KeyboardBaseView.KeyListener keyClickCallBack = new KeyboardBaseView.KeyListener() {
        @Override
        public void onKeyConfirm() {
            viewModel.login();
        }
    };

    /**
     * The keyboard asks this checker, which reads the field's current text each time.
     */
    public KeyboardBaseView.ValidityChecker defaultRegulationInterface =
            () -> isPasswordLengthValid();

    /**
     * customize the implementation of this interface to enable encryption
     * when collecting user input from the keyboards.
     */
    public KeyboardBaseView.CryptoInterface securityCryptoInterface = new KeyboardBaseView.CryptoInterface() {
        /**
         * return the string that has been encrypted
         * @param data the string that hasn't been encrypted
         * @return the encrypted string, or the input when no crypto manager is set
         */
        @Override
        public String encrypt(String data) {
            // With no cryptoManager set, the plain text is returned unchanged.
            if (viewModel.cryptoManager != null) {
                return viewModel.cryptoManager.encrypt(data);
            }
            return data;
        }

        /**
         * decide whether to do encryption or not
         * @return the decision made
         */
        @Override
        public boolean needEncrypt() {
            // Encryption is on while the mask state pwdHideEvent is unset or true, and off only when
            // it is false.
            return viewModel.pwdHideEvent.getValue() != null ? viewModel.pwdHideEvent.getValue() : true;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(SetPinSuccess pwdEvent) {
        // A PIN set succeeds the same way as a password set: both clear the field.
        binding.passwordEditText.setText("");
    }

    // clear and reset correlative linkage info when the view is created
    public void resetViews() {
        // The phone check runs before the views are filled. The password field is then cleared and
        // enabled, and the login button starts disabled whatever the state before.
        viewModel.checkPhoneLegit();

        //editable components
        binding.passwordEditText.setEnabled(true);
        binding.passwordEditText.setText("");
        binding.forgotTextView.setEnabled(true);
        // submit button
        binding.loginButton.setEnabled(false);
        // A contract-status user gets the view model's welcome text in place of the generic title
        // and subtitle.
        if (viewModel.isContractStatus()) {
            viewModel.showWelcomeText(binding.titleView);
        } else {
            binding.titleView.setText(getResources().getString(R.string.seabank_sdk_field_welcome_to_seabank));
            // customized secondary title according to launch from video call or not
            if (viewModel.getLoginFrom().equals("videocall")) {
                binding.subTitleView.setTextColor(getResources().getColor(R.color.seabank_sdk_orange));
                String displayedPhone = String.format(getResources().getString(R.string.seabank_sdk_field_video_login_proceed_call), viewModel.getMaskedPhone());
                binding.subTitleView.setText(displayedPhone);
            } else {
                binding.subTitleView.setTextColor(getResources().getColor(R.color.seabank_sdk_type_primary));
                String displayedPhone = String.format(getResources().getString(R.string.seabank_sdk_field_login_previous_registered), viewModel.getMaskedPhone());
                binding.subTitleView.setText(displayedPhone);
            }
            binding.subTitleView.setVisibility(View.VISIBLE);
        }

        viewModel.setTouchIdVisibility(binding.fingerImage);
        // The host activity is cast to LoginHostCallback; the null check only covers a detached
        // fragment.
        LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
        if (null != hostCallback) {
            hostCallback.initBottomUI();
        }
    }

    // handle extra data
    public void handleExtraData() {
        LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
        if (null != hostCallback) {
            String data = hostCallback.getExtraData();
            // Null or empty extras are not passed on, so the view model keeps whatever it had.
            if (!TextUtils.isEmpty(data)) {
                viewModel.setExtraData(data);
            }
        }
    }

    @Override
    public void hideTouchId() {
        // INVISIBLE, not GONE, so the icon's space in the layout stays and nearby views do not
        // shift.
        binding.fingerImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void resetInputs() {
        binding.passwordEditText.setText("");
    }

    @Override
    public void initTouchId() {
        // Passes the icon so the view model can act on it during the fingerprint attempt.
        viewModel.tryTouchIdLogin(getActivity(), binding.fingerImage);
    }
}
