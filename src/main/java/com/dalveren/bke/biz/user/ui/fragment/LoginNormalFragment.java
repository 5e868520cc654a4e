/*
 * Login screen for the password-style flow: it resets and configures the two input fields,
 * attaches the app's secure keyboard to the password layout, and feeds text changes into
 * LoginNormalViewModel validity flags. Login is started either by the login button or by the
 * keyboard's confirm key, and both call viewModel.login(). initContentView runs in a fixed order:
 * view model init, field reset in setupKeyboard, base observers, listeners and watchers, then
 * EventBus registration. EventBus registration is undone in onDestroy. The custom keyboard reads
 * this fragment's cryptoInterface, keyClickCallback and regulationInterface, so these fields must
 * stay non-null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractLoginNormalBinding;
import com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.event.SetPinSuccess;
import com.dalveren.bke.lib.toolkit.event.SetPwdSuccess;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginNormalFragment
        extends LoginFragment<AbstractLoginNormalBinding, LoginNormalViewModel> implements SeabankClickListener {
    public static final String TAG2 = LoginNormalFragment.class.getSimpleName();

    /**
     * Handed to both the custom keyboard and etPhone. Input is encrypted only when the view model
     * has a cryptoManager; otherwise it is returned unchanged.
     */
    public KeyboardBaseView.CryptoInterface cryptoInterface = new KeyboardBaseView.CryptoInterface() {
        @Override
        public String encrypt(String original) {
            if (viewModel.cryptoManager != null) {
                return viewModel.cryptoManager.encrypt(original);
            } else {
                return original;
            }
        }

        @Override
        public boolean needEncrypt() {
            // Encryption stays on until pwdHideEvent has a value.
            return viewModel.pwdHideEvent.getValue() != null ? viewModel.pwdHideEvent.getValue() : true;
        }
    };

    /**
     * Registered with KeyboardManager on every onResume.
     */
    public KeyboardManager.ScrollOffsetListener keyboardScrollListener = this::scrollKeyboardView;

    /**
     * The keyboard's confirm key logs in the same way as the login button, but does not hide the
     * keyboard.
     */
    public KeyboardBaseView.KeyListener keyClickCallback = new KeyboardBaseView.KeyListener() {
        @Override
        public void onKeyConfirm() {
            viewModel.login();
        }
    };

    /**
     * Lets the keyboard ask whether the current input is acceptable; see isPasswordValid.
     */
    public KeyboardBaseView.ValidityChecker regulationInterface = LoginNormalFragment.this::isPasswordValid;

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.seabank_sdk_fragment_login_normal;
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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflater is cloned with the SeabankSdk theme so the layout resolves that theme's
        // attributes. With no activity the original inflater is used and only an error is logged.
        if (getActivity() != null) {
            ContextThemeWrapper ctx = new ContextThemeWrapper(getActivity(),
                    R.style.SeabankSdk_Theme_Shopee_Material);
            inflater = inflater.cloneInContext(ctx);
        } else {
            LogFacade.error(TAG2, "LoginNormalFragment onCreateView getActivity is null.");
        }
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Init state of button login
        Button btnLogin = root.findViewById(R.id.btn_login);
        // setupKeyboard later disables the button again, so both paths start with login off.
        if (btnLogin != null) {
            btnLogin.setEnabled(false);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initContentView; without it the fragment
        // would keep receiving SetPwdSuccess and SetPinSuccess after being destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, not once, so the scroll listener is attached every time the screen
        // returns to the front.
        KeyboardManager.getInstance().setScrollOffsetListener(getActivity(), keyboardScrollListener);
    }

    @Override
    public void onSeabankClick(View v) {
        // Only btn_login starts a login here. The system keyboard is hidden after the request is
        // made.
        if (v.getId() == R.id.btn_login) {
            viewModel.login();
            ToastUtil.hideKeyboard(getActivity());
        }
    }

    /**
     * If register success, reset input box
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(SetPwdSuccess event) {
        // Runs on the main thread because of ThreadMode.MAIN, so touching the binding is allowed;
        // only etPhone is cleared.
        binding.etPhone.setText("");
    }

    /**
     * True only if the view model's phoneValid flag is set and etPhone holds 8 to 16 characters
     * inclusive. For example, 7 characters gives false and 16 gives true; 17 cannot occur because
     * setupKeyboard caps etPhone at 16.
     */
    private boolean isPasswordValid() {
        return viewModel.phoneValid
                && 8 <= binding.etPhone.getText().length()
                && binding.etPhone.getText().length() <= 16;
    }

    private void showKeyboard(View view, boolean hasFocus) {
        // Runs only when focus is gained; losing focus leaves the keyboard as it was. The keyboard
        // is reconfigured on each focus gain with this fragment's crypto, confirm and validity
        // hooks before its confirm key is styled.
        if (hasFocus) {
            KeyboardManager.getInstance().setKeyboardType(getActivity(), 10);
            KeyboardView keyboardView = KeyboardManager.getInstance().getKeyboardView(getActivity());
            keyboardView.setSecurityCryptoInterface(cryptoInterface);
            keyboardView.setKeyClickCallBack(keyClickCallback);
            keyboardView.setDefaultRegulationInterface(regulationInterface);
            // style
            keyboardView.setConfirmKeyTextColor(AppCompatResources
                    .getColorStateList(getContext(), R.color.seabank_sdk_selector_keyboard_confirm_key_text_color_orange));
            keyboardView.setConfirmKeyBackground(R.drawable.seabank_sdk_bc_keyboard_key_comfirm_white);
            keyboardView.setConfirmKeyTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Must run before setupKeyboard, which reads viewModel.getLoginFrom().
        viewModel.initViewModel();
        // Clears both fields before the text watchers below are attached, so the clearing fires no
        // watcher callbacks.
        setupKeyboard();
        // Base observers are attached only after the fields are reset.
        super.initContentView(savedInstanceState);
        binding.tvForgotPwd.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        // Because the watchers are attached after the fields were cleared, pwdHideEvent is
        // computed once below with isPasswordHidden.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of etPhone recomputes pwdHideEvent, which needEncrypt reads to decide
                // whether keyboard input is encrypted.
                viewModel.togglePasswordVisibility(viewModel.pwdHideEvent, binding.etPhone);
            }
        });
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // etPassword's text is checked with validatePhone, and the result is passed to
                // onPhoneValidChanged.
                String phone = s.toString();
                viewModel.onPhoneValidChanged(viewModel.validatePhone(phone));
            }
        });

        viewModel.inputs.text.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Assumes a non-null value. The valid length range is 8 to 16 inclusive: 8
                // characters gives true and 17 gives false.
                viewModel.onPasswordValidChanged(8 <= s.length() && s.length() <= 16);
            }
        });

        //更新手机号的状态
        viewModel.pwdHideEvent.setValue(viewModel.isPasswordHidden(binding.etPhone));
        //设置加密方法
        binding.etPhone.setCryptoInterface(cryptoInterface);

        // The host activity is passed to the view model, then the host's extra data is loaded.
        viewModel.setActivity(getActivity());
        loadExtraData();

        // 注册main线程订阅器
        EventBus.getDefault().register(this);
    }

    /**
     * if register with pin success, reset input box
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(SetPinSuccess event) {
        // Same reset as for SetPwdSuccess, but triggered by the PIN-setup event.
        binding.etPhone.setText("");
    }

    public void setupKeyboard() {
        // set the default view status
        binding.etPassword.setEnabled(true);
        binding.etPassword.setText("");
        binding.etPhone.setEnabled(true);
        binding.etPhone.setText("");
        binding.tvForgotPwd.setEnabled(true);
        binding.btnLogin.setEnabled(false);

        // getLoginFrom() must not be null. Only "videocall" changes visibility; any other source
        // leaves tvRegister as the layout defines it.
        if (viewModel.getLoginFrom().equals("videocall")) {
            binding.tvRegister.setVisibility(View.VISIBLE);
        }

        // Throws ClassCastException if the host does not implement LoginHostCallback.
        LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
        if (hostCallback != null) {
            hostCallback.initBottomUI();
        }

        // etPhone uses the app keyboard instead of the system one.
        binding.etPhone.setUsingSystemBkd(false);
        // set the default keyboard type
        KeyboardManager.getInstance().registerEditTexts(binding.etPassword);
        // etPhone is excluded from KeyboardManager's registered fields, while etPassword is
        // registered with it.
        KeyboardManager.getInstance().registerExemptEditTexts(new EditText[]{binding.etPhone});
        // This 16-character cap matches the upper bound checked in isPasswordValid.
        binding.etPhone.setMaxLength(16);
        // Focus changes on tilPassword drive showKeyboard.
        binding.tilPassword.setOnEditTextFocusChangeDelegate(this::showKeyboard);
    }

    /**
     * A null or empty extra-data string from the host leaves the view model's value unchanged.
     */
    public void loadExtraData() {
        LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
        if (hostCallback != null) {
            String extraData = hostCallback.getExtraData();
            if (!TextUtils.isEmpty(extraData)) {
                viewModel.setExtraData(extraData);
            }
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Only etPhone is cleared; etPassword keeps its text.
     */
    @Override
    public void resetInputs() {
        binding.etPhone.setText("");
    }

    /**
     * Sets rlRoot's vertical scroll offset to minus the keyboard height. For example, a 600 px
     * keyboard gives scrollY -600, and hiding the keyboard restores 0.
     */
    private void scrollKeyboardView(boolean keyboardShowing, int keyboardHeight) {
        View contentView = binding.rlRoot;
        if (keyboardShowing) {
            contentView.scrollTo(0, -keyboardHeight);
        } else {
            contentView.scrollTo(0, 0);
        }
    }

    /**
     * Empty: this screen has no biometric entry, so the base class's calls have nothing to do
     * here.
     */
    @Override
    public void initTouchId() {

    }

    @Override
    public void hideTouchId() {

    }
}
