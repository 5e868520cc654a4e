/*
 * Decides whether a payload is shown and converts it to a StringPair.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

public interface MessageAttributeMapper<T extends Message> {
    boolean isDisplayable(T payload);

    StringPair toPair(T payload);
}
