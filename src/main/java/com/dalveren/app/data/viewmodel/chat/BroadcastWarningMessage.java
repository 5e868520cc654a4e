package com.dalveren.app.data.viewmodel.chat;

/**
 * The notice above a chat that the partner sends broadcasts, with whether the user muted them
 * (the notice then offers to unmute).
 */
public class BroadcastWarningMessage extends ChatMessage {
    private final boolean broadcastBlocked;

    public BroadcastWarningMessage(boolean broadcastBlocked) {
        this.broadcastBlocked = broadcastBlocked;
        setSystemMessage(true);
    }

    public boolean isBroadcastBlocked() {
        return broadcastBlocked;
    }
}
