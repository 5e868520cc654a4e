/*
 * Handles the web bridge call showToast, which accepts two payload shapes: flat message and
 * iconType fields, or a nested toast object. Either shape becomes a ToastPayload, is shown through
 * the injected ToastController, and is answered with a ToastResult via sendResponse.
 */
package com.dalveren.addon.toast.bridge.web;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.addon.toast.ToastController;
import com.dalveren.addon.toast.proto.ToastPayload;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.addon.toast.proto.legacy.LegacyToastPayload;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

public class WebToastBridge extends BridgeModule<LegacyToastPayload, ToastResult> {

    private final ToastController toastProvider;

    public WebToastBridge(Context context,
                          ToastController toastProvider) {
        super(context, LegacyToastPayload.class, ToastResult.class);
        this.toastProvider = toastProvider;
    }

    @Override
    protected void onBridgeCalled(LegacyToastPayload payload) {
        // With no nested toast, the flat fields are used and the payload itself is passed on,
        // which works because LegacyToastPayload extends ToastPayload.
        if (payload.getToast() == null) {
            // A null or empty flat message yields failure, and nothing is shown.
            if (!TextUtils.isEmpty(payload.getMessage())) {
                toastProvider.show(getContext(), payload);
                sendResponse(ToastResult.success());
            } else {
                sendResponse(ToastResult.failure());
            }
            return;
        }
        if (payload.getToast() != null) {
            // In the nested form, message and icon type are copied from the nested toast into a
            // new ToastPayload, and any flat fields sent alongside are dropped.
            ToastPayload toastPayload = new ToastPayload.Builder()
                    .setMessage(payload.getToast().getMessage())
                    .setIconType(payload.getToast().getIconType())
                    .build();
            toastProvider.show(getContext(), toastPayload);
            sendResponse(ToastResult.success());
            return;
        }
        sendResponse(ToastResult.failure());
    }

    @Override
    public String getModuleName() {
        // This matches the React method name showToast, not the React module name GAToast.
        return "showToast";
    }
}
