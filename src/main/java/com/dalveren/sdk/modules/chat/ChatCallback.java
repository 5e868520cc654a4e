package com.dalveren.sdk.modules.chat;

/**
 * A callback the host registers for plug-in message views under an id (see CallbackRegistry);
 * views cast it to the kind they expect.
 */
public interface ChatCallback {
}
