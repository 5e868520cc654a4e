/*
 * Handles replies to both logout and account-removal requests, telling them apart by the cached
 * request stored under the reply's request id. A successful LogoutRequest runs the component's
 * logout processor, posts LOGOUT_SUCCESS and emits a logged-out status on the SDK bus. A
 * successful LogoutRequest2 posts REMOVE_ACCOUNT_SUCCESS with its user id. Server and request
 * failures both go through postLogoutError, which removes the cached request too. LogoutHandler
 * records the logout time that completeLogin later compares against the switch-account expiry.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.login.LogoutRequest;
import com.dalveren.app.network.request.login.LogoutRequest2;
import com.dalveren.app.sdk.events.LoginStatusEvent;
import com.dalveren.app.sdk.ext.EventEmitterKt;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.sdk.ShopeeSdk;

import java.io.IOException;

public class LogoutProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        completeRequest(res.requestid);

        // A non-zero errcode returns here, so postLogoutError removes the cached request instead
        // of the success path.
        if (res.errcode != 0) {
            ResponseCommonData errorData = new ResponseCommonData(res.errcode, res.err_message, res);
            postLogoutError(res.requestid, errorData);
            return;
        }

        // success
        NetworkRequest request = TransientCache.getInstance().removeRequest(res.requestid);

        // If the cached entry is neither type, for example when it is already gone, nothing is
        // posted.
        if (request instanceof LogoutRequest) {
            ShopeeApplication.get().getComponent().logoutProcessor().logout();
            EventBus.post("LOGOUT_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(), EventBus.BusType.NETWORK_BUS);
            EventEmitterKt.emit(
                    ShopeeSdk.getEventBus(),
                    new LoginStatusEvent(false)
            );
        } else if (request instanceof LogoutRequest2) {
            int userId = ((LogoutRequest2) request).getUserId();
            EventBus.post("REMOVE_ACCOUNT_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(userId),
                    EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public void onRequestFailed(String requestId) {
        // The message and response are null here, so REMOVE_ACCOUNT_FAILURE listeners get no
        // response object when the request fails.
        ResponseCommonData errorData = new ResponseCommonData(-100, null, null);
        postLogoutError(requestId, errorData);
    }

    private void postLogoutError(String requestId, ResponseCommonData errorData) {
        NetworkRequest request = TransientCache.getInstance()
                .removeRequest(requestId);

        if (request instanceof LogoutRequest) {
            // LOGOUT_FAIL carries only the error code, while REMOVE_ACCOUNT_FAILURE carries the
            // whole ResponseCommonData.
            EventBus.post("LOGOUT_FAIL", new com.ixtefen.android.appkit.eventbus.EventBusEvent(errorData.errorCode),
                    EventBus.BusType.NETWORK_BUS);
        } else if (request instanceof LogoutRequest2) {
            EventBus.post("REMOVE_ACCOUNT_FAILURE", new com.ixtefen.android.appkit.eventbus.EventBusEvent(errorData),
                    EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public int getCommandId() {
        return 165;
    }

    public static class LogoutHandler {
        private final ShopStore tokenStore;
        private final UserLoginStore userLoginStore;
        private final UnreadStore accountCleanup;

        public LogoutHandler(
                ShopStore tokenStore,
                UserLoginStore userLoginStore,
                UnreadStore accountCleanup
        ) {
            this.tokenStore = tokenStore;
            this.userLoginStore = userLoginStore;
            this.accountCleanup = accountCleanup;
        }

        public void logout() {
            // Written before the stores are cleared. completeLogin reads this time in its expiry
            // check on the next first login from user id 0.
            userLoginStore.setPreviousLogoutTime(System.currentTimeMillis());
            tokenStore.clear();
            accountCleanup.reset();
        }
    }
}
