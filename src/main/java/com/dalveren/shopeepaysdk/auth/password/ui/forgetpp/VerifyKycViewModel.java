/*
 * Runs the KYC check of the forget-password flow. setForgetPasswordBean stores the bean and
 * publishes its kycParam.kyc_fields for the form. verifyKyc sends the stored bean, as it stands at
 * that moment, through PasswordRepository.verifyForForgettingPin. It then reports loading, puts
 * the returned bean in result on success, or puts the error code and message in separate LiveData
 * on failure.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.KycFieldsBean;
import com.dalveren.shopeepaysdk.common.util.DebugLogger;
import com.dalveren.shopeepaysdk.common.util.SingleLiveEvent2;

import java.util.List;

/**
 * Forget password 验证kyc
 */
public class VerifyKycViewModel extends ViewModel {
    private PasswordRepository repository = new PasswordRepository();
    private ForgetPasswordBean forgetPasswordBean;
    private MutableLiveData<List<KycFieldsBean>> kycFields = new MutableLiveData<>();
    private SingleLiveEvent2<Boolean> loading = new SingleLiveEvent2<>();
    private SingleLiveEvent2<Integer> errorCode = new SingleLiveEvent2<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private SingleLiveEvent2<ForgetPasswordBean> result = new SingleLiveEvent2<>();

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public ForgetPasswordBean getForgetPasswordBean() {
        return forgetPasswordBean;
    }

    public LiveData<List<KycFieldsBean>> getKycFields() {
        return kycFields;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<ForgetPasswordBean> getResult() {
        return result;
    }

    public void verifyKyc() {
        loading.setValue(true);

        // verifyKyc must come after setForgetPasswordBean; otherwise the repository receives a
        // null bean.
        repository.verifyForForgettingPin(forgetPasswordBean, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onSuccess(ForgetPasswordBean request) {
                // Both calls are postValue, so the result reaches observers on the main thread
                // even if the repository calls back elsewhere.
                loading.postValue(false);
                result.postValue(request);
            }

            @Override
            public void onError(int code, ForgetPasswordBean data) {
                // loading is posted, but errorCode and errorMessage use setValue, which delivers
                // at once. Observers therefore see the error before loading turns false, and this
                // callback must run on the main thread.
                loading.postValue(false);
                errorCode.setValue(code);
                errorMessage.setValue(data.errorMsg);
            }
        });
        // After the request starts, the bean is written as JSON with Gson to the debug log.
        DebugLogger.debug("VerifyKycViewModel", new Gson().toJson(forgetPasswordBean).toString());
    }

    public void setForgetPasswordBean(ForgetPasswordBean forgetPasswordBean) {
        // A null bean is ignored and any earlier bean and fields stay in place.
        if (forgetPasswordBean == null) {
            return;
        }

        this.forgetPasswordBean = forgetPasswordBean;
        // kycFields is published only when kycParam is present; otherwise observers receive no
        // value at all.
        if (forgetPasswordBean.kycParam != null) {
            kycFields.setValue(forgetPasswordBean.kycParam.kyc_fields);
        }
    }
}
