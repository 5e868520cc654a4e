/*
 * Five numeric and text measurement fields serialized under coded names; the annotation numbers do
 * not follow declaration order.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

public class MetricsRecord {

    @SPSerializedName("O9")
    public float weight;

    @SPSerializedName("O7")
    public long durationMs;

    @SPSerializedName("O6")
    public String label;

    @SPSerializedName("O10")
    public float minValue;

    @SPSerializedName("O8")
    public float maxValue;
}
