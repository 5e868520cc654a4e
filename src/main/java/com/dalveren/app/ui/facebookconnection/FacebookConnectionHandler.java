package com.dalveren.app.ui.facebookconnection;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.BindAccountRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Connects the signed-in account to Facebook: signs in to Facebook when no token is held (the
 * login result comes back through {@link #onActivityResult}), then binds the token to the account
 * (command 92) and reports the server's answer (BIND_ACCOUNT_SUCCESS / BIND_ACCOUNT_FAIL, handed
 * on by {@link FacebookConnectionEventHandler}) to the screen's callback.
 */
public class FacebookConnectionHandler {

    /** What the screen shows while a connection runs and how it ended. */
    public interface FacebookConnectionCallback {
        void showProgress();

        void hideProgress();

        void onSuccess(String message);

        void onError(int errorMsgResId);
    }

    private final LifecycleManager lifecycleManager;
    private final NetworkEventBus eventBus;
    private final FacebookConnectionCallback callback;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final EventBusRegistration registration;
    private BindAccountRequest bindRequest;
    private boolean registered;
    private boolean loginListened;

    public FacebookConnectionHandler(LifecycleManager lifecycleManager, NetworkEventBus eventBus,
            FacebookConnectionCallback callback) {
        this.lifecycleManager = lifecycleManager;
        this.eventBus = eventBus;
        this.callback = callback;
        this.registration = EventHandlerFactory.forFacebookConnectionHandler(this);
    }

    /** The Facebook login's answer; registered at the first connect, when the SDK is up. */
    private void listenToLogin() {
        if (loginListened) {
            return;
        }
        loginListened = true;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                bind(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                FacebookConnectionHandler.this.callback.hideProgress();
            }

            @Override
            public void onError(FacebookException error) {
                FacebookConnectionHandler.this.callback.hideProgress();
                FacebookConnectionHandler.this.callback.onError(R.string.sp_facebook_bind_error);
            }
        });
    }

    /** Binds the held Facebook token, or signs in to Facebook first when there is none. */
    public void connect(Activity activity) {
        callback.showProgress();
        FacebookManager facebook = FacebookManager.getInstance();
        if (facebook.isLoggedIn()) {
            bind(facebook.getAccessToken());
        } else {
            listenToLogin();
            facebook.login(activity);
        }
    }

    /** Hands the Facebook login screen's result to the SDK, which calls back with the token. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        registration.registerUI();
    }

    public void onPause() {
        registration.unregisterUI();
    }

    public void onDestroy() {
        stopListening();
        if (loginListened) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
            loginListened = false;
        }
    }

    private void bind(String accessToken) {
        if (!registered) {
            registration.register();
            registered = true;
        }
        bindRequest = new BindAccountRequest();
        bindRequest.setFbAccessToken(accessToken);
    }

    private void stopListening() {
        if (registered) {
            registration.unregister();
            registered = false;
        }
    }

    /** Whether the answer is the one to this handler's bind request. */
    private boolean isOwnResponse(ResponseCommon response) {
        return bindRequest != null && response != null
                && bindRequest.getRequestInfo().getId().equals(response.requestid);
    }

    void onBindSuccess(ResponseCommon response) {
        if (!isOwnResponse(response)) {
            return;
        }
        bindRequest = null;
        stopListening();
        callback.hideProgress();
        callback.onSuccess(response.err_message);
    }

    void onBindFailure(ResponseCommonData data) {
        if (!isOwnResponse(data.response)) {
            return;
        }
        bindRequest = null;
        stopListening();
        callback.hideProgress();
        callback.onError(R.string.sp_facebook_bind_error);
    }
}
