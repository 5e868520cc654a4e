package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceListener;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A trace to one host on its own thread, with the system ping: hop after hop the probe's time to
 * live (pingType) grows by one, and each hop's result comes from {@link #runTrace}. A hop answers
 * "Time to live exceeded" from its own address; when the target itself answers, its hop is probed
 * again with the full time to live (targetType), whose reply carries the delay. The listener gets
 * the hops when the target answered or the hops ran out.
 */
public abstract class BaseDetectTask extends Thread implements TraceCallback {

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM_IP = Pattern.compile("[Ff]rom ([^\\s:()]+)(?: \\(([^)]+)\\))?");
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+)");

    private final TraceListener listener;
    String host;
    int targetType;
    /** The time to live of the probe being sent. */
    int pingType;
    /** The delay recorded for a probe without a measured one: the probe's 1 s wait. */
    float defaultDelay = 1000f;

    BaseDetectTask(TraceListener listener) {
        this.listener = listener;
    }

    abstract BaseTraceContainer runTrace(String host, TraceCallback callback);

    @Override
    public void run() {
        CopyOnWriteArrayList<BaseTraceContainer> hops = new CopyOnWriteArrayList<>();
        boolean reached = false;
        try {
            for (int ttl = 1; ttl <= Math.min(MAX_HOPS, targetType) && !reached; ttl++) {
                pingType = ttl;
                BaseTraceContainer hop = runTrace(host, this);
                if (hop == null) {
                    break;
                }
                reached = host.equals(hop.getIp());
                if (reached && pingType != targetType) {
                    pingType = targetType;
                    hop = runTrace(host, this);
                }
                hops.add(hop);
            }
        } catch (Throwable t) {
            NetworkMonitorLog.logError(t, "trace " + host + " failed");
        }
        if (listener != null) {
            listener.onTraceFinish(reached, hops);
        }
    }

    @Override
    public void onProbeReply(String host, int ttl, String reply) {
        NetworkMonitorLog.logInfo("BaseDetectTask", "probe " + host + " ttl " + ttl + ": " + reply);
    }

    /** Sends one probe with the time to live pingType and returns the ping's whole output. */
    String execTrace(String host, TraceCallback callback) throws Exception {
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "1", "-t",
                String.valueOf(pingType), host});
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        } finally {
            process.destroy();
        }
        String reply = out.toString();
        if (callback != null) {
            callback.onProbeReply(host, pingType, reply);
        }
        return reply;
    }

    /** The address that answered the probe ("From a.b.c.d: ..." or "... from name (a.b.c.d): ..."), or "". */
    String parseIp(String reply) {
        if (reply == null) {
            return "";
        }
        Matcher m = FROM_IP.matcher(reply);
        if (!m.find()) {
            return "";
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** The round trip of the reply ("time=12.3 ms") in ms, or defaultDelay when it has none. */
    String parseDelay(String reply) {
        Matcher m = reply == null ? null : TIME.matcher(reply);
        return m != null && m.find() ? m.group(1) : String.valueOf(defaultDelay);
    }
}
