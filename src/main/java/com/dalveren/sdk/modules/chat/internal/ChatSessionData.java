package com.dalveren.sdk.modules.chat.internal;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The open chat screen as message views see it: its message list and the screen's view.
 */
public class ChatSessionData {
    private final RecyclerView recyclerView;
    private final Object chatView;

    private ChatSessionData(Builder builder) {
        recyclerView = builder.listView;
        chatView = builder.chatView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Object getChatView() {
        return chatView;
    }

    public static final class Builder {
        private RecyclerView listView;
        private Object chatView;

        public Builder setListView(RecyclerView listView) {
            this.listView = listView;
            return this;
        }

        public Builder setChatView(Object chatView) {
            this.chatView = chatView;
            return this;
        }

        public ChatSessionData build() {
            return new ChatSessionData(this);
        }
    }
}
