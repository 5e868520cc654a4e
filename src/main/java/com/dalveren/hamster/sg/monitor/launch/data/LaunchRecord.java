package com.dalveren.hamster.sg.monitor.launch.data;

import com.google.gson.annotations.c;

import java.util.ArrayList;
import java.util.List;

/**
 * failedLaunches starts as an empty list, not null.
 */
public class LaunchRecord {

    @c("current")
    public LaunchTimeline current;

    @c("failed_launch")
    public final List<LaunchTimeline> failedLaunches = new ArrayList<>();
}
