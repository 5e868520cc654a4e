/*
 * Maps each chat message type to the exact string compared by ChatMessageMatcher; CHATEND's string
 * is "ChatEnded", which does not match its constant name.
 */
package com.dalveren.sz.chatbot.util;

public enum ChatMessageType {

    CHATREQUESTSUCCESS("ChatRequestSuccess"),
    QUEUEUPDATE("QueueUpdate"),
    CHATESTABLISHED("ChatEstablished"),
    CHATMESSAGE("ChatMessage"),
    AGENTTYPING("AgentTyping"),
    AGENTNOTTYPING("AgentNotTyping"),
    CHATEND("ChatEnded"),
    CHATREQUESTFAIL("ChatRequestFail"),
    AGENTDISCONNECT("AgentDisconnect");

    String value;

    ChatMessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
