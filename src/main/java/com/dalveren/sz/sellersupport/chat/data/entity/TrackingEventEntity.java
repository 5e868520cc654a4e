package com.dalveren.sz.sellersupport.chat.data.entity;

/**
 * Where a tracked event happened: page type, operation and target, as the trackers build it
 * ("chat_window", "click", "cart_button"). The page section is left unset.
 */
public class TrackingEventEntity {

    private final String page_type;
    private final String operation;
    private final String target_type;
    private String page_section;

    public TrackingEventEntity(String pageType, String operation, String targetType) {
        this.page_type = pageType;
        this.operation = operation;
        this.target_type = targetType;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getOperation() {
        return operation;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getPage_section() {
        return page_section;
    }
}
