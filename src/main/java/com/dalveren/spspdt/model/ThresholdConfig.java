/*
 * Six numeric tuning fields serialized under coded names; ReportPayload.setAppInfo sends an
 * instance as JSON to the native layer.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

public class ThresholdConfig {

    @SPSerializedName("T7")
    public float sampleRate;

    @SPSerializedName("T8")
    public int timeoutSec;

    @SPSerializedName("T9")
    public int batchSize;

    @SPSerializedName("T10")
    public int queueSize;

    @SPSerializedName("T11")
    public int maxRetries;

    @SPSerializedName("T12")
    public float backoffFactor;
}
