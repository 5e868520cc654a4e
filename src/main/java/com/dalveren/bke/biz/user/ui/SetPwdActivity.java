/*
 * Runs a screen where the user sets a password by typing it twice on an in-app keyboard, with the
 * window marked secure. initContentView wires everything up: the text watchers and focus listeners
 * feed handlePwd, handleConfirmPwd and handlePwdWithConfirm, which read both fields, update error
 * text and tip icons, and most paths end in checkButtonEnable. The flags showEye and
 * showEyeConfirm are shared state: they tell the keyboard's crypto interfaces whether to encrypt
 * input, and they tell every reader whether to decrypt field text first. Submitting, from the
 * button or the keyboard's confirm key, passes the plain password to viewModel.submitPassword, and
 * the view model's results come back as LiveData events that open dialogs or go to
 * ErrorFlowHelper.
 */
package com.dalveren.bke.biz.user.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractSetPwdBinding;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

public class SetPwdActivity extends BaseMvvmActivity<AbstractSetPwdBinding, SetPwdViewModel> implements SeabankClickListener {
    public static final String TAG = SetPwdActivity.class.getSimpleName();

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_setpwd;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.btn_set_pwd).setOnClickListener(this);
        //防录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // setParams must run before the scene checks below, because those checks read
        // viewModel.getScene().
        viewModel.setParams(getIntent().getStringExtra("PUSH_DATA_KEY"));

        //某些场景不用展示标题,默认展示
        boolean shouldHideTitle = "SHOPEEPAY_SEABANK_INACTIVE_LOGIN".equals(viewModel.getScene()) ||
                "FORGOT_PASSWORD".equals(viewModel.getScene()) ||
                "SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(viewModel.getScene()) ||
                "SHOPEE_LINKAGE_REGISTRATION".equals(viewModel.getScene())
                || "ONE_TIME_PASSWORD".equals(viewModel.getScene())
                || "ONE_TIME_PIN".equals(viewModel.getScene());
        // Only scenes outside the listed set get updateUI, which hides the description and sets
        // the title; for example, the scene "FORGOT_PASSWORD" makes shouldHideTitle true, so the
        // description stays and no title is set.
        if (!shouldHideTitle) {
            updateUI();
        }

        //新键盘
        binding.etPassword.setUsingSystemBkd(false);
        KeyboardManager.getInstance().registerExemptEditTexts(binding.etPassword);
        // The 16-character cap matches the upper bound that isPasswordLengthValid accepts.
        binding.etPassword.setMaxLength(16);

        binding.etPasswordConfirm.setUsingSystemBkd(false);
        KeyboardManager.getInstance().registerExemptEditTexts(binding.etPasswordConfirm);
        binding.etPasswordConfirm.setMaxLength(16);

        binding.tilPassword.setOnEditTextFocusChangeDelegate((v, hasFocus) -> onPwdFocusChange(v, hasFocus));
        binding.tilPasswordConfirm.setOnEditTextFocusChangeDelegate((v, hasFocus) -> onConfirmPwdFocusChange(v, hasFocus));
        // Each token event starts biometric binding with this activity, passing the event's
        // payload through unchanged.
        viewModel.events2.tokenEvent.observe(this, otpInfoType -> viewModel.bindBiometrics(SetPwdActivity.this, otpInfoType));
        // Success bundles go through ErrorFlowHelper, while failure and error bundles become
        // dot-style and single-button alert dialogs.
        viewModel.events2.successEvent.observe(this, this::onEventBundle);
        viewModel.events2.failureEvent.observe(this, bundle -> {
            LogFacade.debug(TAG, "showDADialog:" + bundle.toString());
            DialogUtils.showDotAlertDialog(SetPwdActivity.this, bundle);
        });
        viewModel.events2.errorEvent.observe(this, bundle -> {
            LogFacade.debug(TAG, "showSADialog:" + bundle.toString());
            DialogUtils.showSingleAlertDialog(SetPwdActivity.this, bundle);
        });

        // Clearing the error icons leaves only the error text under each field.
        binding.tilPassword.setErrorIconDrawable(null);
        binding.tilPasswordConfirm.setErrorIconDrawable(null);

        // 拉起新键盘
        autoFocus(binding.etPassword);

        // The password field starts with no error shown, so nothing appears before the user types.
        binding.tilPassword.setErrorEnabled(false);
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.togglePasswordVisibility(viewModel.events2.showEye, binding.etPassword);

                // While the confirmation is empty, handlePwd runs in clear mode and keeps password
                // errors hidden; once a confirmation exists, empty or weak-password errors show as
                // the user edits.
                String strConfirm = binding.etPasswordConfirm.getText() != null ? binding.etPasswordConfirm.getText().toString() : null;
                if (TextUtils.isEmpty(strConfirm)) {
                    handlePwd(true);
                } else {
                    handlePwd(false);
                }

                // This re-checks an existing confirmation against the edited password, because a
                // change here can create or resolve a mismatch. The button state was already
                // updated by handlePwd.
                handlePwdWithConfirm();
            }
        });

        binding.etPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.togglePasswordVisibility(viewModel.events2.showEyeConfirm, binding.etPasswordConfirm);

                // The confirmation watcher uses typing mode, where a mismatch shows only once the
                // confirmation is at least as long as the password.
                handleConfirmPwd(false);
            }
        });

        //设置当前的明密文状态
        viewModel.events2.showEye.setValue(viewModel.isPasswordMasked(binding.etPassword));
        viewModel.events2.showEyeConfirm.setValue(viewModel.isPasswordMasked(binding.etPasswordConfirm));

        // 绑定新键盘
        binding.etPassword.setCryptoInterface(firstSecurityCryptoInterface);
        // Each field gets a crypto interface tied to its own eye flag, so masking one field does
        // not affect the other.
        binding.etPasswordConfirm.setCryptoInterface(secondSecurityCryptoInterface);
    }

    @Override
    public void onSeabankClick(View v) {
        if (v.getId() == R.id.btn_set_pwd) {
            String pwd = binding.etPassword.getText() != null ? binding.etPassword.getText().toString() : "";
            // While showEye is true the field holds text from the encrypting keyboard, so it is
            // decrypted before submission; a null flag is treated as false here.
            if (viewModel.events2.showEye.getValue() != null && viewModel.events2.showEye.getValue()) {
                pwd = viewModel.cryptoManager.decrypt(pwd);
            }

            viewModel.submitPassword(this, pwd);
        }
    }

    @Override
    public void setTheme() {
        setTheme(R.style.SeabankSdk_Theme_Shopee_Material);
    }

    @Override
    public boolean needConfirmBack() {
        return true;
    }

    /**
     * The button is enabled only when the confirmation is non-empty, equals the password, and
     * checkPassword reports 0. Success also clears both errors and sets both tips to the tick
     * icon. Failure only disables the button and leaves the icons as handlePwd set them.
     */
    private void checkButtonEnable() {
        String pwdConfirm = binding.etPasswordConfirm.getText() != null ? binding.etPasswordConfirm.getText().toString() : "";
        if (viewModel.events2.showEyeConfirm.getValue() != null && viewModel.events2.showEyeConfirm.getValue()) {
            pwdConfirm = viewModel.cryptoManager.decrypt(pwdConfirm);
        }
        String pwd2 = binding.etPassword.getText() != null ? binding.etPassword.getText().toString() : "";
        if (viewModel.events2.showEye.getValue() != null && viewModel.events2.showEye.getValue()) {
            pwd2 = viewModel.cryptoManager.decrypt(pwd2);
        }
        // Normalises a null or empty password, for example from decrypt, to "", so the equality
        // check compares like with like.
        pwd2 = TextUtils.isEmpty(pwd2) ? "" : pwd2;
        // For example, password "abcd1234" with confirmation "abcd1234" and checkPassword
        // returning 0 enables the button; confirmation "abcd123" leaves it disabled.
        if (!TextUtils.isEmpty(pwdConfirm) && TextUtils.equals(pwdConfirm, pwd2) && viewModel.checkPassword(pwd2) == 0) {
            binding.tilPassword.setErrorEnabled(false);
            binding.tilPasswordConfirm.setErrorEnabled(false);
            binding.ivLenTips.setImageDrawable(getDrawable(com.dalveren.co.R.mipmap.seabank_sdk_ic_vector));
            binding.ivContentTips.setImageDrawable(getDrawable(com.dalveren.co.R.mipmap.seabank_sdk_ic_vector));
            binding.btnSetPwd.setEnabled(true);
        } else {
            binding.btnSetPwd.setEnabled(false);
        }
    }

    /**
     * The clear flag selects the mode. true is used when the confirmation loses focus and checks
     * strictly; false is used while typing or on gaining focus and is lenient. Both modes end by
     * recomputing the button state.
     */
    private void handleConfirmPwd(boolean clear) {
        String pwdConfirm = binding.etPasswordConfirm.getText() != null ? binding.etPasswordConfirm.getText().toString() : "";
        if (viewModel.events2.showEyeConfirm.getValue() != null && viewModel.events2.showEyeConfirm.getValue()) {
            pwdConfirm = viewModel.cryptoManager.decrypt(pwdConfirm);
        }
        String pwd = binding.etPassword.getText() != null ? binding.etPassword.getText().toString() : "";
        if (viewModel.events2.showEye.getValue() != null && viewModel.events2.showEye.getValue()) {
            pwd = viewModel.cryptoManager.decrypt(pwd);
        }
        pwdConfirm = TextUtils.isEmpty(pwdConfirm) ? "" : pwdConfirm;
        pwd = TextUtils.isEmpty(pwd) ? "" : pwd;
        if (clear) {
            if (!pwdConfirm.isEmpty()) {
                // In strict mode any difference between two non-empty values is a mismatch, and an
                // empty confirmation shows the cannot-be-empty message instead.
                if (pwd.length() > 0 && pwdConfirm.length() > 0 && !TextUtils.equals(pwdConfirm, pwd)) {
                    binding.tilPasswordConfirm.setErrorEnabled(true);
                    binding.tilPasswordConfirm.setError(getString(com.dalveren.co.R.string.seabank_sdk_toast_password_mismatch));
                } else {
                    binding.tilPasswordConfirm.setErrorEnabled(false);
                }
            } else {
                binding.tilPasswordConfirm.setErrorEnabled(true);
                binding.tilPasswordConfirm.setError(getString(com.dalveren.co.R.string.seabank_sdk_toast_password_cannot_null));
            }
        } else {
            // In lenient mode a partial confirmation is not flagged yet. With password "abcd1234"
            // (8 characters), confirmation "abcd" (4 characters) shows no error, but "abcd1235"
            // shows a mismatch.
            if (pwdConfirm.length() > 0 && pwd.length() <= pwdConfirm.length() && !TextUtils.equals(pwdConfirm, pwd)) {
                binding.tilPasswordConfirm.setErrorEnabled(true);
                binding.tilPasswordConfirm.setError(getString(com.dalveren.co.R.string.seabank_sdk_toast_password_mismatch));
            } else {
                binding.tilPasswordConfirm.setErrorEnabled(false);
            }
        }
        checkButtonEnable();
    }

    /**
     * Accepts lengths from 8 to 16 inclusive, counted on the field's text exactly as stored,
     * without decrypting. For example, 7 characters fails and 16 passes.
     */
    private boolean isPasswordLengthValid() {
        return 8 <= binding.etPassword.getText().length() && binding.etPassword.getText().length() <= 16;
    }

    private boolean isConfirmButtonEnabled() {
        return binding.btnSetPwd.isEnabled();
    }

    /**
     * Tip icons always follow the current checkPassword bits. The error text depends on clear:
     * true hides it, and false shows it for an empty or weak password. The method ends by
     * recomputing the button state.
     */
    private void handlePwd(boolean clear) {
        String pwd = binding.etPassword.getText() != null ? binding.etPassword.getText().toString() : "";
        if (viewModel.events2.showEye.getValue() != null && viewModel.events2.showEye.getValue()) {
            pwd = viewModel.cryptoManager.decrypt(pwd);
        }
        pwd = TextUtils.isEmpty(pwd) ? "" : pwd;
        // checkPassword returns a bit mask of failed rules; 0 means the password is acceptable
        int status = viewModel.checkPassword(pwd);
        // Bit 1 drives the content tip and bit 4 the length tip: a clear bit shows the tick icon
        // and a set bit shows the dot icon.
        if (1 != (status & 1)) {
            binding.ivContentTips.setImageDrawable(getDrawable(com.dalveren.co.R.mipmap.seabank_sdk_ic_vector));
        } else {
            binding.ivContentTips.setImageDrawable(getDrawable(com.dalveren.co.R.mipmap.seabank_sdk_ic_dot));
        }
        if (4 != (status & 4)) {
            binding.ivLenTips.setImageDrawable(getDrawable(com.dalveren.co.R.mipmap.seabank_sdk_ic_vector));
        } else {
            binding.ivLenTips.setImageDrawable(getDrawable(com.dalveren.co.R.mipmap.seabank_sdk_ic_dot));
        }
        if (clear) {
            binding.tilPassword.setErrorEnabled(false);
        } else {
            if (TextUtils.isEmpty(pwd)) {
                binding.tilPassword.setErrorEnabled(true);
                binding.tilPassword.setError(getString(com.dalveren.co.R.string.seabank_sdk_toast_password_cannot_null));
            } else {
                // Bit 2 alone decides the weak-strength message. The icon bits do not produce
                // error text.
                if (2 == (status & 2)) {
                    binding.tilPassword.setErrorEnabled(true);
                    binding.tilPassword.setError(getString(com.dalveren.co.R.string.seabank_sdk_toast_password_strength_weak));
                } else {
                    binding.tilPassword.setErrorEnabled(false);
                }
            }
        }
        checkButtonEnable();
    }

    /**
     * Unlike handleConfirmPwd, this leaves the confirmation error untouched while the confirmation
     * is empty, does any-difference matching without a length rule, and does not recompute the
     * button.
     */
    private void handlePwdWithConfirm() {
        String pwdConfirm = binding.etPasswordConfirm.getText() != null ? binding.etPasswordConfirm.getText().toString() : "";
        if (viewModel.events2.showEyeConfirm.getValue() != null && viewModel.events2.showEyeConfirm.getValue()) {
            pwdConfirm = viewModel.cryptoManager.decrypt(pwdConfirm);
        }
        String pwd = binding.etPassword.getText() != null ? binding.etPassword.getText().toString() : "";
        if (viewModel.events2.showEye.getValue() != null && viewModel.events2.showEye.getValue()) {
            pwd = viewModel.cryptoManager.decrypt(pwd);
        }
        if (!TextUtils.isEmpty(pwdConfirm)) {
            if (!TextUtils.equals(pwdConfirm, pwd)) {
                binding.tilPasswordConfirm.setErrorEnabled(true);
                binding.tilPasswordConfirm.setError(getString(com.dalveren.co.R.string.seabank_sdk_toast_password_mismatch));
            } else {
                binding.tilPasswordConfirm.setErrorEnabled(false);
            }
        }
    }

    /**
     * Success bundles are handed to ErrorFlowHelper together with this activity.
     */
    private void onEventBundle(Bundle bundle) {
        ErrorFlowHelper.handleErrorBundle(SetPwdActivity.this, bundle);
    }

    private void updateUI() {
        binding.tvSetPwdDesc.setVisibility(View.GONE);
        setTitle(com.dalveren.co.R.string.seabank_sdk_title_activity_set_pwd);
    }

    private void onPwdFocusChange(View v, boolean hasFocus) {
        String confirmText = binding.etPasswordConfirm.getText() != null ? binding.etPasswordConfirm.getText().toString() : "";
        // Password errors are hidden only when the field gains focus with an empty confirmation;
        // losing focus always shows them.
        handlePwd(hasFocus ? TextUtils.isEmpty(confirmText) : false);
        if (hasFocus) {
            handlePwdWithConfirm();
            // 这里添加新键盘
            KeyboardManager.getInstance().setKeyboardType(this, 10);
            KeyboardView keyboardView = KeyboardManager.getInstance().getKeyboardView(this);
            if (keyboardView != null) {
                // 设置为下一步
                keyboardView.setImeOptions(1);
                // 设置按键回调
                keyboardView.setKeyClickCallBack(keyNextCallBack);
                // 设置输入校验
                keyboardView.setDefaultRegulationInterface(regulationInterface);
                // 设置加密方式
                keyboardView.setSecurityCryptoInterface(firstSecurityCryptoInterface);
            }
        }
    }

    /**
     * Gaining focus gives lenient checking and sets up the confirmation's keyboard. Losing focus
     * runs the strict check, which can flag an empty or mismatched confirmation.
     */
    private void onConfirmPwdFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            handleConfirmPwd(false);
            // 这里添加新键盘
            KeyboardManager.getInstance().setKeyboardType(this, 10);
            KeyboardView keyboardView = KeyboardManager.getInstance().getKeyboardView(this);
            if (keyboardView != null) {
                // The confirmation's keyboard gets a different IME option from the password
                // field's, and its own key callback, validity check and crypto interface.
                keyboardView.setImeOptions(0);
                // 设置按键回调
                keyboardView.setKeyClickCallBack(keyConfirmCallBack);
                // 设置输入校验
                keyboardView.setDefaultRegulationInterface(regulationConfirmInterface);
                // 设置加密方式
                keyboardView.setSecurityCryptoInterface(secondSecurityCryptoInterface);
            }
        } else {
            handleConfirmPwd(true);
        }
    }

    // region documention 键盘相关代码
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity's normal dispatch runs first, and its result is passed to KeyboardManager,
        // whose answer is returned as the final one.
        boolean hadHandled = super.dispatchTouchEvent(ev);
        return KeyboardManager.getInstance().dispatchTouchEvent(this, ev, hadHandled);
    }

    /**
     * Does nothing for a null or non-visible field. Otherwise it makes the field focusable,
     * focuses it, shows the custom keyboard and attaches the field to the keyboard view that is
     * returned.
     */
    private void autoFocus(EditText editText) {
        if (editText != null && editText.getVisibility() == View.VISIBLE) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            KeyboardView keyboardView = KeyboardManager.getInstance().showKeyboard(this, editText);
            if (keyboardView != null) {
                keyboardView.attachEditText(editText);
            }
        }
    }

    /**
     * The password keyboard's confirm key moves focus and the keyboard to the confirmation field.
     */
    public KeyboardBaseView.KeyListener keyNextCallBack = new KeyboardBaseView.KeyListener() {
        @Override
        public void onKeyConfirm() {
            autoFocus(binding.etPasswordConfirm);
        }
    };

    /**
     * Reports whether the password field's length is within 8 to 16; it is given to the keyboard
     * while the password field has focus.
     */
    public KeyboardBaseView.ValidityChecker regulationInterface
            = () -> isPasswordLengthValid();
    /**
     * The confirmation keyboard's confirm key submits the same way as the button in
     * onSeabankClick, decrypting the password first when showEye is true.
     */
    public KeyboardBaseView.KeyListener keyConfirmCallBack = new KeyboardBaseView.KeyListener() {
        @Override
        public void onKeyConfirm() {
            // 主动触发确认按钮点击事件
            String pwd = binding.etPassword.getText() != null ? binding.etPassword.getText().toString() : "";
            if (viewModel.events2.showEye.getValue() != null && viewModel.events2.showEye.getValue()) {
                pwd = viewModel.cryptoManager.decrypt(pwd);
            }

            viewModel.submitPassword(SetPwdActivity.this, pwd);
        }
    };

    /**
     * Encrypts through the view model's cryptoManager when one exists and otherwise returns the
     * input unchanged.
     */
    public KeyboardBaseView.CryptoInterface firstSecurityCryptoInterface = new KeyboardBaseView.CryptoInterface() {
        @Override
        public String encrypt(String plainText) {
            if (viewModel.cryptoManager != null) {
                return viewModel.cryptoManager.encrypt(plainText);
            }
            return plainText;
        }

        @Override
        public boolean needEncrypt() {
            // A null showEye counts as true, so the keyboard encrypts until the flag has been set.
            return viewModel.events2.showEye.getValue() != null ? viewModel.events2.showEye.getValue() : true;
        }
    };

    /**
     * Mirrors the first interface but follows showEyeConfirm, which also defaults to encrypting
     * while it is null.
     */
    public KeyboardBaseView.CryptoInterface secondSecurityCryptoInterface = new KeyboardBaseView.CryptoInterface() {
        @Override
        public String encrypt(String plainText) {
            if (viewModel.cryptoManager != null) {
                return viewModel.cryptoManager.encrypt(plainText);
            }
            return plainText;
        }

        @Override
        public boolean needEncrypt() {
            return viewModel.events2.showEyeConfirm.getValue() != null ? viewModel.events2.showEyeConfirm.getValue() : true;
        }
    };
    /**
     * The confirmation keyboard's validity check mirrors the submit button's enabled state, which
     * checkButtonEnable maintains.
     */
    public KeyboardBaseView.ValidityChecker regulationConfirmInterface = () -> isConfirmButtonEnabled();
    // endregion
}
