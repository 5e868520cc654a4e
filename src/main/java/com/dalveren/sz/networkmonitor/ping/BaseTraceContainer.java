/*
 * Serializable record of one traced host. It holds the name, IP, a single trace delay, a success
 * flag with the raw ping output, and mtr statistics. mtr probes feed it through addDelay,
 * addSucessCount and addFailCount. getMtrAvgDelay and getMtrLossRate turn those into display
 * strings on demand, and toString prints both.
 */
package com.dalveren.sz.networkmonitor.ping;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseTraceContainer implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1034744411998219581L;
    private String hostname;
    private String ip;
    private float traceDelayMs;
    /**
     * This class never clears the delays or counters, so every probe added to an instance counts
     * toward its statistics.
     */
    private List<Float> mtrDelayList = new ArrayList();
    private int mtrSuccCount = 0;
    private int mtrFailCount = 0;
    private boolean isSuccessful;
    private boolean isMtr = false;
    private boolean isTraceRoute = false;
    private String pingRes;
    private float mtrAvgDelayMs;
    private float mtrLossRate;

    public BaseTraceContainer(String host, String ip) {
        this.hostname = host;
        this.ip = ip;
    }

    public BaseTraceContainer(String host, String ip, float ms) {
        this.hostname = host;
        this.ip = ip;
        this.traceDelayMs = ms;
    }

    public BaseTraceContainer(String host, String ip, float ms, boolean isSuccessful, String pingRes) {
        this.hostname = host;
        this.ip = ip;
        this.traceDelayMs = ms;
        this.isSuccessful = isSuccessful;
        this.pingRes = pingRes;
    }

    public void addDelay(float delay) {
        this.mtrDelayList.add(delay);
    }

    public void addFailCount() {
        this.mtrFailCount++;
    }

    public void addSucessCount() {
        this.mtrSuccCount++;
    }

    public String getHostname() {
        return this.hostname;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMtrAvgDelay() {
        // Returns an empty string, not 0, when no delay is recorded. Otherwise the mean is rounded
        // to an int: delays 10, 15 and 20 give 45/3 = 15, shown as "15", and a mean of 12.5 gives
        // "13".
        if (this.mtrDelayList.isEmpty()) {
            return "";
        } else {
            float total = 0.0F;

            for (Float f : this.mtrDelayList) {
                total += f;
            }

            return String.valueOf(Math.round(total / (float) this.mtrDelayList.size()));
        }
    }

    public String getMtrLossRate() {
        // The rate is fail*100/(succ+fail): 1 failure and 3 successes give 100/4 = 25.0, formatted
        // as "25.0%". With no probes the result is an empty string, which also avoids dividing by
        // zero.
        if (this.mtrSuccCount + this.mtrFailCount == 0) {
            return "";
        } else {
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            // The 0.0 pattern keeps exactly one decimal digit, using the CHINA locale's symbols
            // rather than the device locale.
            df.applyPattern("0.0");
            return df.format((float) (this.mtrFailCount * 100) / (this.mtrSuccCount + this.mtrFailCount)) + "%";
        }
    }

    public String getPingRes() {
        return this.pingRes;
    }

    public int getTraceDelayMs() {
        // Stored as a float but returned rounded, so 12.5 becomes 13.
        return Math.round(this.traceDelayMs);
    }

    public boolean isMtr() {
        return this.isMtr;
    }

    public boolean isSuccessful() {
        return this.isSuccessful;
    }

    public boolean isTraceRoute() {
        return this.isTraceRoute;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsMtr(boolean isMtr) {
        this.isMtr = isMtr;
    }

    public void setIsTraceRoute(boolean isTraceRoute) {
        this.isTraceRoute = isTraceRoute;
    }

    public void setPingRes(String pingRes) {
        this.pingRes = pingRes;
    }

    public void setSuccessful(boolean successful) {
        this.isSuccessful = successful;
    }

    public void setTraceDelayMs(float ms) {
        this.traceDelayMs = ms;
    }

    @Override
    public String toString() {
        return "TracerouteContainer{hostname = '" + this.hostname + '\'' + ", ip = '" + this.ip + '\'' + ", ms =" + this.traceDelayMs + ", mtrAvgDelayMs = " + this.getMtrAvgDelay() + ", mtrLossRate = " + this.getMtrLossRate() + '}';
    }
}
