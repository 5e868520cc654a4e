package com.dalveren.sz.offlinemanager.tracking.entity;

import com.dalveren.monitor.network.model.PerformanceData;
import com.google.gson.annotations.SerializedName;

/**
 * An offline-package API request: its error code, how long it took, the request's source data and
 * the network type (sztrackingkit's code). Type 2, as every performance sample of the app.
 */
public class OWAApiRequestPerformanceData extends PerformanceData {
    @SerializedName("err_code")
    public final int errCode;
    @SerializedName("duration")
    public final long duration;
    @SerializedName("source_data")
    public final String sourceData;
    @SerializedName("network_type")
    public final int networkType;

    public OWAApiRequestPerformanceData(int errCode, long duration, String sourceData, int networkType) {
        this.errCode = errCode;
        this.duration = duration;
        this.sourceData = sourceData;
        this.networkType = networkType;
    }

    @Override
    public int getType() {
        return 2;
    }
}
