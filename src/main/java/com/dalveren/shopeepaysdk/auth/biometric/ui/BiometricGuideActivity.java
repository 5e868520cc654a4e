/*
 * Runs the screen that guides a user into turning on biometric login and reports the result to the
 * pending callback held by the BiometricAuthManager singleton. Setup fills the views from a guide
 * bean chosen by the device's biometric type. The debounced main button checks whether biometrics
 * are already on. If not, it either opens them with the secure token from the intent or first runs
 * a pre-check and PIN entry to get a fresh token. Each exit path that reports back calls the
 * shared callback and then clears it, so a later path finds it null and reports nothing.
 */
package com.dalveren.shopeepaysdk.auth.biometric.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.debouncelib.Debouncer;
import com.dalveren.shopeepaysdk.auth.auth.AuthCallback;
import com.dalveren.shopeepaysdk.auth.auth.core.AuthVerifyPresenter;
import com.dalveren.shopeepaysdk.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.BiometricAuthManager;
import com.dalveren.shopeepaysdk.auth.biometric.ResultCallback;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.BiometricGuideBean;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.BiometricGuideBuilder;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyPinResult;
import com.dalveren.shopeepaysdk.common.util.SecuritySettingUtilsKt;
import com.dalveren.ui.component.dialog.ActionDialog;
import com.dalveren.ui.component.toast.ToastHelper;

public class BiometricGuideActivity extends BaseAuthActivity {

    private BiometricGuideBean guideBean;

    /**
     * Read from the intent extra. When it is non-empty, the button skips the pre-check and PIN
     * steps. A token obtained from PIN entry goes straight to openBiometricWithToken and is not
     * stored in this field.
     */
    public String secureToken;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // finish() does not return from this method, so without the extra the rest of setup still
        // runs, with secureToken left null.
        if (intent== null || ! intent.hasExtra("key_secure_token")) {
            finish();
        } else {
            secureToken = intent.getStringExtra("key_secure_token");
        }
        titleBar.setBackClickListener(this::onBackClick);
        // The type from the manager goes straight to the builder: 1 gives the type-one content,
        // and anything else gives the default.
        int type = BiometricAuthManager.getInstance().getBiometricType(this);
        guideBean = BiometricGuideBuilder.create(this, type);
        // Title, image, both tips and button text all come from this one bean, so they always
        // describe the same type.
        setTitleText(guideBean.getTitle());
        // 初始化数据
        ((ImageView)findViewById(ViewIds.guideImage)).setImageDrawable(guideBean.getImage());
        ((TextView)findViewById(ViewIds.guideTopTip)).setText(guideBean.getTopTip());
        ((TextView)findViewById(ViewIds.guideBottomTip)).setText(guideBean.getBottomTip());
        Button button = (Button)findViewById(ViewIds.guideButton);
        button.setText(guideBean.getButtonTip());

        // Taps on the main button reach checkAndOpen only through the Debouncer wrapper. The
        // cancel link below is wired directly.
        Debouncer.debounce(button).setDebouncedClickListener(this::checkAndOpen);
        findViewById(ViewIds.guideCancel).setOnClickListener(this::onCancelClick);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityBiometricGuide;
    }

    /**
     * Only codes 90004 and 90005 build a dialog, each from its own resource strings. Any other
     * code shows nothing. In both dialogs the negative button only dismisses, and the positive
     * button dismisses and opens the system security settings.
     */
    private void showErrorDialog(int errorCode, String errMsg) {
        switch (errorCode) {
            case 90004: {
                ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(this);
                builder.setLayoutType(1);
                builder.setTitle(getString(AuthStringKeys.unsupportedDialogTitle));
                builder.setMessage(getString(AuthStringKeys.unsupportedDialogMessage));
                builder.setNegativeButtonRes(AuthStringKeys.dialogCancel, (dialog, which) -> dialog.dismiss());
                builder.setCenterMessage();
                builder.setPositiveButtonRes(AuthStringKeys.unsupportedDialogSettings, (dialog, which) -> openSecuritySettings(dialog, which));
                builder.show();
                break;
            }
            case 90005: {
                ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(this);
                builder.setLayoutType(1);
                builder.setTitle(getString(AuthStringKeys.notEnrolledDialogTitle));
                builder.setMessage(getString(AuthStringKeys.notEnrolledDialogMessage));
                builder.setCenterMessage();
                builder.setNegativeButtonRes(AuthStringKeys.dialogCancel, (dialog, which) -> dialog.dismiss());
                builder.setPositiveButtonRes(AuthStringKeys.notEnrolledDialogSettings, (dialog, which) -> openSecuritySettings(dialog, which));
                builder.show();
                break;
            }
        }
    }

    /**
     * If the manager reports biometrics already on, the tap does nothing: no callback fires and
     * the screen stays open. Otherwise a non-empty token from the intent opens biometrics
     * directly. A null or empty token starts the pre-check, then PIN entry, to obtain one first. A
     * failed check goes to showErrorDialog.
     */
    private void checkAndOpen(View view) {
        BiometricAuthManager.getInstance().isBiometricOpened(getApplicationContext(), new ICallback<IsOpenedResult>() {
            @Override
            public void onSuccess(IsOpenedResult result) {
                if (result.isOpened) {
                    return;
                }
                if (!TextUtils.isEmpty(secureToken)) {
                    openBiometricWithToken(secureToken);
                } else {
                    startAuthVerify();
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                showErrorDialog(errorCode, errMsg);
            }
        });
    }

    /**
     * Codes 6 and 5 pass an ExceptionBean to PasswordManager with exceptionType 1 and 2, copying
     * the message and scenario from errorData. Any other code only toasts errorData.errorMsg and
     * leaves the screen open for another try. In both exception cases, either outcome of the
     * exception screen finishes this activity and reports an error.
     */
    private void handleAuthError(final int errorCode, AuthVerifyBean errorData) {
        switch (errorCode) {
            case 6: {
                ExceptionBean exceptionBean = new ExceptionBean();
                exceptionBean.errorCode = errorCode;
                exceptionBean.exceptionType = 1;
                exceptionBean.info = errorData.errorMsg;
                exceptionBean.scenario = errorData.scenario;
                PasswordManager.getInstance().showException(this, exceptionBean, new ICallback() {
                    @Override
                    public void onError(int errorCode, String errMsg) {
                    if (!isFinishing()) {
                        finish();
                    }
                    if (BiometricAuthManager.getInstance().callback != null) {
                        BiometricAuthManager
                                .getInstance()
                                .callback.onError(errorCode, ErrorCodeMapper.getErrorMessage(errorCode));
                        BiometricAuthManager.getInstance().callback = null;
                    }
                    }

                    @Override
                    public void onSuccess(Object o) {

                        if (!isFinishing()) {
                            finish();
                        }
                        // Even a successful exception screen ends the flow as an error, carrying
                        // the pre-check code, for example 6, with its mapped message.
                        if (BiometricAuthManager.getInstance().callback != null) {
                            BiometricAuthManager
                                    .getInstance()
                                    .callback.onError(errorCode, ErrorCodeMapper
                                    .getErrorMessage(errorCode));
                            BiometricAuthManager.getInstance().callback = null;
                        }
                    }
                });
                break;
            }
            case 5: {
                ExceptionBean exceptionBean = new ExceptionBean();
                exceptionBean.exceptionType = 2;
                exceptionBean.errorCode = errorCode;
                exceptionBean.info = errorData.errorMsg;
                exceptionBean.scenario = errorData.scenario;
                // Same handling as case 6 except for exceptionType 2. The inner onError again
                // forwards its own code, and onSuccess forwards 5.
                PasswordManager.getInstance().showException(this, exceptionBean, new ICallback() {
                    @Override
                    public void onError(int errorCode, String errMsg) {
                        if (!isFinishing()) {
                            finish();
                        }
                        if (BiometricAuthManager.getInstance().callback != null) {
                            BiometricAuthManager
                                    .getInstance()
                                    .callback.onError(errorCode, ErrorCodeMapper.getErrorMessage(errorCode));
                            BiometricAuthManager.getInstance().callback = null;
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (!isFinishing()) {
                            finish();
                        }
                        if (BiometricAuthManager.getInstance().callback != null) {
                            BiometricAuthManager
                                    .getInstance()
                                    .callback.onError(errorCode, ErrorCodeMapper
                                    .getErrorMessage(errorCode));
                            BiometricAuthManager.getInstance().callback = null;
                        }
                    }
                });
                break;
            }
            default:
                ToastHelper.showAltText(this, errorData.errorMsg, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Dismisses the dialog before launching ACTION_SECURITY_SETTINGS. This activity stays open
     * underneath, so the user can come back and tap again.
     */
    private void openSecuritySettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onCancelClick(View v) {
        finishWithCancel();
    }

    /**
     * Back from the system key, or from the title bar via onBackClick, ends the flow as a cancel.
     */
    @Override
    public void onBackPressed() {
        finishWithCancel();
        finish();
    }

    /**
     * Reports code 7 with its mapped message to the pending callback, then sets the field to null
     * so the cancel is delivered at most once. If another path has already cleared it, only the
     * finish happens.
     */
    private void finishWithCancel() {
        if (!isFinishing()) {
            finish();
        }
        if (BiometricAuthManager.getInstance().callback != null) {
            BiometricAuthManager
                    .getInstance()
                    .callback.onError(7, ErrorCodeMapper.getErrorMessage(7));
            BiometricAuthManager.getInstance().callback = null;
        }
    }

    /**
     * Asks the manager to turn biometrics on with the given token. On success, a toast shows the
     * guide's success tip. 500 ms later, on the main thread, the activity finishes and the
     * callback receives onSuccess(null). No error branch finishes the activity or reports to the
     * callback, so the user can retry.
     */
    private void openBiometricWithToken(String secureToken) {
        BiometricAuthManager.getInstance().openBiometric(this, secureToken, new ResultCallback<OpenResult>() {
            @Override
            public void onSuccess(OpenResult result) {
                ToastHelper.showText(BiometricGuideActivity.this, guideBean.getSuccessTips(), Toast.LENGTH_SHORT);
                MainThreadHandler.getInstance().postDelayed(this::finishWithSuccess, 500);
            }

            // Runs from the delayed post. If the user pressed back during the 500 ms,
            // finishWithCancel has already finished the screen and cleared the callback, so
            // nothing more is sent and the caller sees only the cancel.
            private void finishWithSuccess() {
                if (!isFinishing()) {
                    finish();
                }
                if (BiometricAuthManager.getInstance().callback != null) {
                    BiometricAuthManager
                            .getInstance()
                            .callback.onSuccess(null);
                    BiometricAuthManager.getInstance().callback = null;
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // 90008 and 90011 are dropped with no message. 90010 shows a dialog that can only
                // be dismissed. 90012 adds a button to the security settings page. Any other code
                // toasts errMsg.
                switch (errorCode) {
                    case 90008:
                    case 90011:
                        break;
                    case 90010: {
                        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(BiometricGuideActivity.this);
                        builder.setCenterMessage();
                        builder.setLayoutType(0);
                        builder.setTitle(getString(AuthStringKeys.weakBiometricDialogTitle));
                        builder.setMessage(getString(AuthStringKeys.weakBiometricDialogMessage));
                        builder.setNegativeButtonRes(AuthStringKeys.dialogDismiss, (dialog, which) -> dialog.dismiss());
                        builder.show();
                        break;
                    }
                    case 90012: {
                        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(BiometricGuideActivity.this);
                        builder.setCenterMessage();
                        builder.setLayoutType(0);
                        builder.setTitle(getString(AuthStringKeys.biometricChangedDialogTitle));
                        builder.setMessage(getString(AuthStringKeys.biometricChangedDialogMessage));
                        builder.setPositiveButtonRes(AuthStringKeys.biometricChangedDialogSettings, (dialog, which) -> openSettings(dialog, which));
                        builder.setNegativeButtonRes(AuthStringKeys.dialogDismiss, (dialog, which) -> dialog.dismiss());
                        builder.show();
                        break;
                    }
                    default:
                        ToastHelper.showAltText(BiometricGuideActivity.this, errMsg, Toast.LENGTH_SHORT);
                }
            }

            // Opens settings through the SecuritySettingUtilsKt helper rather than firing
            // ACTION_SECURITY_SETTINGS directly as openSecuritySettings does, and dismisses the
            // dialog afterwards.
            private void openSettings(DialogInterface dialog, int which) {
                SecuritySettingUtilsKt.gotoSecuritySettingPage(BiometricGuideActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same fixed scenario string that verifyPin passes to PasswordManager. A successful
     * pre-check leads to PIN entry, and a failure goes to handleAuthError with the returned bean.
     */
    private void startAuthVerify() {
        AuthVerifyBean bean = new AuthVerifyBean();
        bean.scenario = "c3782f07-d72a-4f58-93d0-111ff20a38ad";
        // A new presenter is created for each attempt and is not kept in a field.
        AuthVerifyPresenter presenter = new AuthVerifyPresenter();
        presenter.preCheck(BiometricGuideActivity.this, bean, new AuthCallback<AuthVerifyBean>() {
            @Override
            public void onError(int errorCode, AuthVerifyBean errorData) {
                handleAuthError(errorCode, errorData);
            }

            @Override
            public void onSuccess(AuthVerifyBean data) {
                verifyPin();
            }
        });
    }

    /**
     * A successful PIN entry returns a secure token that goes straight into
     * openBiometricWithToken, repeating the direct-token path.
     */
    private void verifyPin() {
        PasswordManager.getInstance().verifyPin(this, "c3782f07-d72a-4f58-93d0-111ff20a38ad", new ICallback<VerifyPinResult>() {
            @Override
            public void onSuccess(VerifyPinResult result) {
                openBiometricWithToken(result.secureToken);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // Codes 2, 3 and 17 are converted with mapRiskCode and end the flow, reporting the
                // mapped code and its message. Code 6 returns with no toast and no report, leaving
                // the screen open. Any other code toasts errMsg, and the user may tap the button
                // again.
                switch (errorCode) {
                    case 2:
                    case 3:
                    case 17:
                        int bizErrCode = ErrorCodeMapper.mapRiskCode(errorCode);
                        if (!isFinishing()) {
                            finish();
                        }
                        if (BiometricAuthManager.getInstance().callback != null) {
                            BiometricAuthManager
                                    .getInstance()
                                    .callback.onError(bizErrCode, ErrorCodeMapper.getErrorMessage(bizErrCode));
                            BiometricAuthManager.getInstance().callback = null;
                        }
                        break;
                    case 6:
                        return;
                    default:
                        ToastHelper.showAltText(BiometricGuideActivity.this, errMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
