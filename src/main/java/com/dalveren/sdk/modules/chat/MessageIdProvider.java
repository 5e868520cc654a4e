/*
 * Derives a string identifier from a message payload of type T.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

public interface MessageIdProvider<T extends Message> {
    String getMessageId(T message);
}
