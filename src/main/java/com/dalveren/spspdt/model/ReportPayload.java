/*
 * Report record whose fields are serialized under coded names. Every setter except setPlatformName
 * stores the value and then forwards a string form of it to NativeBridge2.createStringCall under a
 * fixed hex key, so the native side receives each field as it is set. Arrays, lists and objects
 * are turned into JSON through JsonUtils, with joinOrPlaceholder or a guarded constant substituted
 * for null or empty input. Assigning the public fields directly bypasses that forwarding.
 */
package com.dalveren.spspdt.model;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.annotation.SPSerializedName;
import com.dalveren.spspdt.utils.JsonUtils;
import com.dalveren.spspdt.utils.NativeBridge2;

import java.util.List;

import org.json.JSONObject;

public class ReportPayload {

    @SPSerializedName("S0")
    public String eventId;

    @SPSerializedName("S1")
    public String eventName;

    @SPSerializedName("S3")
    public String traceId;

    @SPSerializedName("S8")
    public long timestamp;

    @SPSerializedName("S13")
    public String deviceId;

    @SPSerializedName("S16")
    public String userId;

    @SPSerializedName("S42")
    public String pageTag;

    @SPSerializedName("S31")
    public String locale;

    @SPSerializedName("S23")
    public String networkType;

    @SPSerializedName("S14")
    public String sdkVersion;

    @SPSerializedName("S11")
    public String osVersion;

    @SPSerializedName("S15")
    public String deviceModel;

    @SPSerializedName("S18")
    public String[] tags;

    @SPSerializedName("S33")
    public JSONObject extraJson;

    @SPSerializedName("S34")
    public String[] paths;

    @SPSerializedName("S24")
    public String[] hosts;

    @SPSerializedName("S43")
    public PathData trackInfo;

    @SPSerializedName("S56")
    public List<ParamBag> metrics;

    @SPSerializedName("S36")
    public String region;

    @SPSerializedName("S45")
    public String sessionId;

    @SPSerializedName("S37")
    public String timezone;

    @SPSerializedName("S38")
    public String[] keys;

    @SPSerializedName("S44")
    public String sessionTag;

    @SPSerializedName("S35")
    public String buildId;

    @SPSerializedName("S55")
    public ThresholdConfig appInfo;

    @SPSerializedName("S57")
    public String platformName;

    @SPSerializedName("S62")
    public String orderId;

    /**
     * Serializes a non-empty array to JSON; null or empty arrays yield a fixed placeholder.
     */
    public static String joinOrPlaceholder(String[] arr) {
        // Null and zero-length arrays take the same branch, so the native side cannot tell them
        // apart; only arrays with at least one element are JSON-encoded.
        if (arr == null || arr.length <= 0) {
            return StringGuard.decrypt("146D", "O000o0oo0");
        }
        return JsonUtils.toJsonString(arr);
    }

    /**
     * Unlike the other setters this one makes no NativeBridge2 call, so the native layer is not
     * told of this value here.
     */
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    // The setters below also forward each value to the native layer under a numeric key.
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // String setters forward the raw argument, null included, with no substitute; only the
        // array, list and object setters replace null with a fallback.
        NativeBridge2.createStringCall(0x100D, deviceId);
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        // A null extraJson still goes through JsonUtils.toJsonString, whereas setTrackInfo checks
        // for null itself first.
        NativeBridge2.createStringCall(0x1021, JsonUtils.toJsonString(extraJson));
    }

    public void setMetrics(List<ParamBag> metrics) {
        this.metrics = metrics;
        String metricsString;
        // Null and empty lists both reuse joinOrPlaceholder(null), so the native value matches the
        // empty-array case; a non-empty list is encoded whole through JsonUtils.
        if (metrics == null || metrics.isEmpty()) {
            metricsString = joinOrPlaceholder(null);
        } else {
            metricsString = JsonUtils.toJsonString(metrics);
        }
        NativeBridge2.createStringCall(0x1038, metricsString);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // The long is sent as plain decimal text, so 42 becomes "42" and a negative value keeps
        // its minus sign.
        NativeBridge2.createStringCall(0x1008, Long.toString(timestamp));
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
        NativeBridge2.createStringCall(0x102A, pageTag);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
        NativeBridge2.createStringCall(0x1003, traceId);
    }

    public void setAppInfo(ThresholdConfig appInfo) {
        this.appInfo = appInfo;
        // As in setExtraJson, a null config is handed to JsonUtils rather than checked here.
        NativeBridge2.createStringCall(0x1037, JsonUtils.toJsonString(appInfo));
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
        NativeBridge2.createStringCall(0x1025, timezone);
    }

    public void setHosts(String[] strings) {
        this.hosts = strings;
        // Reads this.hosts after the assignment, which is the same array as the argument; setKeys
        // passes the argument directly to the same effect.
        NativeBridge2.createStringCall(0x1018, joinOrPlaceholder(this.hosts));
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        NativeBridge2.createStringCall(0x102D, sessionId);
    }

    public void setKeys(String[] arr) {
        this.keys = arr;
        NativeBridge2.createStringCall(0x1026, joinOrPlaceholder(arr));
    }

    public void setUserId(String userId) {
        this.userId = userId;
        NativeBridge2.createStringCall(0x1010, userId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        NativeBridge2.createStringCall(0x103E, orderId);
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
        NativeBridge2.createStringCall(0x102C, sessionTag);
    }

    public void setOsVersion(String version) {
        this.osVersion = version;
        NativeBridge2.createStringCall(0x100B, version);
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
        NativeBridge2.createStringCall(0x1022, joinOrPlaceholder(this.paths));
    }

    public void setRegion(String region) {
        this.region = region;
        NativeBridge2.createStringCall(0x1024, region);
    }

    public void setDeviceModel(String model) {
        this.deviceModel = model;
        NativeBridge2.createStringCall(0x100F, model);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
        NativeBridge2.createStringCall(0x1001, eventName);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
        NativeBridge2.createStringCall(0x1000, eventId);
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
        NativeBridge2.createStringCall(0x1017, networkType);
    }

    public void setTrackInfo(PathData trackInfo) {
        this.trackInfo = trackInfo;
        String payload;
        if (trackInfo == null) {
            // A null trackInfo sends a separate StringGuard.decrypt constant instead of calling
            // JsonUtils with null.
            payload = StringGuard.decrypt("344D", "O000O0oOo");
        } else {
            payload = JsonUtils.toJsonString(trackInfo);
        }
        NativeBridge2.createStringCall(0x102B, payload);
    }

    public void setLocale(String locale) {
        this.locale = locale;
        NativeBridge2.createStringCall(0x101F, locale);
    }

    public void setSdkVersion(String sdkVersion) {
        // Kept as text here, while LogContext stores its sdkVersion as an int.
        this.sdkVersion = sdkVersion;
        NativeBridge2.createStringCall(0x100E, sdkVersion);
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
        NativeBridge2.createStringCall(0x1023, buildId);
    }

    public void setTags(String[] strings) {
        this.tags = strings;
        // As with setHosts, setPaths and setKeys, null or empty tags go out as the
        // joinOrPlaceholder constant.
        NativeBridge2.createStringCall(0x1012, joinOrPlaceholder(this.tags));
    }
}
