package com.dalveren.sz.offlinemanager.tracking.entity;

import com.dalveren.monitor.network.model.PerformanceData;
import com.google.gson.annotations.SerializedName;

/**
 * A web view load of an offline page: its source data and result code. Type 2, as every
 * performance sample of the app.
 */
public class OWAWebViewPerformanceData extends PerformanceData {
    @SerializedName("source_data")
    public final String sourceData;
    @SerializedName("code")
    public final int code;

    public OWAWebViewPerformanceData(String sourceData, int code) {
        this.sourceData = sourceData;
        this.code = code;
    }

    @Override
    public int getType() {
        return 2;
    }
}
