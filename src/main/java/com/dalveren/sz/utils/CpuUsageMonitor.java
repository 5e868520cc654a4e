/*
 * Estimates this process's CPU use from the kernel's procfs counters and keeps the previous sample
 * in static fields, so each call measures the interval since the last one. getCpuUsage reads the
 * total time, then the process time, divides the process delta by the total delta times the core
 * count, and stores the new baseline. From API 26 on the total is elapsed wall-clock time; below
 * it, the total is summed CPU time from /proc/stat, whose idle share also scales the result. A
 * separate helper turns a URL-like string into a resolved host address.
 */
package com.dalveren.sz.utils;

import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class CpuUsageMonitor {
    /**
     * Below API 26 this stays 1, so the denominator is not scaled by cores there.
     */
    private static int cpuCount;
    private static long clockTickMs;
    /**
     * Baselines from the previous call; they are zero until the first call primes them.
     */
    private static long lastTotalTime;
    private static long lastProcessTime;
    // Only read below API 26.
    private static long idleTime;
    private static long lastIdleTime;

    static {
        // From API 26 on, the tick length and CPU count are read at runtime. A clock tick rate of
        // 100 per second gives 10 ms per tick.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            clockTickMs = 1000L / Os.sysconf(OsConstants._SC_CLK_TCK);
            cpuCount = Runtime.getRuntime().availableProcessors();
        } else {
            cpuCount = 1;
            clockTickMs = 100;
        }
    }

    public static float getCpuUsage() {
        // The total is read first because below API 26 that read also refreshes idleTime, which is
        // used further down.
        long totalTime = readTotalCpuTime();
        long processTime = readProcessCpuTime();
        float usage = 0;

        // The first call only stores baselines and returns 0; a failed process read, which yields
        // 0, also resets the baseline instead of producing a value.
        if (processTime == 0 || lastTotalTime == 0) {
            lastProcessTime = processTime;
            lastTotalTime = totalTime;
            lastIdleTime = idleTime;
            return 0;
        }

        // Worked example on API 26+ with 4 cores: process time rising from 5000 to 5400 ms over
        // 1000 ms elapsed gives 400 / (1000 × 4) × 100 = 10; the int cast drops fractions, so
        // shares under 1% become 0.
        int processUsage = (int) ((processTime - lastProcessTime) / ((float)((totalTime - lastTotalTime) * cpuCount)) * 100);
        int idleUsage = 0;

        if (android.os.Build.VERSION.SDK_INT < 26) {
            idleUsage = (int) ((idleTime - lastIdleTime) / ((float)((totalTime - lastTotalTime) * cpuCount)) * 100);
        }

        lastProcessTime = processTime;
        lastTotalTime = totalTime;
        lastIdleTime = idleTime;
        // idleUsage is always 0 from API 26 on, so the result is processUsage / 100 and the
        // example above returns 0.10; below API 26 it is the ratio of the process share to the
        // idle share.
        usage = processUsage * 1.0f /  (idleUsage == 0 ? 100 : idleUsage);
        return usage;
    }

    private static String extractHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        int start = target.indexOf("//");

        if (start == -1) {
            start = 0;
        } else {
            start += 2;
        }
        int end = target.indexOf('/', start);
        end = end >= 0 ? end : target.length();
        int portstart = target.indexOf(':', start);
        // The portstart > 0 test keeps a colon at index 0 from being taken as a port separator.
        end = (portstart > 0 && portstart < end) ? portstart : end;
        return target.substring(start, end);
    }

    /**
     * Performs a blocking DNS lookup; on any failure it returns the input unchanged, and a null
     * becomes an empty string.
     */
    public static String resolveHostAddress(String target) {
        String ip = target;
        try {
            InetAddress address = InetAddress.getByName(extractHost(target));
            ip = address.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip == null ? "" : ip;
    }

    private static long readProcessCpuTime() {
        long totalCpuTime = 0;
        // In /proc/<pid>/stat, whitespace token 13 is utime and token 14 is stime, both in clock
        // ticks; multiplying their sum by clockTickMs gives milliseconds.
        try (final BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000)) {
            final String statLine = bufReader.readLine();
            final String[] toks = statLine.split("\\s+");

            // A short line or a read error returns 0, which getCpuUsage treats as no sample.
            if (toks == null || toks.length <= 13) {
                return 0;
            }

            if (TextUtils.isEmpty(toks[13])) {
                return 0;
            }

            final long utime = Long.parseLong(toks[13]);
            final long stime = Long.parseLong(toks[14]);
            Long.parseLong(toks[15]);
            Long.parseLong(toks[16]);
            totalCpuTime = (utime + stime) * clockTickMs;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return totalCpuTime;
    }

    private static long readTotalCpuTime() {
        long totalCpuTime = 0;

        if (Build.VERSION.SDK_INT < 26) {
            // The first line is the aggregate "cpu" row, so token 0 is the label and tokens 1 to 7
            // are user, nice, system, idle, iowait, irq and softirq in ticks.
            try (final BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000)) {
                final String loadStat = bufReader.readLine();
                final String[] toks = loadStat.split("\\s+");

                if (toks == null || toks.length < 8) {
                    return SystemClock.elapsedRealtime();
                }

                final long user = Long.parseLong(toks[1]);
                final long nice = Long.parseLong(toks[2]);
                final long system = Long.parseLong(toks[3]);
                final long idle = Long.parseLong(toks[4]);
                final long iowait = Long.parseLong(toks[5]);
                final long irq = Long.parseLong(toks[6]);
                final long softirq = Long.parseLong(toks[7]);

                // Stored in milliseconds so that its delta is in the same unit as the total delta.
                idleTime = clockTickMs * idle;
                totalCpuTime = user + nice + system + idle + iowait + irq + softirq;
                return totalCpuTime * clockTickMs;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // From API 26 on, and whenever /proc/stat cannot be parsed, elapsed real time in
        // milliseconds is used as the total, and idleTime keeps its previous value.
        return SystemClock.elapsedRealtime();
    }
}
