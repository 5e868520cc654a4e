package com.dalveren.sz.offlinemanager.tracking.entity;

import com.dalveren.monitor.network.model.PerformanceData;
import com.google.gson.annotations.SerializedName;

/**
 * The result code of looking a request up in the offline packages. Type 2, as every performance
 * sample of the app.
 */
public class OWAHitPerformanceData extends PerformanceData {
    @SerializedName("err_code")
    public final int errCode;

    public OWAHitPerformanceData(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public int getType() {
        return 2;
    }
}
