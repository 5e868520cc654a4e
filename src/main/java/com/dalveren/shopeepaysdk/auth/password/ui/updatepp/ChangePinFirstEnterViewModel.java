/*
 * Holds the state of the first PIN entry: it encrypts the typed PIN, stores it on the setup bean
 * and asks PasswordRepository for a strength check. The outcome reaches the fragment through three
 * Boolean LiveData fields: navigateNext for an acceptable PIN, weakPin for a weak one and
 * errorLiveData for a failed check. initialize must run before submitFirstPin, because submissions
 * are dropped while the bean is null.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.updatepp;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.ui.component.toast.ToastHelper;

public class ChangePinFirstEnterViewModel extends AndroidViewModel {

    /**
     * The same object the fragment later forwards to the re-enter screen, which reads
     * pinEncryptedFirstInput from it.
     */
    public SetupPswBean setupPswBean;

    public MutableLiveData<Boolean> navigateNextLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> weakPinLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();

    public ChangePinFirstEnterViewModel(Application application) {
        super(application);
    }

    public void submitFirstPin(String inputPin) {
        if (setupPswBean == null) {
            return;
        }
        PasswordRepository passwordRepository = new PasswordRepository();
        String encryptedPin = passwordRepository.encryptPin(inputPin);
        // Stored before the check, so it is set even when the PIN proves weak or the call fails;
        // the next entry overwrites it.
        setupPswBean.pinEncryptedFirstInput = encryptedPin;
        passwordRepository.checkPinStrength(setupPswBean, new PasswordCallback<SetupPswBean>() {
            @Override
            public void onError(int errorCode, SetupPswBean result) {
                errorLiveData.setValue(true);
                // The toast shows the errorMsg of the bean passed to onError.
                ToastHelper.showAltText(getApplication(), result.errorMsg, android.widget.Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(SetupPswBean result) {
                if (result.isWeakPin) {
                    weakPinLiveData.setValue(true);
                } else {
                    navigateNextLiveData.setValue(true);
                }
            }
        });
    }

    public void initialize(SetupPswBean setupPswBean) {
        this.setupPswBean = setupPswBean;
        navigateNextLiveData.setValue(false);
        weakPinLiveData.setValue(false);

    }
}
