package com.dalveren.web.sdk.bridge.internal;

import android.text.TextUtils;

public class WebPromise<T> {

    /**
     * constructor for promise
     * @param callbackId a unique id it has
     */
    WebPromise(String callbackId, BridgeEmitter emitter){
        this.callbackId = callbackId;
        this.emitter = emitter;
    }

    /**
     * response back to the webview
     * @param t
     */
    public void respond(T t){
        // With a null or empty callbackId, respond sends nothing and does not throw.
        if(!TextUtils.isEmpty(callbackId)){
            emitter.sendResponse(callbackId,t);
        }
    }

    private final String callbackId;

    private final BridgeEmitter emitter;
}
