package com.dalveren.ubt.model;

import com.dalveren.shopeetracker.manager.SessionManager;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.UUID;

/**
 * One user behaviour event as it is stored and sent: the builder's values, stamped with an id,
 * the time and the session, plus the user path fields the path manager fills in.
 */
public class UbtEvent {
    @SerializedName("operation")
    private final String operation;
    @SerializedName("page_type")
    private final String pageType;
    @SerializedName("page_section")
    private final String pageSection;
    @SerializedName("target_type")
    private final String targetType;
    @SerializedName("data")
    private Map<String, Object> data;
    @SerializedName("usage_id")
    private final int usageId;
    @SerializedName("source")
    private final String source;
    @SerializedName("page_name")
    private final String pageName;
    @SerializedName("module_name")
    private String moduleName = "";
    @SerializedName("element_name")
    private String elementName = "";
    @SerializedName("event_id")
    private final String eventId;
    @SerializedName("last_event_id")
    private final String lastEventId;
    @SerializedName("source_type")
    private final int sourceType;
    @SerializedName("event_timestamp")
    private final long eventTimestamp;
    @SerializedName("session_id")
    private final String sessionId;
    @SerializedName("node_id")
    private String nodeId;
    @SerializedName("pre_source_id")
    private String preSourceId;
    @SerializedName("pre_source")
    private PreSource preSource;
    @SerializedName("replaced")
    private boolean replaced;

    public UbtEvent(UbtEventBuilder builder) {
        operation = builder.getOperation();
        pageType = builder.getPageType();
        pageSection = builder.getPageSection();
        targetType = builder.getTargetType();
        data = builder.getData();
        usageId = builder.getUsageId();
        source = builder.getSource();
        pageName = builder.getPageName();
        eventId = builder.getEventId() != null ? builder.getEventId() : UUID.randomUUID().toString();
        lastEventId = builder.getLastEventId();
        sourceType = builder.getSourceType();
        eventTimestamp = System.currentTimeMillis();
        sessionId = SessionManager.INSTANCE.getSessionId();
    }

    /** The operation ("view", "click", "auto_view", ...). */
    public String getType() { return operation; }
    public String getEventType() { return operation; }
    public String getOperation() { return operation; }
    public String getPageType() { return pageType; }
    public String getPageSection() { return pageSection; }
    public String getTargetType() { return targetType; }
    public Map<String, Object> getData() { return data; }
    public void setData(Map<String, Object> data) { this.data = data; }
    /** The event's parameters, the same map as its data. */
    public Map<String, Object> getParams() { return data; }
    public int getUsageId() { return usageId; }
    public String getSource() { return source; }
    public String getPageName() { return pageName; }
    public String getModuleName() { return moduleName; }
    public String getElementName() { return elementName; }
    public String getEventId() { return eventId; }
    public String getLastEventId() { return lastEventId; }
    public int getSourceType() { return sourceType; }
    public long getEventTimestamp() { return eventTimestamp; }
    public String getSessionId() { return sessionId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getPreSourceId() { return preSourceId; }
    public void setPreSourceId(String preSourceId) { this.preSourceId = preSourceId; }
    public PreSource getPreSource() { return preSource; }
    public void setPreSource(PreSource preSource) { this.preSource = preSource; }
    public boolean getReplaced() { return replaced; }
    public void setReplaced(boolean replaced) { this.replaced = replaced; }
}
