/*
 * Runs a six-digit PIN entry screen. Digits typed on the keypad fill the field; on complete input
 * the PIN is length-checked and passed to submitPin, but only while the view model is enabled.
 * LiveData streams observed in initContentView update the warning text, clear the field, show
 * one-time dialogs, pass failures to ErrorFlowHelper, show dot or single alert dialogs, or return
 * a result to the caller. A forgot-PIN tap and one error stream both open a dialog that leads to
 * PIN reset, with the live or test link chosen by SdkConfig.isLiveEnv. The activity is registered
 * on the default EventBus from initContentView until onDestroy.
 */
package com.dalveren.bke.biz.user.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.VerifyCodeBinding;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.viewmodel.PinCodeViewModel;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.event.BiometricInvalid;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyPinCodeActivity extends BaseMvvmActivity<VerifyCodeBinding, PinCodeViewModel> implements VerifyCodeEditText.OnCompleteInputListener, SeabankClickListener {
    public static final String TAG = VerifyPinCodeActivity.class.getSimpleName();
    public VerifyCodeEditText verifyCodeEditText;
    public KeyboardDigitalNumView dbKeyboardNumView;
    /**
     * Looked up only near the end of initContentView, after its observer is registered.
     */
    public TextView warning;

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_pincode;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.tv_forgot_pin).setOnClickListener(this);
        LogFacade.debug(TAG, "initContentView");
        // FLAG_SECURE keeps the PIN out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        dbKeyboardNumView = findViewById(R.id.keyboardView);
        verifyCodeEditText = findViewById(R.id.verify_code_view);
        verifyCodeEditText.setOnCompleteInputListener(this);
        verifyCodeEditText.bindWithKeyboardView(dbKeyboardNumView);
        // The bundle data is set before any observer exists and before getScene is read in
        // biometricInvalid.
        viewModel.setBundleData(getIntent().getStringExtra("PUSH_DATA_KEY"));
        viewModel.uiState.warningText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogFacade.debug(TAG, "viewModel.uc.pSetWarningText::onChanged(" + s + ")");
                // warning is assigned later in this method, so the null check drops any text that
                // arrives before that assignment.
                if (warning != null) {
                    warning.setText(s);
                }
            }
        });
        viewModel.uiState.clearPin.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogFacade.debug(TAG, "viewModel.uc.pSetVerifyCodeEditText::onChanged(" + s + ")");
                if (verifyCodeEditText != null) {
                    // Overwrites the typed PIN with the emitted string, for example after a failed
                    // attempt.
                    verifyCodeEditText.setText(s);
                }
            }
        });
        viewModel.resultHolder.result.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "bioBindResult onChanged");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Hands the bundle to the caller under result code 100100500 and closes;
                // onActivityResult forwards the same code from child screens.
                setResult(100100500, intent);
                finish();
            }
        });
        viewModel.eventHolder.event.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "verify pin oneTimeDialog:" + bundle.toString());
                OneTimeManager.getInstance().showOneTimeDialogFromBundle(VerifyPinCodeActivity.this, bundle);
            }
        });
        // The failure bundle is passed to the shared ErrorFlowHelper instead of being handled on
        // this screen.
        viewModel.uiState.failureDialogEvent.observe(this, bundle -> delegateToHelper(bundle));
        viewModel.uiState.resetEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showDADialog:" + bundle.toString());
                DialogUtils.showDotAlertDialog(VerifyPinCodeActivity.this, bundle);
            }
        });
        viewModel.uiState.lockEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showSADialog:" + bundle.toString());
                DialogUtils.showSingleAlertDialog(VerifyPinCodeActivity.this, bundle);
            }
        });
        viewModel.uiState.jsbErrorEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                // Only the error code is logged; the dialog text comes from the bundle's "msg"
                // entry and falls back to an empty string.
                LogFacade.debug(TAG, "showJSBDialog:" + bundle.getString("code", ""));
                // This environment switch matches the one in onSeabankClick, so a changed link
                // must be updated in both places.
                Uri uri = SdkConfig.getInstance().isLiveEnv() ? Uri.parse("https://app.bank.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pin") : Uri.parse("https://app-uat1.uat.bank.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pin");
                LogFacade.debug(TAG, "Jump to bank app with:" + uri.toString());
                DialogUtils.showJumpSeabankDialog(VerifyPinCodeActivity.this, bundle.getString("msg", ""), uri);
            }
        });
        warning = findViewById(R.id.warning_tips);
        if (mToolbar != null) {
            // The toolbar's navigation button shares the handleBack path with the system back key.
            mToolbar.setNavigationOnClickListener(this::navigateBack);
        }
        EventBus.getDefault().register(this);
    }


    @Override
    public void onBackPressed() {
        viewModel.handleBack(this);
    }

    @Override
    public void onCompleteInput(VerifyCodeEditText verifyCodeEditText) {
        String verifyCode = verifyCodeEditText.getText();
        // Only an input of exactly six characters goes further. For example, "1234567" or an empty
        // field shows the invalid-PIN toast and stops here.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
            ToastUtil.showMessage(new ToastMessage(getString(R.string.seabank_sdk_toast_user_invalid_pin), "failure"));
            return;
        }

        // When isEnabled is false, the complete PIN is only logged and stays in the field.
        if (viewModel.isEnabled()) {
            viewModel.submitPin(this, verifyCode);
        } else {
            LogFacade.debug(TAG, "pin code complete false!");
        }
    }

    private void delegateToHelper(Bundle bundle) {
        ErrorFlowHelper.handleErrorBundle(this, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogFacade.debug(TAG, "onActivityResult:" + resultCode + "   data:" + data);
        // Any other result code keeps this screen open.
        if (resultCode == 100100500) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initContentView, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSeabankClick(View v) {
        if (v.getId() == R.id.tv_forgot_pin) {
            Uri uri = SdkConfig.getInstance().isLiveEnv() ? Uri.parse("https://app.bank.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pin") : Uri.parse("https://app-uat1.uat.bank.example/app/action?module=action&type=sdk&sub_type=partner&flow=forgot_pin");
            LogFacade.debug(TAG, "Jump to bank app with:" + uri.toString());
            DialogUtils.showJumpSeabankDialog(this, getString(R.string.seabank_sdk_title_forgot_pin), getString(R.string.seabank_sdk_field_reset_pin_in_seabank), uri);
        }
    }

    /**
     * Delivered on the main thread; closes the screen only in the touch-ID activation scene and
     * only if it is not already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void biometricInvalid(BiometricInvalid event) {
        if (!isFinishing() && "ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN".equals(viewModel.getScene())) {
            LogFacade.debug(TAG, "Try to finish verify pin page when biometricInvalid.");
            finish();
        }
    }

    private void navigateBack(View view) {
        viewModel.handleBack(this);
    }
}
