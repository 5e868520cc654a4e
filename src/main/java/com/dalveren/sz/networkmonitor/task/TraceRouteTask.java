/*
 * Runs one probe per runTrace call and turns the reply into one trace route container. The
 * container holds the hop ip, a delay, a success flag and the raw reply text.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceListener;

/**
 * Trace route task: each probe result becomes a container flagged as a trace route record.
 */
public class TraceRouteTask extends BaseDetectTask {

    public TraceRouteTask(TraceListener listener, String ip, int type) {
        super(listener);
        this.host = ip;
        this.targetType = type;
    }

    @Override
    BaseTraceContainer runTrace(String host, TraceCallback callback) {
        String res = null;
        try {
            res = execTrace(host, callback);
        } catch (Exception e) {
            e.printStackTrace();
            BaseTraceContainer failedContainer = new BaseTraceContainer("", "", defaultDelay, false, "");
            failedContainer.setIsTraceRoute(true);
            return failedContainer;
        }
        String resIp = parseIp(res);

        BaseTraceContainer traceContainer = null;
        // Same loss rule as the mtr task: 100% without exceed marks a failed hop, which still
        // keeps the parsed ip.
        if (res.contains("100%") && !res.contains("exceed")) {
            traceContainer = new BaseTraceContainer("", resIp, defaultDelay, false, res);
        } else {

            float pingDelay;

            // The delay is read from the reply only when the ping type matches the target type,
            // which DetectParseListener sets to 64. Otherwise the default delay is used.
            if (pingType == targetType) {
                String delay = parseDelay(res);
                pingDelay = Float.parseFloat(delay);
            } else {
                pingDelay = defaultDelay;
            }

            traceContainer = new BaseTraceContainer("", resIp, pingDelay, true, res);
        }

        traceContainer.setIsTraceRoute(true);

        return traceContainer;
    }
}
