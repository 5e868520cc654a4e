/*
 * Exposes the offline data store to web content as the bridge module OWADataStore. Each
 * WebOfflineRequest goes to a RequestHandler, and the handler's JSON result returns in a
 * WebDataJsonObjectResponse. While the view is shown, the module also listens on the default
 * EventBus and emits each EventEntity to the page as a named bridge event.
 */
package com.dalveren.sz.offlinemanager.bridge;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.sz.offlinemanager.bridge.entity.EventEntity;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.common.WebDataJsonObjectResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineBridgeModule extends BridgeModule<WebOfflineRequest, WebDataJsonObjectResponse> {

    private RequestHandler bridgeManager;

    public OfflineBridgeModule(Context context, RequestHandler bridgeManager) {
        this(context, WebOfflineRequest.class, WebDataJsonObjectResponse.class);
        this.bridgeManager = bridgeManager;
    }

    /**
     * Leaves bridgeManager null, so a module built only through this constructor answers every
     * call with error 1.
     */
    public OfflineBridgeModule(Context context, Class<WebOfflineRequest> requestType, Class<WebDataJsonObjectResponse> responseType) {
        super(context, requestType, responseType);
    }

    @Override
    public String getModuleName() {
        return "OWADataStore";
    }

    @Override
    protected void onBridgeCalled(WebOfflineRequest request) {
        WebDataJsonObjectResponse response = new WebDataJsonObjectResponse();
        // A present handler yields error 0 with its data; without one the error is 1 and no data
        // is set.
        response.setError(bridgeManager != null ? 0 : 1);
        if (bridgeManager != null)
            response.setData(bridgeManager.handle(request));
        sendResponse(response);
    }

    @Override
    public void onHideView() {
        super.onHideView();

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onShowView() {
        super.onShowView();
        // The isRegistered checks are needed because EventBus rejects a second register of the
        // same subscriber; events posted while the view is hidden never reach this module.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN delivery moves posts from any thread onto the main thread before the emitter is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyJs(EventEntity entity) {
        getEmitter().emitEvent(BridgeMessage.forEvent(entity.getHandleName(), entity.getEventData()));
    }

    public interface RequestHandler{
        JsonObject handle(WebOfflineRequest request);
    }

}
