/*
 * Immutable value holding a list position and a long timestamp, both fixed at construction.
 */
package com.dalveren.app.ui.chat2;

public class ChatPageCursor {
    public final int position;
    public final long timestamp;

    public ChatPageCursor(int position, long timestamp) {
        this.position = position;
        this.timestamp = timestamp;
    }
}
