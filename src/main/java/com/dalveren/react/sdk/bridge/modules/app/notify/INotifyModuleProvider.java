package com.dalveren.react.sdk.bridge.modules.app.notify;

import com.google.gson.JsonObject;

/**
 * Receives the notifications a page sends to the app, by type with a JSON message.
 */
public interface INotifyModuleProvider {

    void notifyAppEvent(String notifyType, JsonObject notifyMessage);
}
