package com.dalveren.app.data.store.jobdispatcher;

import androidx.work.ListenableWorker;

/** How one periodic job runs: its work tag, worker, period in minutes and whether it waits for a charger. */
public class JobConfig {
    private final String tag;
    private final Class<? extends ListenableWorker> worker;
    private final long period;
    private final boolean needCharger;

    public JobConfig(String tag, Class<? extends ListenableWorker> worker, long period, boolean needCharger) {
        this.tag = tag;
        this.worker = worker;
        this.period = period;
        this.needCharger = needCharger;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends ListenableWorker> getWorker() {
        return worker;
    }

    public long getPeriod() {
        return period;
    }

    public boolean isNeedCharger() {
        return needCharger;
    }

    /** Whether the job must be scheduled anew: no config ran before, or this one differs from it. */
    public boolean hasConfigChanged(JobConfig other) {
        return other == null
                || period != other.period
                || needCharger != other.needCharger
                || !String.valueOf(tag).equals(String.valueOf(other.tag))
                || worker != other.worker;
    }
}
