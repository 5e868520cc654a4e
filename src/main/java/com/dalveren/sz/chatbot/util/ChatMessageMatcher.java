/*
 * Classifies incoming chat message type strings by comparing them with ChatMessageType values.
 * Each check calls equals on the enum's string, so a null type gives false instead of throwing.
 * The failure check covers both a failed request and an agent disconnect, and the message check
 * covers chat text plus both typing indicators.
 */
package com.dalveren.sz.chatbot.util;

public class ChatMessageMatcher {
    public static boolean isChatRequestSuccess(String type) {
        return ChatMessageType.CHATREQUESTSUCCESS.getValue().equals(type);
    }

    public static boolean isQueueUpdate(String type) {
        return ChatMessageType.QUEUEUPDATE.getValue().equals(type);
    }

    public static boolean isChatEstablished(String type) {
        return ChatMessageType.CHATESTABLISHED.getValue().equals(type);
    }

    public static boolean isChatEnded(String type) {
        return ChatMessageType.CHATEND.getValue().equals(type);
    }

    public static boolean isChatFailed(String type) {
        return ChatMessageType.CHATREQUESTFAIL.getValue().equals(type) ||
                ChatMessageType.AGENTDISCONNECT.getValue().equals(type);
    }

    public static boolean isChatMessage(String type) {
        return ChatMessageType.CHATMESSAGE.getValue().equals(type) ||
                ChatMessageType.AGENTTYPING.getValue().equals(type) ||
                ChatMessageType.AGENTNOTTYPING.getValue().equals(type);
    }
}
