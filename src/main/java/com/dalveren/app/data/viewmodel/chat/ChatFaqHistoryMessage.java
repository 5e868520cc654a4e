package com.dalveren.app.data.viewmodel.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A bundle of earlier FAQ messages (type 17). It holds the ids of the bundled messages; once they
 * are loaded, the first few are set as the preview, with the senders' names in
 * {@link #getUserNameMap()} (user id to name). A null preview means it is still loading.
 */
public class ChatFaqHistoryMessage extends ChatMessage {
    private final List<Long> historyIds;
    private final Map<Integer, String> userNameMap = new HashMap<>();
    private List<ChatMessage> previewMessageList;

    public ChatFaqHistoryMessage(List<Long> historyIds) {
        this.historyIds = historyIds != null ? new ArrayList<>(historyIds) : new ArrayList<Long>();
    }

    public List<Long> getHistoryIds() {
        return historyIds;
    }

    public Map<Integer, String> getUserNameMap() {
        return userNameMap;
    }

    public List<ChatMessage> getPreviewMessageList() {
        return previewMessageList;
    }

    public void setPreviewMessageList(List<ChatMessage> previewMessageList) {
        this.previewMessageList = previewMessageList;
    }
}
