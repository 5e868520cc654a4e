package com.dalveren.sz.offlinemanager.tracking.entity;

import com.dalveren.monitor.network.model.PerformanceData;
import com.google.gson.annotations.SerializedName;

/**
 * Reading a file of an offline package: the file, the page that asked for it, whether the file was
 * valid and how long the read took. Type 2, as every performance sample of the app.
 */
public class OWAIoTimePerformanceData extends PerformanceData {
    @SerializedName("file_name")
    public final String fileName;
    @SerializedName("refer")
    public final String refer;
    @SerializedName("is_valid")
    public final boolean isValid;
    @SerializedName("duration")
    public final long duration;

    public OWAIoTimePerformanceData(String fileName, String refer, boolean isValid, long duration) {
        this.fileName = fileName;
        this.refer = refer;
        this.isValid = isValid;
        this.duration = duration;
    }

    @Override
    public int getType() {
        return 2;
    }
}
