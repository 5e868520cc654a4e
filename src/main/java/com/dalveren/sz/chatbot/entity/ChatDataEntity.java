/*
 * Holds the state of one chat session as a plain bean: two visibility flags, two int status
 * values, keys and an id for the chat and session, a pooling_domain string, a sequence number, and
 * avatar strings for the agent and the queue. Each field is reached only through its getter and
 * setter pair, which store and return the value unchanged with no checks. Null strings and any int
 * value are accepted, and unset fields keep Java defaults: false, 0 or null.
 */
package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;

public class ChatDataEntity extends BaseBean {

    /**
     * show and has_show are independent flags; nothing in this class ties one to the other.
     */
    private boolean show;
    private boolean has_show;
    /**
     * chat_status and status_num are separate ints with no range enforced here; both read 0 until
     * set.
     */
    private int chat_status;
    private String chat_key;
    private String pooling_domain;
    private int sequence;
    private String session_id;
    private String session_key;
    private String agent_avatar;
    private int status_num;

    public String getQueuing_avatar() {
        return queuing_avatar;
    }

    public void setQueuing_avatar(String queuing_avatar) {
        this.queuing_avatar = queuing_avatar;
    }

    /**
     * Declared below its accessors but an ordinary instance field like the others; where it sits
     * in the class has no effect.
     */
    private String queuing_avatar;

    public String getAgent_avatar() {
        return agent_avatar;
    }

    public void setAgent_avatar(String agent_avatar) {
        this.agent_avatar = agent_avatar;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public int getStatus_num() {
        return status_num;
    }

    public void setStatus_num(int status_num) {
        this.status_num = status_num;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isHas_show() {
        return has_show;
    }

    public int getChat_status() {
        return chat_status;
    }

    public String getChat_key() {
        return chat_key;
    }

    public String getPooling_domain() {
        return pooling_domain;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setHas_show(boolean has_show) {
        this.has_show = has_show;
    }

    public void setChat_status(int chat_status) {
        this.chat_status = chat_status;
    }

    public void setChat_key(String chat_key) {
        this.chat_key = chat_key;
    }

    public void setPooling_domain(String pooling_domain) {
        this.pooling_domain = pooling_domain;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
