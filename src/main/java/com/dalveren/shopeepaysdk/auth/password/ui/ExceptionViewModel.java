/*
 * Completes an ExceptionBean's display fields from its exception type and publishes it through
 * LiveData for ExceptionActivity to render.
 */
package com.dalveren.shopeepaysdk.auth.password.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.shopeepaysdk.auth.DrawableIds;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;

public class ExceptionViewModel extends AndroidViewModel {

    public MutableLiveData<ExceptionBean> exceptionLiveData = new MutableLiveData<>();

    public ExceptionViewModel(Application application) {
        super(application);
    }

    public void prepare(ExceptionBean exceptionBean) {
        // Type 1 gets the contact-service title, label, icon and button type 1; type 2 gets the
        // forget-password set and button type 2. Any other type keeps the values that came in the
        // parcel. The bean is changed in place, so the activity's own reference sees these values.
        switch (exceptionBean.exceptionType) {
            case 1:
                exceptionBean.titleResId = AuthStringKeys.contactServiceExceptionTitle;
                exceptionBean.labelResId = AuthStringKeys.contactServiceExceptionLabel;
                exceptionBean.supportBtnType = 1;
                exceptionBean.icon = DrawableIds.contactServiceExceptionIcon;
                break;
            case 2:
                exceptionBean.titleResId = AuthStringKeys.forgetPasswordExceptionTitle;
                exceptionBean.labelResId = AuthStringKeys.forgetPasswordExceptionLabel;
                exceptionBean.supportBtnType = 2;
                exceptionBean.icon = DrawableIds.forgetPasswordExceptionIcon;
                break;
            default:
                break;
        }

        // setValue must be called on the main thread. Active observers receive the bean right
        // away, and others receive it once they become active.
        exceptionLiveData.setValue(exceptionBean);
    }


}
