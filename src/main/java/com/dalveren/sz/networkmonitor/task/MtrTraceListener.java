/*
 * Completion callback for an mtr run. It hands the collected containers, with the ping, ip and DNS
 * values captured at launch, to the owning DetectTask, which sends them as one report for the
 * parse listener's host.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceListener;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

import java.util.concurrent.CopyOnWriteArrayList;

class MtrTraceListener implements TraceListener {
    final DetectParseListener parseListener;
    final long pingDelay;
    final String ip;
    final float dnsDelay;

    MtrTraceListener(DetectParseListener parseListener, long pingDelay, String ip, float dnsDelay) {
        this.parseListener = parseListener;
        this.pingDelay = pingDelay;
        this.ip = ip;
        this.dnsDelay = dnsDelay;
    }

    @Override
    public void onTraceFinish(boolean traceSuc, CopyOnWriteArrayList<BaseTraceContainer> traceList) {
        NetworkMonitorLog.logInfo("NetworkDetectTask", "NetworkDetectTask onTraceFinish " + traceSuc + "," + parseListener.host);
        // Runs whatever traceSuc says; the flag only reaches the log.
        parseListener.detectTask.executeReport(parseListener.host, pingDelay, traceList, ip, dnsDelay);
    }
}
