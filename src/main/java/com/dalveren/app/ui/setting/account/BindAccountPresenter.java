/*
 * Drives the email-binding screen. It shows and hides loading on its EmailSettingView and turns
 * server responses into errors, a dialog or a jump to email verification. bindEmail records the
 * outgoing request so that the failure and success handlers act only on responses carrying that
 * request's id. onInit registers the event handlers and the "BIND_ACCOUNT_SUCCESS" network
 * callback, and onDestroy removes both, so the two must be called in pairs.
 */
package com.dalveren.app.ui.setting.account;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.BindAccountRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ResponseCommon;

public class BindAccountPresenter extends BasePresenter2<EmailSettingView> {
    private final NetworkEventBus appContext;
    /**
     * Null until the first bindEmail, and while it is null isValidResponse rejects every response.
     * Each bindEmail replaces it, so replies to an earlier request are then ignored.
     */
    AccountExistRequest bindRequest;
    /**
     * Runs on the network success callback: it hides loading and opens verification for the user's
     * email, without checking any request id.
     */
    private EventBusListener bindSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            BindAccountPresenter.this.view.hideLoading();
            BindAccountPresenter.this.view.openEmailVerification();
        }
    };
    private final EventBusRegistration eventBusRegistrar;

    public BindAccountPresenter(NetworkEventBus networkEventBus) {
        this.appContext = networkEventBus;
        this.eventBusRegistrar = EventHandlerFactory.forBindAccountPresenter(this);
    }

    @Override
    public void onDestroy() {
        this.eventBusRegistrar.unregister();
        this.appContext.unregisterNetworkCallback("BIND_ACCOUNT_SUCCESS", this.bindSuccessListener);
    }

    @Override
    public void onInit() {
        this.eventBusRegistrar.register();
        this.appContext.registerNetworkCallback("BIND_ACCOUNT_SUCCESS", this.bindSuccessListener);
    }

    public void requestVerifyEmail(String email) {
        new BindAccountRequest().setEmail(email);
    }

    public void bindEmail(String email) {
        this.view.showLoading();
        AccountExistRequest accountExistRequest = new AccountExistRequest();
        this.bindRequest = accountExistRequest;
        accountExistRequest.setEmail(email);
    }

    /**
     * A response that does not match is ignored entirely. For a matching one, a non-empty server
     * message wins. Otherwise code 4 calls submitEmail and returns without hiding loading or
     * showing an error, -100 gives the network error, 1 gives the invalid-format text, and any
     * other code gives the unknown error. For example, code 7 with an empty message shows the
     * unknown-error text.
     */
    void handleBindFailure(ResponseCommonData responseCommonData) {
        String message;
        if (isValidResponse(responseCommonData.response)) {
            if (!TextUtils.isEmpty(responseCommonData.message)) {
                message = responseCommonData.message;
            } else {
                int code = responseCommonData.code;
                if (code == 4) {
                    this.view.submitEmail();
                    return;
                } else if (code == -100) {
                    message = ResourceHelper.getString(R.string.sp_network_error);
                } else if (code != 1) {
                    message = ResourceHelper.getString(R.string.sp_unknown_error);
                } else {
                    message = ResourceHelper.getString(R.string.sp_invalid_email_format);
                }
            }
            this.view.hideLoading();
            this.view.showError(message);
        }
    }

    /**
     * Uses the same message mapping as handleBindFailure, but with no request-id check and no
     * special case for code 4, which here falls to the unknown error.
     */
    void handleErrorResponse(ResponseCommonData responseCommonData) {
        String message;
        if (!TextUtils.isEmpty(responseCommonData.message)) {
            message = responseCommonData.message;
        } else {
            int code = responseCommonData.code;
            if (code == -100) {
                message = ResourceHelper.getString(R.string.sp_network_error);
            } else if (code != 1) {
                message = ResourceHelper.getString(R.string.sp_unknown_error);
            } else {
                message = ResourceHelper.getString(R.string.sp_invalid_email_format);
            }
        }
        this.view.hideLoading();
        this.view.showError(message);
    }

    void handleBindSuccess(ResponseCommon responseCommon) {
        // Only a matching response counts; it ends loading and shows the try-another-email dialog.
        if (isValidResponse(responseCommon)) {
            this.view.hideLoading();
            this.view.showTryAnotherEmailDialog();
        }
    }

    // Only responses that answer this presenter's own bind request are handled.
    boolean isValidResponse(ResponseCommon responseCommon) {
        NetworkRequest networkRequest = this.bindRequest;
        return networkRequest != null && networkRequest.getRequestInfo().getId().equals(responseCommon.requestid);
    }
}
