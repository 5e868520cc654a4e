package com.dalveren.monitor.network.model;

import com.google.gson.annotations.c;

import java.io.Serializable;
import java.util.UUID;

public class MonitorEventData {

    @c(value = "event_id")
    public String eventId;

    @c(value = "app_version")
    public String appVersion;

    @c(value = "rn_version")
    public Serializable rnVersion;

    @c(value = "country")
    public String country;

    @c(value = "userid")
    public Long userId;

    @c(value = "deviceid")
    public String deviceId;

    @c(value = "network_type")
    public Integer networkType;

    @c(value = "brand")
    public String brand;

    @c(value = "model")
    public String model;

    @c(value = "os_version")
    public String osVersion;

    @c(value = "app_id")
    public Integer appId;

    @c(value = "platform")
    public String platform;

    @c(value = "version")
    public String version;

    @c(value = "event_timestamp")
    public long eventTimestamp;

    @c(value = "type")
    public Integer type;

    @c(value = "os")
    public String os;

    @c(value = "data")
    public Serializable data;

    /**
     * Every instance gets a fresh random event id and its creation time in epoch milliseconds. The
     * caller fills in all other fields afterwards.
     */
    public MonitorEventData() {
        eventId = UUID.randomUUID().toString();
        eventTimestamp = System.currentTimeMillis();
    }

}
