/*
 * Plugs one message type into chat and is registered through ChatManager.registerHandler. It
 * decodes JSON or bytes into payload T, creates content and bubble views, builds summaries and
 * supplies display options.
 */
package com.dalveren.sdk.modules.chat;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;

import java.io.IOException;

public interface MessageTypeHandler<T extends Message> {

    int getType();

    T parseJson(JsonObject msg) throws JsonParseException;

    T parseBytes(byte[] buffer) throws IOException;

    ChatMessageView<T> createContentView(Context ctx);

    ChatMessageView<T> createBubbleView(Context ctx);

    String buildSummary(T body, boolean compact);

    ChatViewConfig getViewConfig();
}
