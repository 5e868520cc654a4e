/*
 * jobId is protected, so subclasses can reassign it; outside code can only read it through
 * getJobId.
 */
package com.dalveren.sz.mediasdk.external.event;

import java.io.Serializable;

/**
 埋点父类 记录job id
 */
public class SSZMediaBaseTrackEvent implements Serializable{

    protected String jobId;

    public SSZMediaBaseTrackEvent(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }
}
