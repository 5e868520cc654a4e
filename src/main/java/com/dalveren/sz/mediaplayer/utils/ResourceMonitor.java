/*
 * Samples CPU usage and network speed as differences from the previous call, keeping the earlier
 * readings in static fields shared by every caller. Total CPU time comes from /proc/stat below API
 * O and from elapsed realtime otherwise. Process CPU time comes from this process's /proc stat
 * entry, with /proc counts scaled from clock ticks to milliseconds. Network speed divides the
 * change in a traffic counter by the elapsed milliseconds. Calls are meant to be repeated, and the
 * first CPU call returns "0/0".
 */
package com.dalveren.sz.mediaplayer.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ResourceMonitor {

    private static int coreCount = 1;// CPU核数
    private static long tickMillis = 100; // CLK_TCK基准时间段,默认值为100ms,API 26以上动态获取
    private static long lastTimestamp;
    private static long lastTrafficKb;
    private static long lastProcessCpuTime;
    private static long lastSystemCpuTime;
    /**
     * Set as a side effect of getSystemCpuTime below API O; getCpuUsage reads it only after making
     * that call.
     */
    private static long idleTime;
    private static long lastIdleTime;

    static {

        // From API O onward, tick length and core count are read at runtime. Otherwise they stay at
        // 100 ms and 1 core. Integer division: 100 ticks per second gives 10 ms per tick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tickMillis = 1000 / Os.sysconf(OsConstants._SC_CLK_TCK);
            coreCount = Runtime.getRuntime().availableProcessors();
        }
    }

    /**
     * cpu使用率
     *
     * @return 使用率/空闲时间百分比
     */
    public static String getCpuUsage() {
        long processCpuTime;
        long systemCpuTime;

        systemCpuTime = getSystemCpuTime() ;
        processCpuTime = getProcessCpuTime() ;

        int usedRate=0;
        int idleRate=0;
        // No rate is computed when the process read failed (0) or when there is no earlier system
        // sample, as on the first call. Example: 200 ms of process time over 1000 ms on 4 cores
        // gives 200 / 4000 * 100 = 5, returned as "5/0".
        if (processCpuTime != 0 && lastSystemCpuTime != 0) {
            float diffProcess = (float) (processCpuTime - lastProcessCpuTime);
            float diffSystem = (float) (systemCpuTime - lastSystemCpuTime);
            usedRate = (int) (diffProcess / (diffSystem*coreCount) * 100);

            // Idle time is collected only from /proc/stat, so from API O onward the idle part
            // stays 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                float diffIdle = (float) (idleTime - lastIdleTime);
                idleRate = (int) (diffIdle / (diffSystem*coreCount) * 100);
            }
        }
        lastIdleTime = idleTime;
        lastProcessCpuTime = processCpuTime;
        lastSystemCpuTime = systemCpuTime;
        return usedRate + "/" + idleRate;
    }

    /**
     * 获取网络上下行速率
     *
     * @param context
     * @return effective速率,单位kb
     */
    public static long getNetworkSpeed(Context context) {

        int uid = context.getApplicationInfo().uid;
        long trafficKb = getUidTrafficKb(uid);
        long now = SystemClock.elapsedRealtime();

        long timestampD = now - lastTimestamp;
        // Two calls in the same millisecond would divide by zero, so the interval is clamped to 1
        // ms.
        if (timestampD == 0) {
            timestampD = 1;
        }
        long networkD = trafficKb - lastTrafficKb;
        // Scales per millisecond to per second: 512 more over 2000 ms gives 1000 * 512 / 2000 =
        // 256. On the first call lastTimestamp is 0, so the interval runs from boot.
        long speed = 1000 * networkD / timestampD;
        lastTimestamp = now;
        lastTrafficKb = trafficKb;
        return speed;
    }

    /**
     * 待测试，能否每次收包均能回调统计(原因:getTotalRxBytes()的更新频率)?
     *
     * @param uid
     * @return 设备总接收流量,单位kb;该uid不支持统计时为0
     */
    private static long getUidTrafficKb(int uid) {

        // Returns 0 when the per-uid transmit counter is unsupported; otherwise it converts the
        // device-wide receive byte total with *8/1024, so 1,048,576 bytes gives 8192.
        if (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalRxBytes() * 8 / 1024;
    }

    private static long getProcessCpuTime(){

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000)) {
            String line = reader.readLine();
            String[] toks = line.split("\\s+");
            // The check guards only index 13; a line with fewer than 17 tokens makes a later parse
            // throw, which is caught below and yields 0.
            if (toks == null ||  toks.length <= 13 || TextUtils.isEmpty(toks[13]))
                return 0;
            long cutime = Long.parseLong(toks[13]) ;
            long cstime = Long.parseLong(toks[14]) ;
            long cctime = Long.parseLong(toks[15]) ;
            long cttime = Long.parseLong(toks[16]) ;
            // Only the values at indices 13 and 14 enter the sum, converted from clock ticks to
            // milliseconds.
            return (cutime + cstime) * tickMillis;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static long getSystemCpuTime(){

        // /proc/stat仅在API 26以下读取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Only the first line is read, the aggregate across all CPUs, and token 0 is its
            // label.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000)) {
                String line = reader.readLine();
                String[] toks = line.split("\\s+");
                if (toks == null ||  toks.length < 8 )
                    return SystemClock.elapsedRealtime();
                long utime = Long.parseLong(toks[1]) ;
                long ntime = Long.parseLong(toks[2]) ;
                long stime = Long.parseLong(toks[3]) ;
                long itime = Long.parseLong(toks[4]) ;
                long wtime = Long.parseLong(toks[5]) ;
                long htime = Long.parseLong(toks[6]) ;
                long stime2 = Long.parseLong(toks[7]);

                idleTime = itime * tickMillis ;
                // The seven counters are summed and scaled to milliseconds; a short line or a
                // failed read falls back to elapsed realtime.
                return  (utime + ntime + stime + itime + wtime + htime + stime2) * tickMillis;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return SystemClock.elapsedRealtime();
    }

}
