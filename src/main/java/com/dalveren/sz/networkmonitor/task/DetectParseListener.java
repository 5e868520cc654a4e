/*
 * Handles a host's DNS result. On success it measures ping latency to the resolved IP, then starts
 * mtr and/or traceroute probes according to the model flags and useShortDelay. Each probe gets its
 * own listener that carries the ping, ip and DNS values, and each listener later calls
 * executeReport, so one host can produce several reports. When neither model flag is set, a report
 * without route data is sent at once.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.ping.DnsExecuteTask;
import com.dalveren.sz.networkmonitor.ping.PingTask;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

class DetectParseListener implements DnsExecuteTask.DnsCallback {
    final DetectTask detectTask;
    final String host;
    final NetworkDetectResModel model;

    DetectParseListener(DetectTask detectTask, String host, NetworkDetectResModel model) {
        this.detectTask = detectTask;
        this.host = host;
        this.model = model;
    }

    @Override
    public void onResult(final boolean parseSuc, final String ip, final float dnsDelay) {
        NetworkMonitorLog.logInfo("NetworkDetectTask", "onParseFinish " + parseSuc + "," + ip + "," + dnsDelay + "," + host);
        // start ping
        if (parseSuc) {
            PingTask pingTask = new PingTask();
            final long pingDelay = pingTask.pingLatency(ip);

            NetworkMonitorLog.logInfo("NetworkDetectTask", "NetworkDetectTask execute " + pingDelay + "," + model.isStart_detect());

            // This checks only the model flags. When useShortDelay is set, both probes below still
            // start, so this route-less report is followed by two more.
            if (!model.isStart_mtr() && !model.isStart_detect()) {
                detectTask.executeReport(host, pingDelay, null, ip, dnsDelay);
            }

            // 执行 mtr 检测
            if (model.isStart_mtr() || NetworkMonitorLibrary.useShortDelay) {
                // 64 becomes the task's target type, and the delay is parsed from a reply only
                // when it equals the ping type. The probe count comes from the shared manager.
                MtrDetectTask task = new MtrDetectTask(new MtrTraceListener(this, pingDelay, ip, dnsDelay), ip, 64, detectTask.networkManager.getMtrCount());
                task.start();
            }

            // 执行 traceroute 检测
            if (model.isStart_detect() || NetworkMonitorLibrary.useShortDelay) {
                TraceRouteTask traceRouteTask = new TraceRouteTask(new DetectTraceListener(this, pingDelay, ip, dnsDelay), ip, 64);
                traceRouteTask.start();
            }
        }
    }
}
