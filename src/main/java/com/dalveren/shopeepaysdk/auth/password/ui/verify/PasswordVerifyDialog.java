/*
 * Shows a bottom-anchored dialog that collects a six-digit PIN, encrypts it through
 * PasswordRepository, sends it for verification and reports the outcome through a static
 * PasswordCallback. When the passcode view reports six digits, the dialog shows loading. A success
 * reply dismisses the dialog and calls onSuccess. An error reply resets the input and handles the
 * code with a toast, inline text or a PasswordManager exception screen whose result goes to the
 * callback. verifyBean has to be set before the dialog starts, because onStart, cancel, back and
 * verification all read it.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.verify;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.shopeepaysdk.auth.StyleIds;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.databinding.PasscodeBinding;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.PswVerifyBean;
import com.dalveren.shopeepaysdk.auth.password.ui.view.PasscodeControlView;
import com.dalveren.shopeepaysdk.auth.safekeyboard.SecureKeyboardView;
import com.dalveren.ui.component.toast.ToastHelper;

public class PasswordVerifyDialog extends DialogFragment {

    /**
     * This is static, so the callback is shared by every instance. Setting it on one dialog
     * replaces it for all, and onDestroy of the instance that set it last clears it.
     */
    private static PasswordCallback<PswVerifyBean> passwordCallback;
    /**
     * Records which instance last called setPasswordCallback, so onDestroy of an older dialog
     * leaves a callback set by a newer one in place.
     */
    private static PasswordVerifyDialog callbackOwner;

    /**
     * Created in onCreate. It encrypts the typed PIN and runs the verify request.
     */
    private PasswordRepository passwordCore;

    /**
     * Holds the request and its state. Its error field is read in onStart and written by the
     * forget-password and exception-screen results. Its scenario decides whether the
     * forget-password button is shown.
     */
    private PswVerifyBean verifyBean;
    /**
     * Assigned in onCreateView and nulled in onDestroyView. Asynchronous replies check it for null
     * before they touch any view.
     */
    private PasscodeBinding binding;

    public static PasswordVerifyDialog newInstance() {
        return new PasswordVerifyDialog();
    }

    /**
     * Starts PasswordManager's forget-password flow and clears the typed digits at once, without
     * waiting for a result. Errors 3 and 17 are stored in verifyBean.error and forwarded with
     * their message. Error 6 is ignored. Any other code only shows a toast, and a success result
     * does nothing here.
     */
    private void onForgetPassword(View view) {
        PasswordManager.getInstance().forgetPassword(getActivity(), new ICallback<ForgetPasswordResult>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                switch (errorCode) {
                    case 3:
                    case 17:
                        // Once 3 or 17 is stored here, onStart dismisses the dialog straight away
                        // if it is started again with this bean.
                        verifyBean.error = errorCode;
                        if (passwordCallback != null) {
                            verifyBean.errorMsg = errorMessage;
                            passwordCallback.onError(errorCode, verifyBean);
                        }
                        break;
                    case 6:
                        break;
                    default:
                        ToastHelper.showAltText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onSuccess(ForgetPasswordResult pswVerifyBean) {

            }
        });
        binding.passcodeView.clearPassword();
    }

    /**
     * Dismisses first and then reports code 6 with the unchanged verifyBean. The back key in
     * onCreateView runs the same pair of steps.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (passwordCallback != null) {
            passwordCallback.onError(6, verifyBean);
        }
    }

    /**
     * Tapping the root view hides the secure keyboard. Tapping the password field shows it again
     * (see onViewCreated).
     */
    private void onKeyboardClick(View view) {
        binding.keyboardView.hide();
    }

    @Override
    public void dismiss() {
        // The isAdded guard turns a second call, such as one from a late verify reply, into a
        // no-op.
        if (isAdded()) {
            // Queues a 300 ms delayed focus clear on the passcode field before the fragment is
            // removed.
            binding.passcodeView.scheduleFocus(getActivity(), false);
            super.dismiss();
        }
    }

    public void setPasswordCallback(PasswordCallback<PswVerifyBean> callback) {
        passwordCallback = callback;
        callbackOwner = this;
    }

    public void setVerifyBean(PswVerifyBean bean) {
        verifyBean = bean;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wired here rather than in onCreateView because the listener captures passwordCore and
        // verifyBean, which are ready by this point.
        binding.passcodeView.setCompleteCallback(new PasscodeControlView.PasscodeInputListener() {
            @Override
            public void onDigitChanging(int position) {
                // Any edit hides the inline tip that error code 4 shows.
                binding.errorText.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                String psw = binding.passcodeView.getPassword();
                // The encrypted form is what goes into verifyBean for the request. The typed text
                // stays in the field until it is cleared.
                String pswEnc = passwordCore.encryptPin(psw);

                verifyBean.pswEncrypted = pswEnc;

                // Hides the dots, disables the field and runs the spinner until resetState in
                // onError, or until dismissal on success.
                binding.passcodeView.showLoading();

                passwordCore.verifyPassword(verifyBean, new PasswordCallback<PswVerifyBean>() {
                    @Override
                    public void onError(int errorCode, PswVerifyBean verifyResult) {
                        // A reply after the dialog is gone (back or cancel already reported
                        // code 6) is dropped: there is no view and no activity left to show it.
                        if (binding == null) {
                            return;
                        }
                        // Every error re-enables and empties the field so the user can type the
                        // PIN again.
                        binding.passcodeView.resetState();
                        binding.passcodeView.clearPassword();
                        switch (errorCode) {
                            // Codes not listed below show the server message as a toast and keep
                            // the dialog open.
                            default:
                                if (getActivity() != null) {
                                    ToastHelper.showAltText(getActivity(), verifyResult.errorMsg, Toast.LENGTH_SHORT);
                                }
                                break;
                            // Opens a type 1 exception screen. Its error result is forwarded to
                            // the callback.
                            case 3:
                            case 17:
                                ExceptionBean bean = new ExceptionBean();
                                bean.errorCode = errorCode;
                                bean.exceptionType = 1;
                                bean.info = verifyResult.errorMsg;

                                PasswordManager.getInstance().showException(getActivity(), bean, new ICallback() {
                                    @Override
                                    public void onError(int errorCode, String errorMessage) {
                                        // The code is stored on the dialog's own verifyBean, which
                                        // onStart reads, while the callback receives verifyResult
                                        // carrying the replaced message.
                                        verifyBean.error = errorCode;
                                        if (passwordCallback != null) {
                                            verifyResult.errorMsg = errorMessage;
                                            passwordCallback.onError(errorCode, verifyResult);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object o) {

                                    }
                                });

                                break;
                            // Works like the 3/17 case but uses exception type 2 and also passes
                            // the reply's scenario.
                            case 2:
                                bean = new ExceptionBean();
                                bean.exceptionType = 2;
                                bean.errorCode = errorCode;
                                bean.info = verifyResult.errorMsg;
                                bean.scenario = verifyResult.scenario;

                                PasswordManager.getInstance().showException(getActivity(), bean, new ICallback() {
                                    @Override
                                    public void onError(int errorCode, String errorMessage) {
                                        verifyBean.error = errorCode;
                                        if (passwordCallback != null) {
                                            verifyResult.errorMsg = errorMessage;
                                            passwordCallback.onError(errorCode, verifyResult);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object o) {

                                    }
                                });

                                break;
                            // Keeps the dialog open and shows msgVerifyFailedTip inline. The next
                            // keystroke hides it through onDigitChanging.
                            case 4:
                                binding.errorText.setText(verifyResult.msgVerifyFailedTip);
                                binding.errorText.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(PswVerifyBean result) {
                        // Dismisses before onSuccess, in the same order as cancel and back.
                        dismiss();
                        if (passwordCallback != null) {
                            passwordCallback.onSuccess(result);
                        }
                    }
                });
            }
        });
        binding.forgetPasswordButton.setOnClickListener(this::onForgetPassword);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleIds.STYLE_DIALOG);

        passwordCore = new PasswordRepository();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FLAG_SECURE stops the system from capturing this window in screenshots or screen
        // recordings.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Done here because the no-title feature has to be requested before DialogFragment
        // installs the returned view as the window content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do nothing, so closing by the user goes through back or cancel,
        // both of which report to the callback.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed with true, so the dialog's default cancel handling does not
                // also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (passwordCallback != null) {
                        passwordCallback.onError(6, verifyBean);
                    }
                    return true;
                }

                return false;
            }
        });
        binding = PasscodeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared callback only if this instance set it last.
        if (callbackOwner == this) {
            passwordCallback = null;
            callbackOwner = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A bean that already carries error 2, 17 or 3 closes the dialog as soon as it starts,
        // instead of asking for the PIN.
        if (verifyBean.error == 2 || verifyBean.error == 17 || verifyBean.error == 3) {
            dismiss();
        } else {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            // The button is hidden for the two listed scenario values and shown for any other
            // value, including a null scenario, because equals(null) is false.
            if (!"26310dc9-3238-4ac0-a171-cccc07ff232c".equals(verifyBean.scenario) &&
                    !"c3782f07-d72a-4f58-93d0-111ff20a38ad".equals(verifyBean.scenario)) {
                binding.forgetPasswordButton.setVisibility(View.VISIBLE);
            } else {
                binding.forgetPasswordButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests focus on the passcode field after 300 ms, once the dialog window is up.
        binding.passcodeView.scheduleFocus(getActivity(), true);

        // 绑定输入
        SecureKeyboardView keyboardView = binding.keyboardView;
        SecureKeyboardView.KeyboardConfigBuilder builder = SecureKeyboardView.KeyboardConfigBuilder.create();
        builder.setType(1);
        // The secure keyboard writes into the passcode view's EditText, so each key press reaches
        // that view's TextWatcher, which draws the dots and fires onComplete.
        builder.setInput(binding.passcodeView.getPasswordField());
        keyboardView.setConfig(builder);

        // The keyboard starts visible. The root view and keyboardDismissArea hide it, and tapping
        // the field shows it.
        binding.keyboardView.show();
        binding.cancelButton.setOnClickListener(this::onCancelClick);

        binding.getRoot().setOnClickListener(this::onKeyboardClick);

        binding.keyboardDismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.keyboardView.hide();
            }
        });

        binding.passcodeView.getPasswordField().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.keyboardView.show();
            }
        });
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without showing if this instance is already added, or, from API 17 where
        // isDestroyed exists, if the manager has been destroyed.
        if (isAdded()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && manager.isDestroyed()) {
            return;
        }

        super.show(manager, tag);
    }
}
