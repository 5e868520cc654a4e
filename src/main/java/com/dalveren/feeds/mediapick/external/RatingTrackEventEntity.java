/*
 * Holds the page id, page type, operation, page section and target type that describe one tracking
 * event. RatingEventStore builds it from an asset JSON entry with JsonUtil.fromJson. Every getter
 * returns an empty string instead of null, so ReviewTracker can pass the values straight into the
 * tracking builder for events with no stored entry.
 */
package com.dalveren.feeds.mediapick.external;

import java.io.Serializable;

public class RatingTrackEventEntity implements Serializable {
    private String page_id;
    private String page_type;
    private String operation;
    private String page_section;
    private String target_type;

    public String getOperation() {
        return operation == null ? "" : operation;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public String getPage_section() {
        return page_section == null ? "" : page_section;
    }

    public String getPage_type() {
        return page_type == null ? "" : page_type;
    }

    public String getTarget_type() {
        return target_type == null ? "" : target_type;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    @Override
    public String toString() {
        // This prints the raw fields, so unset values show as null here, unlike the getters, which
        // return empty strings.
        return "page_id : " + this.page_id + "\n" +
               "page_type : " + this.page_type + "\n" +
               "operation : " + this.operation + "\n" +
               "page_section : " + this.page_section + "\n" +
               "target_type : " + this.target_type + "\n";
    }
}
