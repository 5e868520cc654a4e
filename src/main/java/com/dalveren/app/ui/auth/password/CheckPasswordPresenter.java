/*
 * Drives the password check: submitPassword shows progress and fires the request without waiting,
 * and the outcome comes back through callbacks. The CHECK_PASSWORD_SUCCESS callback hides progress
 * and finishes the screen with its result, while handleCheckFailure is the target of
 * CheckPasswordEventHandler's failure listener. Both the registrar and the success callback are
 * subscribed in onInit and dropped in onDestroy.
 */
package com.dalveren.app.ui.auth.password;

import android.text.TextUtils;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.CheckPasswordRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

public class CheckPasswordPresenter extends BasePresenter2<CheckPasswordView> {
    private EventBusListener eventListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            CheckPasswordPresenter.this.view.hideProgress();
            CheckPasswordPresenter.this.view.finishWithResult();
        }
    };
    private final NetworkEventBus eventBus;
    private final EventBusRegistration registrar;

    public CheckPasswordPresenter(NetworkEventBus networkEventBus) {
        this.eventBus = networkEventBus;
        this.registrar = EventHandlerFactory.forCheckPasswordPresenter(this);
    }

    @Override
    public void onDestroy() {
        this.registrar.unregister();
        this.eventBus.unregisterNetworkCallback("CHECK_PASSWORD_SUCCESS", this.eventListener);
    }

    @Override
    public void onInit() {
        this.registrar.register();
        this.eventBus.registerNetworkCallback("CHECK_PASSWORD_SUCCESS", this.eventListener);
    }

    public void submitPassword(String password) {
        this.view.showProgress();
        new CheckPasswordRequest().updatePassword(password);
    }

    void handleCheckFailure(ResponseCommonData responseCommonData) {
        String str;
        String message;
        // A non-empty server message always wins; only without one is the error code mapped to a
        // local string.
        if (!TextUtils.isEmpty(responseCommonData.errorMessage)) {
            message = responseCommonData.errorMessage;
        } else {
            int errorCode = responseCommonData.errorCode;
            // Example: an empty message with errorCode 2 gives the incorrect-password text, -100
            // gives the network-error text, and any other code, such as 5, gives the unknown-error
            // text.
            if (errorCode == -100) {
                str = ResourceHelper.getString(R.string.sp_network_error);
            } else if (errorCode != 2) {
                str = ResourceHelper.getString(R.string.sp_unknown_error);
            } else {
                str = ResourceHelper.getString(R.string.sp_verify_password_incorrect_error);
            }
            message = str;
        }
        this.view.hideProgress();
        this.view.showError(message);
    }
}
