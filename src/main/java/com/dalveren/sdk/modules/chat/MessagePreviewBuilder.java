/*
 * Builds preview text for a payload, compact or full, for a user.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

public interface MessagePreviewBuilder<T extends Message> {

    String buildPreview(T message, boolean compact, ChatUserContext chatUserContext);
}
