package com.dalveren.sz.networkmonitor.task;

/**
 * Receives the reply of each probe a trace sends.
 */
public interface TraceCallback {
    void onProbeReply(String host, int ttl, String reply);
}
