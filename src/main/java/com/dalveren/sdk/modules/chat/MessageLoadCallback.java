/*
 * Receives loaded payloads in a map keyed by long identifiers.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import java.util.Map;

public interface MessageLoadCallback<T extends Message> {

    void onMessagesLoaded(Map<Long, T> messageMap);
}
