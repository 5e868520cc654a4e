/*
 * Records one named interval: the creating thread and start time are fixed at construction, finish
 * stamps the end once, and callers collects the distinct tags that opened and closed it.
 */
package com.dalveren.alpha.alphastart.aspect;

import java.util.HashSet;
import java.util.Set;

public class LaunchSpan {

    private String name;
    private long threadId;
    private long startTime;
    private long endTime;
    private Set<String> callers;

    public LaunchSpan(String name, String caller) {
        this.name = name;
        threadId = Thread.currentThread().getId();
        startTime = System.currentTimeMillis();
        android.os.Process.myPid();

        callers = new HashSet<>();
        callers.add(caller);
    }

    public Set<String> getCallers() {
        return callers;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public long getThreadId() {
        return threadId;
    }

    public void finish(String caller) {
        // An endTime of 0 marks an open span, and later finish calls are ignored, keeping the
        // first end time and caller set.
        if (endTime > 0) {
            return;
        }
        endTime = System.currentTimeMillis();
        callers.add(caller);
    }
}
