/*
 * Receives a message's type code, length and decoded body.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

public interface MessageListener {

    void onMessage(int messageType, int length, Message body);
}
