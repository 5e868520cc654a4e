/*
 * Measures round-trip latency to a host: it runs the system ping command with three packets, reads
 * its output and parses the average from the summary line into whole milliseconds.
 */
package com.dalveren.sz.networkmonitor.ping;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

public class PingTask {
    public long pingLatency(String url) {
        // 100 is returned unchanged when ping fails, prints no avg line, or the value cannot be
        // parsed, so it doubles as the fallback latency.
        long delay = 100L;
        Process process = null;

        try {
            String ip = url;
            String ping = "ping -c 3 " + ip;
            NetworkMonitorLog.logInfo("PingTask", "pingUrl " + ping);
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", ip});
            process = p;
            BufferedReader read = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line;
            while ((line = read.readLine()) != null) {
                if (line.contains("avg")) {
                    // the summary line reads "min/avg/max/... = a/b/c/..."; take the integer part of the avg value
                    int i = line.indexOf("/", 20);
                    // Example: in "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234 ms", i is the
                    // first slash at or after index 20, here 29. j is the next dot, at 32, so
                    // value is "20".
                    int j = line.indexOf(".", i);
                    String value = line.substring(i + 1, j);
                    NetworkMonitorLog.logInfo("PingTask", "pingUrl 延迟:" + value);
                    delay = Long.parseLong(value);
                    break;
                }
            }
        } catch (Throwable e) {
            NetworkMonitorLog.logError(new Throwable("url " + url, e), "pingUrl error");
        }
        finally {
            // The process is destroyed even after an early break or an exception.
            if (process != null) {
                process.destroy();
            }
        }

        return delay;
    }
}
