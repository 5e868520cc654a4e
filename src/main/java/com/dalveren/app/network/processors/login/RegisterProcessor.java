/*
 * Handles a registration reply by passing it to a RegisterHandler taken from the application
 * component. On errcode 0 the handler persists the response as login type 1, reloads the login
 * session and usually issues a follow-up login with the stored token and device id. It then sets
 * the skip-wallet flag and posts REGISTER_SUCCESS. A non-zero errcode posts REGISTER_ERROR, and a
 * request failure posts it with errcode -100.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.helper.LoginResponseHelper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.login.BaseLoginRequest;
import com.dalveren.app.network.request.login.RegisterRequest;
import com.dalveren.app.ui.auth2.data.WalletRedirect;
import com.dalveren.app.util.LoginUserHelper;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class RegisterProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        completeRequest(res.requestid);

        // Called for every parsed reply; the errcode check happens inside onRegisterSuccess.
        getRegisterProcessor().onRegisterSuccess(res);
    }

    @Override
    public void onRequestFailed(String requestId) {
        getRegisterProcessor().onRegisterError();
    }

    private RegisterHandler getRegisterProcessor() {
        return ShopeeApplication.get().getComponent().newRegisterProcessor();
    }

    @Override
    public int getCommandId() {
        return 12;
    }

    public static class RegisterHandler {
        private final DeviceStore accountStore;

        public RegisterHandler(DeviceStore accountStore) {
            this.accountStore = accountStore;
        }

        private boolean isSuccess(ResponseCommon res) {
            boolean success = res.errcode == 0;

            if (!success) {
                postRegisterError(res);
            }
            return success;
        }

        private void postRegisterError(ResponseCommon res) {
            EventBus.post("REGISTER_ERROR",
                    new com.ixtefen.android.appkit.eventbus.EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)),
                    EventBus.BusType.NETWORK_BUS);
        }

        public void onRegisterSuccess(ResponseCommon res) {
            if (!isSuccess(res))
                return;

            // Persisted as type 1 with a null user login store, unlike completeLogin, which passes
            // its UserLoginStore.
            LoginResponseHelper.persistLoginWithStore(res, 1, null);
            LoginSessionManager.reloadStore();

            NetworkRequest request = TransientCache.getInstance().removeRequest(res.requestid);
            // Read only after the response is persisted and the session store reloaded.
            String mid = LoginUserHelper.getLoginToken();

            // The follow-up login is skipped only for a RegisterRequest flagged as legacy signup.
            // A missing entry or any other request type still logs in: a null request makes
            // instanceof false, so the negated test is true.
            if (!(request instanceof RegisterRequest) || !((RegisterRequest) request).isLegacySignup()) {
                new BaseLoginRequest().requestLogin(UserStore2.getInstance(), accountStore.getDeviceId(), true, mid);
            }

            // Set on every successful registration, whether or not a login was issued.
            WalletRedirect.setSkipWalletFlag(true);

            EventBus.post("REGISTER_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(res), EventBus.BusType.NETWORK_BUS);
        }

        public void onRegisterError() {
            ResponseCommon.Builder builder = new ResponseCommon.Builder();
            builder.errcode = -100;
            postRegisterError(builder.build());
        }
    }
}
