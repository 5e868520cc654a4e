package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;

/**
 * The payload of a reply that carries none (ending a session).
 */
public class NullEntity extends BaseBean {
}
