package com.dalveren.sz.mediasdk.external.event;

import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;

/**
 * Page track event (2001) of the edit page: the tools used on the job's media.
 */
public class SSZMediaPageToolUsageEvent extends SSZMediaBaseTrackEvent {

    private SSZMediaToolUsage mediaToolUsage;

    public SSZMediaPageToolUsageEvent(String jobId) {
        super(jobId);
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }
}
