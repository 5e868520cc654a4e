/*
 * Groups key lists, timed points and path names; ReportPayload.setTrackInfo turns an instance into
 * JSON.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.List;

public class PathData {

    @SPSerializedName("T2")
    public List<IntKey> keys;

    @SPSerializedName("T3")
    public List<TimedPoint> points;

    @SPSerializedName("T5")
    public String[] pathNames;

}
