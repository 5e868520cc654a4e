package com.dalveren.sdk.modules.app.tracker;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One tracking event as SDK plug-ins hand it to the host's tracker: its format type, source,
 * time and what happened (the tracking info).
 */
public class TrackingEvent {

    @SerializedName("type")
    private final String type;

    @SerializedName("source")
    private final String source;

    @SerializedName("timestamp")
    private final long timestamp;

    @SerializedName("info")
    private final TrackingInfo info;

    private TrackingEvent(Builder builder) {
        type = builder.type;
        source = builder.source;
        timestamp = builder.timestamp;
        info = builder.info;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TrackingInfo getInfo() {
        return info;
    }

    public static final class Builder {
        private String type;
        private String source;
        private long timestamp;
        private TrackingInfo info;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder info(TrackingInfo info) {
            this.info = info;
            return this;
        }

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }
    }

    /**
     * What was done where: the operation, the page type and section, the target and its data,
     * and the usage id of the feature.
     */
    public static class TrackingInfo {

        @SerializedName("operation")
        private final String operation;

        @SerializedName("page_type")
        private final String pageType;

        @SerializedName("page_section")
        private final String pageSection;

        @SerializedName("target_type")
        private final String targetType;

        @SerializedName("usage_id")
        private final Integer usageId;

        @SerializedName("data")
        private final JsonObject data;

        private TrackingInfo(Builder builder) {
            operation = builder.operation;
            pageType = builder.pageType;
            pageSection = builder.pageSection;
            targetType = builder.targetType;
            usageId = builder.usageId;
            data = builder.data;
        }

        public String getOperation() {
            return operation;
        }

        public String getPageType() {
            return pageType;
        }

        public String getPageSection() {
            return pageSection;
        }

        public String getTargetType() {
            return targetType;
        }

        public Integer getUsageId() {
            return usageId;
        }

        public JsonObject getData() {
            return data;
        }

        public static final class Builder {
            private String operation;
            private String pageType;
            private String pageSection;
            private String targetType;
            private Integer usageId;
            private JsonObject data;

            public Builder operation(String operation) {
                this.operation = operation;
                return this;
            }

            public Builder pageType(String pageType) {
                this.pageType = pageType;
                return this;
            }

            public Builder pageSection(String pageSection) {
                this.pageSection = pageSection;
                return this;
            }

            public Builder targetType(String targetType) {
                this.targetType = targetType;
                return this;
            }

            public Builder usageId(Integer usageId) {
                this.usageId = usageId;
                return this;
            }

            public Builder data(JsonObject data) {
                this.data = data;
                return this;
            }

            public TrackingInfo build() {
                return new TrackingInfo(this);
            }
        }
    }
}
