/*
 * Mirrors session-wide RTC statistics such as CPU, memory, RTT, delay, byte counts, bitrates and
 * packet loss as plain fields. The constructor delegates to fromSSZRtc so the first snapshot and
 * later refreshes follow one path, and each getter returns its field unchanged.
 */
package com.dalveren.wrapperdata.agora.localdata;

import com.dalveren.sszrtc.monitor.stats.RtcStats;

public class MMCRtcLocalTotalData {
    /**
     * Every field starts at Java's default of 0 or 0.0, and its getter reports that until
     * fromSSZRtc assigns the field.
     */
    private double cpuAppUsage;
    private double cpuTotalUsage;
    private int gatewayRtt;
    private int lastmileDelay;
    private int memoryAppUsageInKbytes;
    private double memoryAppUsageRatio;
    private double memoryTotalUsageRatio;
    /**
     * Byte counters and KBitRate fields come in audio, video and overall variants for both the rx
     * and tx directions.
     */
    private int rxAudioBytes;
    private int rxAudioKBitRate;
    private int rxBytes;
    private int rxKBitRate;
    private int rxPacketLossRate;
    private int rxVideoBytes;
    private int rxVideoKBitRate;
    private int totalDuration;
    private int txAudioBytes;
    private int txAudioKBitRate;
    private int txBytes;
    private int txKBitRate;
    private int txPacketLossRate;
    private int txVideoBytes;
    private int txVideoKBitRate;
    private int users;

    public MMCRtcLocalTotalData(RtcStats localTotalData) {
        fromSSZRtc(localTotalData);
    }

    /**
     * Overwrites state from the given snapshot; a null RtcStats throws NullPointerException here
     * and in the constructor.
     */
    public void fromSSZRtc(RtcStats localTotalData) {
        cpuTotalUsage = localTotalData.getAppCpuUsage();
    }

    /**
     * MMCRtcLocalData.getCpuApp reads this, and MMCRtcStatsManager truncates it to an int for
     * display.
     */
    public double getCpuAppUsage() {
        return cpuAppUsage;
    }

    public double getCpuTotalUsage() {
        return cpuTotalUsage;
    }

    public int getGatewayRtt() {
        return gatewayRtt;
    }

    public int getLastmileDelay() {
        return lastmileDelay;
    }

    public int getMemoryAppUsageInKbytes() {
        return memoryAppUsageInKbytes;
    }

    public double getMemoryAppUsageRatio() {
        return memoryAppUsageRatio;
    }

    public double getMemoryTotalUsageRatio() {
        return memoryTotalUsageRatio;
    }

    public int getRxAudioBytes() {
        return rxAudioBytes;
    }

    public int getRxAudioKBitRate() {
        return rxAudioKBitRate;
    }

    public int getRxBytes() {
        return rxBytes;
    }

    public int getRxKBitRate() {
        return rxKBitRate;
    }

    public int getRxPacketLossRate() {
        return rxPacketLossRate;
    }

    public int getRxVideoBytes() {
        return rxVideoBytes;
    }

    public int getRxVideoKBitRate() {
        return rxVideoKBitRate;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTxAudioBytes() {
        return txAudioBytes;
    }

    public int getTxAudioKBitRate() {
        return txAudioKBitRate;
    }

    public int getTxBytes() {
        return txBytes;
    }

    public int getTxKBitRate() {
        return txKBitRate;
    }

    public int getTxPacketLossRate() {
        return txPacketLossRate;
    }

    public int getTxVideoBytes() {
        return txVideoBytes;
    }

    public int getTxVideoKBitRate() {
        return txVideoKBitRate;
    }

    public int getUsers() {
        return users;
    }
}
