package com.dalveren.ubt.model;

import java.util.Map;

/**
 * Collects the values of one user behaviour event before UbtEvent stamps it.
 */
public class UbtEventBuilder {
    private String operation = "";
    private String pageType = "";
    private String pageSection = "";
    private String targetType = "";
    private Map<String, Object> data;
    private int usageId;
    private String source = "";
    private String pageName = "";
    private String eventId;
    private int sourceType;
    private String lastEventId;

    public String getOperation() { return operation; }
    public void setOperation(String operation) { this.operation = operation; }
    public String getPageType() { return pageType; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public String getPageSection() { return pageSection; }
    public void setPageSection(String pageSection) { this.pageSection = pageSection; }
    public String getTargetType() { return targetType; }
    public void setTargetType(String targetType) { this.targetType = targetType; }
    public Map<String, Object> getData() { return data; }
    public void setData(Map<String, Object> data) { this.data = data == null ? null : new java.util.LinkedHashMap<>(data); }
    public int getUsageId() { return usageId; }
    public void setUsageId(int usageId) { this.usageId = usageId; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName == null ? "" : pageName; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
    public String getLastEventId() { return lastEventId; }
    public void setLastEventId(String lastEventId) { this.lastEventId = lastEventId; }
}
