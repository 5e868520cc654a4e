/*
 * Runs a screen where the user types a six-digit code on an on-screen keypad and the code is
 * handed to the view model once the field reports complete input. The view model answers through
 * LiveData streams, all observed in initContentView. These update the title and hint, reset the
 * field, show dialogs, pass errors to ErrorFlowHelper, move to the next step, or return a result
 * bundle to the caller. A result code of 100100500 from a later screen is passed back up
 * unchanged, so the chain of screens closes together. Between initContentView and onDestroy the
 * activity is also registered on the default EventBus, so it can close itself when biometrics
 * become invalid in one scene.
 */
package com.dalveren.bke.biz.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractVerifyCodeBinding;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.viewmodel.VerifyCodeViewModel;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.TipsDialog;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;
import com.dalveren.bke.lib.compactmodule.router.StateMachine;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.event.BiometricInvalid;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyCodeActivity extends BaseMvvmActivity<AbstractVerifyCodeBinding, VerifyCodeViewModel> implements VerifyCodeEditText.OnCompleteInputListener {
    public static final String TAG = VerifyCodeActivity.class.getSimpleName();
    /**
     * Assigned in initContentView before any observer that reads it is registered, and also bound
     * to the keypad there.
     */
    public VerifyCodeEditText verifyCodeEditText;
    public KeyboardDigitalNumView dbKeyboardNumView;
    /**
     * Built once, on the first message, then reused by every later show call instead of being
     * rebuilt.
     */
    public TipsDialog emailDialog;

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_verifycode;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // FLAG_SECURE stops screenshots and screen recording of the entered code and blanks the
        // screen in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        registorUICallBack();
        dbKeyboardNumView = findViewById(R.id.keyboardView);
        verifyCodeEditText = findViewById(R.id.verify_code_view);
        verifyCodeEditText.setOnCompleteInputListener(this);
        // Without this binding, keypad taps never reach the field, so onCompleteInput can never
        // fire.
        verifyCodeEditText.bindWithKeyboardView(dbKeyboardNumView);
        // The bundle data has to be set before getScene is read on the next line, because the
        // scene comes from this data.
        viewModel.setBundleData(getIntent().getStringExtra("PUSH_DATA_KEY"));
        if ("SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(viewModel.getScene())) {
            updateUI();
        }
        // The view model sends a string resource id. The in-layout title is hidden and the id goes
        // to the activity title instead, which overrides the VISIBLE state that updateUI sets.
        viewModel.uiEvents.titleEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                LogFacade.debug(TAG, "viewModel.uc.pTitle::onChanged(" + integer + ")");
                binding.tvVerifyCodeTitle.setVisibility(View.GONE);
                setTitle(integer);
            }
        });
        // The emitted integer goes straight to setVisibility, so the view model must send
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        viewModel.uiEvents.visibilityEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                LogFacade.debug(TAG, "viewModel.uc.pTvCannotReceiveVisibilityChanged::onChanged(" + integer + ")");
                binding.tvVerifyCodeDesc.setVisibility(integer);
            }
        });
        // Replaces whatever the user has typed with the emitted string.
        viewModel.uiEvents.inputResetEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogFacade.debug(TAG, "viewModel.uc.pSetVerifyCodeEditText::onChanged(" + s + ")");
                if (verifyCodeEditText != null) {
                    verifyCodeEditText.setText(s);
                }
            }
        });
        viewModel.eventHolder.event.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "verify code oneTimeDialog:" + bundle.toString());
                OneTimeManager.getInstance().showOneTimeDialogFromBundle(VerifyCodeActivity.this, bundle);
            }
        });
        viewModel.uiEvents.errorEvent.observe(this, bundle -> delegateToHelper(bundle));
        viewModel.uiEvents.daErrorEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showDADialog:" + bundle.toString());
                DialogUtils.showDotAlertDialog(VerifyCodeActivity.this, bundle);
            }
        });
        viewModel.uiEvents.saErrorEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showSADialog:" + bundle.toString());
                DialogUtils.showSingleAlertDialog(VerifyCodeActivity.this, bundle);
            }
        });
        // StateMachine picks the next screen from the current step and the bundle. finish then
        // removes this screen so Back does not return to it.
        viewModel.uiEvents.navigateEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                StateMachine.nextSteps(VerifyCodeActivity.this, viewModel.getStep(), bundle);
                finish();
            }
        });
        // Returns the bundle to the caller under result code 100100500 and closes;
        // onActivityResult forwards the same code from child screens.
        viewModel.resultHolder.result.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "bioBindResult onChanged");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(100100500, intent);
                finish();
            }
        });
        if (mToolbar != null) {
            // The toolbar's navigation button goes through the same handleBack path as the system
            // back key.
            mToolbar.setNavigationOnClickListener(this::navigateBack);
        }
        // Paired with the unregister in onDestroy; without it, biometricInvalid events are never
        // delivered.
        EventBus.getDefault().register(this);
    }

    /**
     * Used only for the registration scene. It pins the title bar under the toolbar at full width
     * with 20dp side padding, shows the in-layout title, left-aligns the forgot-PIN text and hides
     * the cannot-receive text.
     */
    private void updateUI() {
        //Remove bank logo
        binding.ivLogoBank.setVisibility(View.GONE);
        //Change the title layout
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, binding.toolbar.getId());
        binding.rlTitleBar.setLayoutParams(params);
        binding.rlTitleBar.setPadding(DisplayUtils.dpToPx(this, 20f), 0, DisplayUtils.dpToPx(this, 20f), 0);
        //Show title
        binding.tvVerifyCodeTitle.setVisibility(View.VISIBLE);
        //Forgot PIN button layout
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.tvForgotPin.getLayoutParams();
        // setMargins takes pixels, so this top margin is 8px, not 8dp like the padding above.
        layoutParams.setMargins(0, 8, 0, 0);
        binding.tvForgotPin.setGravity(Gravity.START);
        binding.tvForgotPin.setLayoutParams(layoutParams);
        //Hide the cannot-receive view
        binding.tvVerifyCodeDesc.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        viewModel.handleBack(this);
    }

    @Override
    public void onCompleteInput(VerifyCodeEditText verifyCodeEditText) {
        String verifyCode = verifyCodeEditText.getText();
        // Anything other than exactly six characters is rejected with a toast. For example,
        // "12345" shows the invalid-PIN toast and nothing is sent.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
            ToastUtil.showMessage(new ToastMessage(getString(R.string.seabank_sdk_toast_user_invalid_pin), "failure"));
            return;
        }

        // The code is submitted only while isResendAllowed returns true; otherwise it is only
        // logged and the typed digits stay in the field.
        if (viewModel.isResendAllowed()) {
            viewModel.verifyCode(VerifyCodeActivity.this, verifyCode);
        } else {
            LogFacade.debug(TAG, "verify code " + viewModel.getMode() + " complete false!");
        }
    }

    private void delegateToHelper(Bundle bundle) {
        ErrorFlowHelper.handleErrorBundle(this, bundle);
    }

    /**
     * Each message the view model emits is shown in the tips dialog.
     */
    private void registorUICallBack() {
        viewModel.getMessageEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String content) {
                showEmailDialog(content);
            }
        });
    }

    private void showEmailDialog(final String message) {
        // runOnUiThread runs the block at once when already on the main thread, and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (emailDialog == null) {
                    emailDialog = new TipsDialog.Builder(VerifyCodeActivity.this)
                            .setMsg(message)
                            .build();
                    // If the dialog layout has no btn_got_it, the lookup returns null and the
                    // dialog gets no dismiss handler here.
                    Button button = emailDialog.findViewById(R.id.btn_got_it);
                    if (button != null)
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                emailDialog.cancel();
                            }
                        });
                }
                emailDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogFacade.debug(TAG, "onActivityResult:" + resultCode + "   data:" + data);
        // Only this result code closes the screen; any other result leaves the user on the code
        // entry.
        if (resultCode == 100100500) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the EventBus from holding on to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so finish is called from there. The
     * isFinishing check avoids a second finish, and the scene check limits the close to the
     * touch-ID activation scene.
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
