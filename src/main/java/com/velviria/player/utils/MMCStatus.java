/*
 * Samples the app's CPU share and the download rate by reading /proc files, the system clock and
 * TrafficStats. Each value is kept in static fields, so every call reports the change since the
 * previous call. The CPU methods share one baseline, so calling either one moves the starting
 * point for the other. A static initializer sets the tick length in milliseconds and the core
 * count by API level, and both feed every CPU figure.
 */
package com.velviria.player.utils;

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

public class MMCStatus {
    private static final String TAG = "SSZStatus";

    private static int mJiffyEnlarge; // 我们需要将jiffy的数量放大很多倍,对应于CPU单核总体来说也是需要放大的
    private static long mJiffyMillis; // 每个jiffy多少毫秒
    private static long lastTimeStamp, lastTotalRxBytes; // 计算网速的时间戳、总流量
    /**
     * totalSystemTempCpuTime is written only by the /proc/stat path of readCpus, then copied into
     * totalSystemCpuTime once a sample is taken.
     */
    private static long totalAppTime, totalSystemTempCpuTime, totalSystemCpuTime, totalCpuTime;  // 计算CPU使用率的时间戳

    static {
        // From API 26 on the tick length comes from _SC_CLK_TCK and the app share is divided across
        // all cores; otherwise one core and 100 ms per tick are assumed.
        if (Build.VERSION.SDK_INT >= 26) {
            // Integer division of 1000 by the tick rate, e.g. 100 ticks per second gives 10 ms per
            // jiffy.
            mJiffyMillis = (1000L / Os.sysconf(OsConstants._SC_CLK_TCK));
            mJiffyEnlarge = Runtime.getRuntime().availableProcessors();
        } else {
            mJiffyEnlarge = 1;
            mJiffyMillis = 100L;
        }
    }

    /**
     * 获取应用cpu利用率
     * 对比相同时间读取的数值（从开机开始），异步比较相同时间所执行jiffies算出结果
     *
     * @return 使用率
     */
    public static float getCpuUsage() {
        long cpuTime = readCpus();
        long appTime = readAppProc();

        // The first call, or a failed /proc read, only stores the baseline and reports 0, because
        // a difference needs two samples.
        if (appTime == 0
                || totalCpuTime == 0) {
            totalAppTime = appTime;
            totalCpuTime = cpuTime;
            totalSystemCpuTime = totalSystemTempCpuTime;
            return 0;
        }

        // Process time gained over total time gained, spread across cores, e.g. 200 ms over 1000
        // ms on 4 cores gives 200/4000*100 = 5.
        int appPercent = (int) ((float) (appTime - totalAppTime) / ((cpuTime - totalCpuTime) * mJiffyEnlarge) * 100);
        int systemPercent = 0;
        if (Build.VERSION.SDK_INT < 26) {
            // Only this branch fills the kernel time, because from API 26 readCpus returns elapsed
            // real time and never sets totalSystemTempCpuTime.
            systemPercent = (int) ((float) (totalSystemTempCpuTime - totalSystemCpuTime) / ((cpuTime - totalCpuTime) * mJiffyEnlarge) * 100);
        }

        totalAppTime = appTime;
        totalCpuTime = cpuTime;
        totalSystemCpuTime = totalSystemTempCpuTime;
        // With no system share, systemPercent becomes 100 and the result is a fraction of 1, e.g.
        // appPercent = 10 returns 0.1.
        if (systemPercent == 0) {
            systemPercent = 100;
        }
        return appPercent * 1.0f / systemPercent;
    }

    /**
     * 获取应用CPU使用率
     */
    public static String getCpuUsageString() {
        long cpuTime = readCpus();
        long appTime = readAppProc();

        if (appTime == 0
                || totalCpuTime == 0) {
            totalAppTime = appTime;
            totalCpuTime = cpuTime;
            totalSystemCpuTime = totalSystemTempCpuTime;
            return "0/0";
        }

        int appPercent = (int) ((float) (appTime - totalAppTime) / ((cpuTime - totalCpuTime) * mJiffyEnlarge) * 100);
        int systemPercent = 0;
        if (Build.VERSION.SDK_INT < 26) {
            systemPercent = (int) ((float) (totalSystemTempCpuTime - totalSystemCpuTime) / ((cpuTime - totalCpuTime) * mJiffyEnlarge) * 100);
        }

        totalAppTime = appTime;
        totalCpuTime = cpuTime;
        totalSystemCpuTime = totalSystemTempCpuTime;

        // Gives "app/system" as whole percents; from API 26 the system part is always 0.
        return appPercent + "/" + systemPercent;
    }

    /**
     * 获取网速
     *
     * @param context 上下文
     * @return 单位 kb/s
     */
    public static long getNetSpeed(Context context) {
        // 累加网络信息
        int uid = context.getApplicationInfo().uid;
        long totalRx = getTotalRxBytes(uid);
        long timestamp = SystemClock.elapsedRealtime();
        long time = (timestamp - lastTimeStamp);
        // Two calls in the same millisecond would divide by zero, so the interval is raised to 1
        // ms.
        if (time == 0) {
            time++;
        }
        // Converts per-millisecond growth to per-second, e.g. 80 units over 400 ms gives 200; the
        // first call measures from zero since boot.
        long speed = (totalRx - lastTotalRxBytes) * 1000 / time;// 毫秒转换
        lastTimeStamp = timestamp;
        lastTotalRxBytes = totalRx;
        return speed; // kb/s
    }

    /**
     * @param uid 有些手机会出现-1的情况
     * @return 总接收流量，单位 kb
     */
    private static long getTotalRxBytes(int uid) {
        // TrafficStats reports -1 when per-uid counting is unsupported, and this path then returns
        // 0.
        if (TrafficStats.getUidTxBytes(uid) == -1L) {
            return 0;
        }
        // TotalRxBytes单位为Byte,我们需要的单位是kb,  /1024 bit
        return TrafficStats.getTotalRxBytes() * 8 / 1024;
    }

    /**
     * 获取应用进程消耗的CPU时间
     *
     * @return 毫秒
     */
    private static long readAppProc() {
        try (BufferedReader mReader = new BufferedReader(new InputStreamReader(
                            new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")),
                    1000)) {
            // Fields 13 and 14 of the split stat line are user and kernel ticks; fewer fields or
            // an empty value gives 0.
            String[] arr = mReader.readLine().split("\\s+");
            if (arr == null || arr.length <= 13 || TextUtils.isEmpty(arr[13])) {
                return 0;
            }
            long utime = Long.parseLong(arr[13]);// 用户态消耗的Jiffies数
            long stime = Long.parseLong(arr[14]);

            long cutime = Long.parseLong(arr[15]);// 进程已经退出子进程的时间
            long cstime = Long.parseLong(arr[16]);

            // Ticks become milliseconds, e.g. 150 ticks at 10 ms gives 1500.
            return (utime + stime) * mJiffyMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取系统总CPU使用时间
     *
     * @return 毫秒
     */
    private static long readCpus() {
        // Below API 26, the first line of /proc/stat holds the label and then seven tick counters
        // summed as total time; a short line, a failed read or a newer API falls back to elapsed
        // real time.
        if (Build.VERSION.SDK_INT < 26) {
            try (BufferedReader mReader = new BufferedReader(new InputStreamReader(
                                new FileInputStream("/proc/stat")),
                        1000)) {
                String[] arr = mReader.readLine().split("\\s+");
                if (arr == null || arr.length < 8) {
                    return SystemClock.elapsedRealtime();
                }
                long user = Long.parseLong(arr[1]);// 用户态
                long nice = Long.parseLong(arr[2]);// 低优先级
                long system = Long.parseLong(arr[3]);// 内核
                long idle = Long.parseLong(arr[4]);// 空闲
                long ioWait = Long.parseLong(arr[5]);
                long hardIq = Long.parseLong(arr[6]);
                long softIq = Long.parseLong(arr[7]);
                long cpuTime = (user + nice + system + idle + ioWait + hardIq + softIq);
                totalSystemTempCpuTime = system * mJiffyMillis;

                return cpuTime * mJiffyMillis;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 从开机开始占用的时间，包括睡眠
        return SystemClock.elapsedRealtime();
    }

}
