/*
 * Carries the values used to open a page for one chat: a chat key, a session id, an endBy string,
 * a backdrop color string and an int enterType. All five are set together by the constructor and
 * can be replaced later through setters.
 */
package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;

public class RNPageParams extends BaseBean {
    private String chatKey;
    private String sessionId;
    private String endBy;
    private String backdropColor;
    private int enterType; //进入方式

    /**
     * The argument named backdrop fills backdropColor; every argument is stored as given, with no
     * null or format check.
     */
    public RNPageParams(String chatKey, String sessionId, String endBy, String backdrop, int enterType) {
        this.chatKey = chatKey;
        this.sessionId = sessionId;
        this.endBy = endBy;
        this.backdropColor = backdrop;
        this.enterType = enterType;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enter_type) {
        this.enterType = enter_type;
    }

    public String getBackdropColor() {
        return backdropColor;
    }

    public void setBackdropColor(String backdropColor) {
        this.backdropColor = backdropColor;
    }

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEndBy() {
        return endBy;
    }

    public void setEndBy(String endBy) {
        this.endBy = endBy;
    }
}
