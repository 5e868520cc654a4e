package com.dalveren.sz.chatbot.entity;

import com.dalveren.sdk.bean.BaseBean;

/**
 * Where a chat bot tracking event is filed (operation, page type and section, target type), read
 * by event name from UploadEventConfig's config.
 */
public class UpLoadEventEntity extends BaseBean {
    private String operation;
    private String page_type;
    private String page_section;
    private String target_type;

    public String getOperation() {
        return operation;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getPage_section() {
        return page_section;
    }

    public String getTarget_type() {
        return target_type;
    }
}
