/*
 * Gson-serialized envelope for one monitoring event: each field maps to a snake_case JSON key, and
 * the constructor stamps the event with its identity and creation time while every other field is
 * left for the caller to fill.
 */
package com.dalveren.monitor.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

public class MonitorEventData {

    @SerializedName(value = "event_id")
    public String eventId;

    @SerializedName(value = "app_version")
    public String appVersion;

    @SerializedName(value = "rn_version")
    public Serializable rnVersion;

    @SerializedName(value = "country")
    public String country;

    @SerializedName(value = "userid")
    public Long userId;

    @SerializedName(value = "deviceid")
    public String deviceId;

    @SerializedName(value = "network_type")
    public Integer networkType;

    @SerializedName(value = "brand")
    public String brand;

    @SerializedName(value = "model")
    public String model;

    @SerializedName(value = "os_version")
    public String osVersion;

    @SerializedName(value = "app_id")
    public Integer appId;

    @SerializedName(value = "platform")
    public String platform;

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "event_timestamp")
    public long eventTimestamp;

    @SerializedName(value = "type")
    public Integer type;

    @SerializedName(value = "os")
    public String os;

    @SerializedName(value = "data")
    public Serializable data;

    /**
     * Each instance gets a fresh random UUID string as its event id and the wall-clock
     * milliseconds at construction, so the timestamp marks when the object was built rather than
     * when it is sent.
     */
    public MonitorEventData() {
        eventId = UUID.randomUUID().toString();
        eventTimestamp = System.currentTimeMillis();
    }

}
