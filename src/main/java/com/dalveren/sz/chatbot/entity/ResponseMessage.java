package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.util.List;

/**
 * The messages polled for a chat session, oldest first; each has a type (ChatMessageType's
 * values) and its message.
 */
public class ResponseMessage extends BaseBean {
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean extends BaseBean {
        private String type;
        private ChatMessage message;

        public String getType() {
            return type;
        }

        public ChatMessage getMessage() {
            return message;
        }
    }
}
