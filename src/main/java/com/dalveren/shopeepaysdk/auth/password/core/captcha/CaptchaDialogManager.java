/*
 * Builds and drives a captcha input dialog: createCaptchaDialog wires refresh and submit
 * listeners, fetches the first captcha through the shared PasswordRepository behind a loading
 * dialog, and shows the dialog only once that image is set. Refresh reloads the image in place,
 * while submit verifies the typed code and passes the resulting otpToken to the CaptchaCallback.
 * Codes 99701 and 99703 (plus 99560 on verify) keep the user in the dialog with a toast, and other
 * errors report an empty token.
 */
package com.dalveren.shopeepaysdk.auth.password.core.captcha;

import android.content.Context;
import android.widget.Toast;

import com.dalveren.shopeepaysdk.auth.ActionCodes;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.ui.view.CaptchaInputDialog;
import com.dalveren.ui.component.toast.ToastHelper;

public class CaptchaDialogManager {
    /**
     * One repository for the singleton's whole lifetime, shared by every dialog it creates.
     */
    private final PasswordRepository api = new PasswordRepository();

    private CaptchaDialogManager() {
    }

    /**
     * Static inner class responsible for holding the singleton instance.
     */
    private static final class InstanceHolder {
        /**
         * Built on first getInstance through class initialization, which the JVM runs once even
         * under concurrent calls.
         */
        private static final CaptchaDialogManager INSTANCE = new CaptchaDialogManager();
    }

    public static CaptchaDialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Refresh only reloads the image; whatever the user has typed is kept.
     */
    private void retryCaptcha(final BaseAuthActivity activity, CaptchaInputDialog mCaptchaDialog, CaptchaCallback callback) {
        loadCaptchaImage(activity, mCaptchaDialog, callback);
    }

    /**
     * Verify captcha code
     */
    private void verifyCaptchaCode(final BaseAuthActivity activity, final CaptchaCallback callback, final Context context, final CaptchaInputDialog captchaDialog, String captchaCode) {
        // Shows the loading dialog, which both result branches dismiss before anything else.
        LoadingDialogManager.showDialog(activity, false);
        ForgetPasswordBean forgetPasswordBean = new ForgetPasswordBean();
        forgetPasswordBean.captchaCode = captchaCode;
        verifyForgetPassword(forgetPasswordBean, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onError(int ret, ForgetPasswordBean forgetPasswordBean) {
                LoadingDialogManager.dismissDialog();
                switch (ret) {
                    // 99560 replaces the server message with a local string, then falls through to
                    // the same toast-and-reload path as 99701 and 99703.
                    case 99560:
                        forgetPasswordBean.errorMsg = context.getString(AuthStringKeys.CAPTCHA_VERIFY_FAILED);
                    case 99701:
                    case 99703:
                        ToastHelper.showAltText(context, forgetPasswordBean.errorMsg, Toast.LENGTH_SHORT);
                        // Input is cleared and a new image fetched, so the user retries against a
                        // fresh captcha without leaving the dialog.
                        captchaDialog.clearInput();
                        loadCaptchaImage(activity, captchaDialog, callback);
                        return;
                    default:
                        // Any other code closes the dialog and reports an empty token, which the
                        // callback contract treats as failure.
                        captchaDialog.dismiss();
                        if (callback != null) {
                            callback.onTokenReceived("");
                        }
                }
            }

            @Override
            public void onSuccess(ForgetPasswordBean forgetPasswordBean) {
                LoadingDialogManager.dismissDialog();
                if (callback != null) {
                    // Success hands back otpToken but does not dismiss the dialog; closing it is
                    // left to whoever holds the returned instance.
                    callback.onTokenReceived(forgetPasswordBean.otpToken);
                }
            }
        });
    }

    private void loadCaptchaImage(final BaseAuthActivity activity, final CaptchaInputDialog captchaDialog, final CaptchaCallback callback) {
        if (captchaDialog == null) {
            return;
        }
        captchaDialog.showLoader();
        requestCaptcha(new ForgetPasswordBean(), new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onError(int ret, ForgetPasswordBean response) {
                captchaDialog.hideLoader();
                switch (ret) {
                    case 99701:
                    case 99703:
                        // Clear the captcha image and show the error; the callback is not invoked for these codes
                        captchaDialog.setCaptcha(null);
                        ToastHelper.showAltText(activity, response.errorMsg, Toast.LENGTH_SHORT);
                        return;
                    // Unlike the verify path, other errors here report an empty token but leave
                    // the dialog open.
                    default:
                        if (callback != null) {
                            callback.onTokenReceived("");
                        }
                }
            }

            @Override
            public void onSuccess(ForgetPasswordBean captchaDialogInfo) {
                captchaDialog.hideLoader();
                captchaDialog.setCaptcha(CaptchaImageDecoder.decodeBase64(captchaDialogInfo.captchaImage));
            }
        });
    }

    /**
     * Interface to get the captcha code verification result
     */
    public interface CaptchaCallback {
        /**
         * @param token OTP token on success, or an empty string on failure.
         */
        void onTokenReceived(String token);
    }

    private void requestCaptcha(ForgetPasswordBean forgetPasswordBean, PasswordCallback<ForgetPasswordBean> callback) {
        api.genCaptcha(forgetPasswordBean, callback);
    }

    private void verifyForgetPassword(ForgetPasswordBean forgetPasswordBean, PasswordCallback<ForgetPasswordBean> callback) {
        api.verifyCaptcha(forgetPasswordBean, callback);
    }

    public CaptchaInputDialog createCaptchaDialog(final Context context, final CaptchaCallback callback) {
        // A BaseAuthActivity is required because the loading dialog is attached to it; any other
        // context gets null and no captcha is requested.
        if (!(context instanceof BaseAuthActivity)) {
            return null;
        }
        final BaseAuthActivity activity = (BaseAuthActivity) context;
        final CaptchaInputDialog mCaptchaDialog = new CaptchaInputDialog(context, ActionCodes.ACTION_CODE_ENROLL);
        mCaptchaDialog.setRefreshListener(() -> retryCaptcha(activity, mCaptchaDialog, callback));
        mCaptchaDialog.setSubmitListener(captchaCode -> verifyCaptchaCode(activity, callback, context, mCaptchaDialog, captchaCode));
        LoadingDialogManager.showDialog(activity, false);
        requestCaptcha(new ForgetPasswordBean(), new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onError(int ret, ForgetPasswordBean response) {
                LoadingDialogManager.dismissDialog();
                // On 99701 or 99703 only a toast appears: this branch neither shows the dialog nor
                // informs the callback.
                switch (ret) {
                    case 99701:
                    case 99703:
                        ToastHelper.showAltText(context, response.errorMsg, Toast.LENGTH_SHORT);
                        return;
                    default:
                        if (callback != null) {
                            callback.onTokenReceived("");
                        }
                }
            }

            @Override
            public void onSuccess(ForgetPasswordBean captchaDialogInfo) {
                LoadingDialogManager.dismissDialog();
                mCaptchaDialog.setCaptcha(CaptchaImageDecoder.decodeBase64(captchaDialogInfo.captchaImage));
                // The only call to show in this class, so the dialog becomes visible only after a
                // first captcha loads successfully.
                mCaptchaDialog.show();
            }
        });
        // Returned however the fetch ends, so the caller may hold a dialog that is never shown.
        return mCaptchaDialog;
    }
}
