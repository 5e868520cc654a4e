/*
 * Mutable state holder for a chat with an agent. It bundles the conversation id, agent status,
 * list position, search keyword, highlight and search info, paging flags and per-message read
 * status. Callers write fields through the setters and read them back later. Nothing here
 * validates the fields or ties one to another.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.toagent;

import android.util.LongSparseArray;

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo;
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo;
import com.dalveren.app.ui.subaccount.data.viewmodel.AgentStatus;

public final class ToAgentChatState {
    private AgentStatus chatInfo;
    /**
     * Starts at -1 rather than 0, and stays -1 until setPosition is called.
     */
    private int position = -1;
    private ChatHighlightInfo highlightInfo;
    private long conversationId;
    private ChatSearchInfo searchInfo;
    private int totalCount;
    /**
     * Starts true, while loading and hasMore start false.
     */
    private boolean visible = true;
    private String keyword;
    /**
     * Keyed by long ids. The map is created once and getReadStatusMap returns it by reference, so
     * callers update it in place; no setter can replace it.
     */
    private final LongSparseArray<Boolean> readStatusMap = new LongSparseArray<>();
    private boolean loading;
    private boolean hasMore;

    public final int getPosition() {
        return this.position;
    }

    public final ChatHighlightInfo getHighlightInfo() {
        return this.highlightInfo;
    }

    public final long getConversationId() {
        return this.conversationId;
    }


    public final ChatSearchInfo getSearchInfo() {
        return this.searchInfo;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final boolean isVisible() {
        return this.visible;
    }


    public final AgentStatus getChatInfo() {
        return this.chatInfo;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final LongSparseArray<Boolean> getReadStatusMap() {
        return this.readStatusMap;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean hasMore() {
        return this.hasMore;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setHighlightInfo(ChatHighlightInfo highlightInfo) {
        this.highlightInfo = highlightInfo;
    }

    public final void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public final void setPlaceholder(Integer placeholder) {
    }

    public final void setSearchInfo(ChatSearchInfo searchInfo) {
        this.searchInfo = searchInfo;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void setChatInfo(AgentStatus chatInfo) {
        this.chatInfo = chatInfo;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
