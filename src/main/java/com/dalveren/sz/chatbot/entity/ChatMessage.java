package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * One polled chat event: the queue position (request accepted, queue update), the agent's name
 * (chat established), why the chat ended (agent or system); the unread count is set by the client.
 */
public class ChatMessage extends BaseBean {
    @SerializedName("queue_position")
    private long queuePosition;
    private long position;
    private String name;
    private String reason;
    private long unReadNum;

    public long getQueuePosition() {
        return queuePosition;
    }

    public long getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }
}
