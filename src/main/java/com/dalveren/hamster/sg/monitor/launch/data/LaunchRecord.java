/*
 * Gson model of launch history: the timeline of the current launch plus failed ones, with the list
 * starting empty rather than null.
 */
package com.dalveren.hamster.sg.monitor.launch.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LaunchRecord {

    @SerializedName("current")
    public LaunchTimeline current;

    @SerializedName("failed_launch")
    public final List<LaunchTimeline> failedLaunches = new ArrayList<>();
}
