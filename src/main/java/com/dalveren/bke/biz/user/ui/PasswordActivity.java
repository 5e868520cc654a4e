/*
 * Shows a password-entry screen whose input is typed on an in-app keyboard rather than the system
 * one, and which checks the password through the PasswordViewModel. initContentView wires the
 * clicks, observes the view model's events (dialogs, error text, button enablement) and configures
 * the input field. The three keyboard callback fields are attached to the keyboard view only when
 * the field gains focus. Both the confirm key and the button call viewModel.verifyPassword, and
 * the results come back through the observed events. The window is marked secure so its contents
 * are kept out of screenshots.
 */
package com.dalveren.bke.biz.user.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractPasswordBinding;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.viewmodel.PasswordViewModel;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

public class PasswordActivity extends BaseMvvmActivity<AbstractPasswordBinding, PasswordViewModel>
        implements SeabankClickListener {

    public static final String TAG = PasswordActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_enter_password;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.btn_set_password).setOnClickListener(this);
        findViewById(R.id.tv_forgot).setOnClickListener(this);

        //使用FLAG_SECURE防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Whatever the launching intent carries under "PUSH_DATA_KEY" goes to the view model; a
        // missing extra is passed on as null.
        viewModel.initData(getIntent().getStringExtra("PUSH_DATA_KEY"));

        setTitle(R.string.seabank_sdk_field_verify_pwd);

        viewModel.events.passwordChanged.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String pwd) {
                // The bounds are inclusive: 7 characters leaves the button disabled, while 8 and
                // 16 enable it. Because setMaxLength(16) below caps input, the upper bound only
                // matters if the text reaches the observer some other way.
                binding.setPasswordButton.setEnabled(8 <= pwd.length() && pwd.length() <= 16);
            }
        });
        viewModel.events.daEvent.observe(this, this::handleActionBundle);
        viewModel.events.saEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showDotAlertDialog:" + bundle.toString());
                DialogUtils.showDotAlertDialog(PasswordActivity.this, bundle);
            }
        });
        viewModel.events.tpEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showSingleAlertDialog:" + bundle.toString());
                DialogUtils.showSingleAlertDialog(PasswordActivity.this, bundle);
            }
        });

        binding.passwordEdit.setUsingSystemBkd(false);
        // The field is passed false for using the system keyboard and is registered as exempt with
        // the shared KeyboardManager, so the in-app keyboard handles its input.
        KeyboardManager.getInstance().registerExemptEditTexts(new EditText[]{binding.passwordEdit});
        binding.passwordEdit.setMaxLength(16);
        binding.passwordLayout.setOnEditTextFocusChangeDelegate(this::onPasswordFocusChanged);
        viewModel.eventHolder.event.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle args) {
                LogFacade.debug(TAG, "verify pin oneTimeDialog:" + args.toString());
                OneTimeManager.getInstance()
                        .showOneTimeDialogFromBundle(PasswordActivity.this, args);
            }
        });

        viewModel.events.uiMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // Error display is switched on before the text is set, so the message returned by
                // the view model becomes visible under the field.
                binding.passwordLayout.setErrorEnabled(true);
                binding.passwordLayout.setError(error);
            }
        });

        viewModel.events.jsbEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showJSBDialog:" + bundle.getString("code", ""));
                // The confirm-dialog text comes from the event's "msg" entry, defaulting to empty,
                // and the target address depends on SdkConfig's live-environment flag.
                Uri jumpUri = Uri.parse(SdkConfig.getInstance().isLiveEnv()
                        ? "https://app.acme.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pwd"
                        : "http://app-uat1.uat.acme.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pwd");
                LogFacade.debug(TAG, "Jump to acme app with:" + jumpUri.toString());
                DialogUtils.showJumpSeabankDialog(PasswordActivity.this, bundle.getString("msg", ""), jumpUri);
            }
        });

        // When exactly one attempt remains, the warning is shown as soon as the screen opens,
        // before any input.
        if (viewModel.getRemainTimes() == 1) {
            binding.passwordLayout.setErrorEnabled(true);
            binding.passwordLayout.setError(getString(R.string.seabank_sdk_error_password_times_desc));
        }
        // The hidden state is seeded before the watcher is added, so needEncrypt has a value from
        // the first keystroke onward.
        viewModel.pwdHideEvent.setValue(viewModel.isPasswordHidden(binding.passwordEdit));
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the view model re-evaluates the field's visibility
                // state on each change.
                viewModel.togglePasswordVisibility(viewModel.pwdHideEvent, binding.passwordEdit);
            }
        });
        autoFocus(binding.passwordEdit);
    }

    //判断是否需要产生焦点
    private void autoFocus(EditText editText) {
        if (editText != null && editText.getVisibility() == View.VISIBLE) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The in-app keyboard is opened on the field right away, so the user can type without
            // tapping first.
            KeyboardManager.getInstance().showKeyboard(this, editText);
        }
    }

    private void handleActionBundle(Bundle bundle) {
        ErrorFlowHelper.handleErrorBundle(this, bundle);
    }

    @Override
    public void setTheme() {
        setTheme(R.style.SeabankSdk_Theme_Shopee_Material);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The normal dispatch runs first, and its result is handed to KeyboardManager, which gives
        // the final return value.
        boolean handle = super.dispatchTouchEvent(ev);
        //外部嵌套软键盘事件
        return KeyboardManager.getInstance().dispatchTouchEvent(this, ev, handle);
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        // Losing focus changes nothing; only gaining focus configures the keyboard. If the manager
        // has no keyboard view for this activity, that setup is skipped.
        if (hasFocus) {
            KeyboardManager.getInstance().setKeyboardType(this, 10);
            KeyboardView keyboardView = KeyboardManager.getInstance().getKeyboardView(this);
            if (keyboardView != null) {
                keyboardView.setSecurityCryptoInterface(securityCryptoInterface);
                keyboardView.setImeOptions(1);
                keyboardView.setKeyClickCallBack(keyClickCallBack);
                keyboardView.setDefaultRegulationInterface(regulationInterface);
            }
        }
    }

    /**
     * Reads the live text on each call, applying the same inclusive 8-to-16 range that drives the
     * button.
     */
    private boolean isPasswordLengthValid() {
        return 8 <= binding.passwordEdit.getText().length() && binding.passwordEdit.getText().length() <= 16;
    }

    /**
     * These field initializers run at construction, but they only touch viewModel when a key event
     * calls them, which happens after the view model has been set up.
     */
    public KeyboardBaseView.CryptoInterface securityCryptoInterface = new KeyboardBaseView.CryptoInterface() {
        @Override
        public String encrypt(String data) {
            // Without a cryptoManager the input is returned unchanged.
            return (viewModel.cryptoManager != null) ? viewModel.cryptoManager.encrypt(data) : data;
        }

        @Override
        public boolean needEncrypt() {
            // If the hidden state has not been set yet, the default is true, so input is
            // encrypted.
            return (viewModel.pwdHideEvent.getValue() != null) ? viewModel.pwdHideEvent.getValue() : true;
        }
    };

    public KeyboardBaseView.KeyListener keyClickCallBack = new KeyboardBaseView.KeyListener() {
        @Override
        public void onKeyConfirm() {//点击键盘确定键时触发
            // Same verification path as the button, so the confirm key and the button behave
            // identically.
            viewModel.verifyPassword(PasswordActivity.this);
        }
    };

    /**
     * The keyboard calls this to check the current length against the same inclusive 8-to-16
     * range.
     */
    public KeyboardBaseView.ValidityChecker regulationInterface = () -> isPasswordLengthValid();

    @Override
    public int getVariableId() {
        // Gives the base activity the binding variable id that the view model is bound to in the
        // layout.
        return BR.viewModel;
    }

    @Override
    public void onSeabankClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_set_password) {
            viewModel.verifyPassword(this);
        } else if (id == R.id.tv_forgot) {
            // Uses the same environment-based address as the jsbEvent dialog, but the title and
            // message come from string resources instead of an event bundle.
            Uri jumpUri = Uri.parse(SdkConfig.getInstance().isLiveEnv()
                    ? "https://app.acme.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pwd"
                    : "http://app-uat1.uat.acme.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pwd");
            LogFacade.debug(TAG, "Jump to acme app with:" + jumpUri.toString());
            DialogUtils.showJumpSeabankDialog(PasswordActivity.this, getString(R.string.seabank_sdk_title_forgot_pwd), getString(R.string.seabank_sdk_field_reset_pwd_in_seabank), jumpUri);
        }
    }
}
