package com.dalveren.sz.networkmonitor.data;

/**
 * Basic state of the network monitor: whether a detection should run.
 */
public class NetBasicModel {
    private boolean shouldDetect;

    public void setShouldDetect(boolean shouldDetect) {
        this.shouldDetect = shouldDetect;
    }
}
