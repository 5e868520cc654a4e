package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;

/**
 * What the web page or RN page sends to the floating chat bubble: an action ("toggleShow",
 * "checkFeedbackHasShow", "updateStatus") and the chat's state.
 */
public class SendDataEntity extends BaseBean {

    private String action;
    private ChatDataEntity data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ChatDataEntity getData() {
        return data;
    }

    public void setData(ChatDataEntity data) {
        this.data = data;
    }
}
