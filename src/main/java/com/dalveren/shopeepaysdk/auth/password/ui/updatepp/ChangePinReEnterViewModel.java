/*
 * Checks the retyped PIN against the first entry and, on a match, submits the setup bean through
 * PasswordRepository. Both PINs are compared in encrypted form, so a match depends on encryptPin
 * giving the same output for the same input. updatePpType picks the call: 1 uses setPin, 2
 * changePin, 3 setPinForForgetting, and any other value submits nothing. The outcome goes out as
 * pinMatch (result of the compare), loading (true on success, false on failure) and retry (error
 * codes routed to the exception flow).
 */
package com.dalveren.shopeepaysdk.auth.password.ui.updatepp;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.ui.component.toast.ToastHelper;

public class ChangePinReEnterViewModel extends AndroidViewModel {

    /**
     * Set by the fragment before any submit. pinEncryptedFirstInput is always filled, because the
     * first step only navigates after storing it.
     */
    public SetupPswBean setupPswBean;

    public MutableLiveData<Boolean> pinMatchLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> retryLiveData = new MutableLiveData<>();
    public ChangePinReEnterViewModel(Application application) {
        super(application);
    }

    public void setSetupPswBean(SetupPswBean setupPswBean) {
        this.setupPswBean = setupPswBean;
    }

    public void submitReInput(String inputPin) {
        PasswordRepository passwordRepository = new PasswordRepository();
        String encryptedPin = passwordRepository.encryptPin(inputPin);

        if (setupPswBean == null) {
            return;
        }

        // Stored even on a mismatch; the next attempt overwrites it.
        setupPswBean.pinEncryptedReInput = encryptedPin;

        if (!setupPswBean.pinEncryptedFirstInput.equals(encryptedPin)) {
            pinMatchLiveData.setValue(false);
        } else {
            // Posted before the request starts, so the fragment resets the hint but keeps the
            // loading dialog while the call runs.
            pinMatchLiveData.setValue(true);
            switch (setupPswBean.updatePpType) {
                case 1:
                    passwordRepository.setPin(setupPswBean, new PasswordCallback<SetupPswBean>(){
                        @Override
                        public void onError(int errorCode, SetupPswBean result) {
                            // false is set before handleError, so the fragment dismisses the
                            // dialog and restores the hint before any retry event reaches it.
                            loadingLiveData.setValue(false);
                            handleError(errorCode, result);
                        }

                        @Override
                        public void onSuccess(SetupPswBean result) {
                            loadingLiveData.setValue(true);
                        }
                    });
                    break;
                case 2:
                    passwordRepository.changePin(setupPswBean, new PasswordCallback<SetupPswBean>(){
                        @Override
                        public void onError(int errorCode, SetupPswBean result) {
                            loadingLiveData.setValue(false);
                            handleError(errorCode, result);
                        }

                        @Override
                        public void onSuccess(SetupPswBean result) {
                            loadingLiveData.setValue(true);
                        }
                    });
                    break;
                case 3:
                    passwordRepository.setPinForForgetting(setupPswBean, new PasswordCallback<SetupPswBean>(){
                        @Override
                        public void onError(int errorCode, SetupPswBean result) {
                            loadingLiveData.setValue(false);
                            handleError(errorCode, result);
                        }

                        @Override
                        public void onSuccess(SetupPswBean result) {
                            loadingLiveData.setValue(true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    // error codes 17 and 2 are reported through the exception flow, all others as a toast
    private void handleError(int errorCode, SetupPswBean result) {
        // For example, code 17 sets exceptionType 1 and code 2 sets 2; the fragment maps these to
        // error codes 6 and 5.
        if (errorCode == 17 || errorCode == 2) {
            if (errorCode == 17) {
                setupPswBean.exceptionType = 1;
            } else if (errorCode == 2) {
                setupPswBean.exceptionType = 2;
            }
            retryLiveData.setValue(true);
        } else {
            ToastHelper.showAltText(getApplication(), result.errorMsg, android.widget.Toast.LENGTH_SHORT);
        }
    }
}
