/*
 * Builds JSON signatures for chat messages from the user ids and, in addSignature, the message
 * type.
 */
package com.dalveren.app.network.request.chat;

import com.google.gson.JsonObject;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.protocol.action.ChatMsg;

public class ChatSignatureUtil {
    /**
     * Adds a signature built from the sender, receiver and message type to the ChatMsg.
     * @param builder
     */
    public static void addSignature(ChatMsg.Builder builder) {
        // Reads fields already on the builder, so from, to and type must be set first. Gson
        // records an unset (null) field as JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_user_id", builder.from_userid);
        jsonObject.addProperty("to_user_id", builder.to_userid);
        jsonObject.addProperty("msg_type", builder.type);

        String jsonString = ChatFormatter.toJson(jsonObject);

        builder.signature(jsonString);
    }

    /**
     * Includes only the two user ids, with no msg_type key.
     */
    public static String buildSignature(int fromId, int toId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_user_id", fromId);
        jsonObject.addProperty("to_user_id", toId);

        String jsonString = ChatFormatter.toJson(jsonObject);

        return jsonString;
    }
}
