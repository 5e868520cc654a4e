/*
 * Samples this process's CPU use and logs app and system memory figures. Every public method first
 * calls assertWorkerThread, so calling one from the main thread throws. Before API 26, CPU use is
 * computed from /proc counters and diffed against the previous sample held in the jiffies fields,
 * so one instance has to be sampled repeatedly and its first reading is 0. From API 26 on, a
 * single run of the top command is parsed instead. Errors are logged and turned into 0.
 */
package com.dalveren.sszrtc.utils;

import static java.util.Objects.requireNonNull;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public final class SystemInfo {
  private static final String TAG = "SystemInfo";

  private final Context context;
  /**
   * Holds the previous legacy sample; it stays null until one succeeds, which is what makes the
   * first reading 0.
   */
  private Long lastTotalJiffies, lastAppJiffies;

  public SystemInfo(Context context) {
    this.context = requireNonNull(context);
  }

  private float readCpuUsageLegacy() {
    ThreadUtils2.assertWorkerThread();

    try (final RandomAccessFile procStatFile = new RandomAccessFile("/proc/stat", "r");
        final RandomAccessFile appStatFile =
            new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r")) {
      final String procStatString = procStatFile.readLine();
      final String appStatString = appStatFile.readLine();
      // The aggregate /proc/stat line starts with "cpu" and two spaces, so a single-space split
      // leaves index 1 empty and the counters begin at index 2.
      final String[] procStats = procStatString.split(" ");
      final String[] appStats = appStatString.split(" ");

      LogUtils2.debug(TAG, "procStatString: " + procStatString);
      LogUtils2.debug(TAG, "appStatString: " + appStatString);

      long totalJiffies =
          Long.parseLong(procStats[2])
              + Long.parseLong(procStats[3])
              + Long.parseLong(procStats[4])
              + Long.parseLong(procStats[5])
              + Long.parseLong(procStats[6])
              + Long.parseLong(procStats[7])
              + Long.parseLong(procStats[8]);
      long appJiffies = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);

      float cpuUsage = 0.0f;
      if (lastTotalJiffies != null && lastAppJiffies != null) {
        // For example, 20 app jiffies against 400 total jiffies since the last sample gives 0.05,
        // which is reported as 5.0.
        cpuUsage = (float) (appJiffies - lastAppJiffies) / (totalJiffies - lastTotalJiffies);
        cpuUsage *= 100.0f;
      }
      lastTotalJiffies = totalJiffies;
      lastAppJiffies = appJiffies;

      return cpuUsage;
    } catch (Exception e) {
      LogUtils2.warn(TAG, "getAppCpuUsageLegacy", e);
    }

    return 0.0f;
  }

  public float getAppCpuUsage() {
    ThreadUtils2.assertWorkerThread();

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return readCpuUsageLegacy();
    }

    Process p = null;
    BufferedReader reader = null;
    final int myPid = android.os.Process.myPid();
    try {
      p = Runtime.getRuntime().exec("top -n 1");
      reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

      String line;
      int cpuColumnIndex = -1;
      while ((line = reader.readLine()) != null) {
        // Trimming keeps split from producing an empty first token, which would hide the pid and
        // shift the column index.
        line = line.trim();
        if (TextUtils.isEmpty(line)) continue;

        // Any line containing CPU counts as the header. It has to appear before this process's
        // row, because that row is skipped while the index is still -1.
        int tempIndex = findCpuColumnIndex(line);
        if (tempIndex != -1) {
          cpuColumnIndex = tempIndex;
          continue;
        }

        if (line.split("\\s+")[0].equals(String.valueOf(myPid))) {
          if (cpuColumnIndex == -1) continue;
          final String[] parts = line.split("\\s+");
          if (parts.length <= cpuColumnIndex) continue;

          String cpu = parts[cpuColumnIndex];
          if (cpu.endsWith("%")) {
            cpu = cpu.substring(0, cpu.lastIndexOf("%"));
          }
          // For example, "12.0%" on 4 cores gives 3.0. If no row matches the pid, the method falls
          // through and returns 0.
          return Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
        }
      }
    } catch (Exception e) {
      LogUtils2.warn(TAG, "getAppCpuUsage", e);
    } finally {
      if (p != null) {
        p.destroy();
      }
    }

    return 0.0F;
  }

  public void printAppMemInfo() {
    ThreadUtils2.assertWorkerThread();

    // From API 29, Debug.getMemoryInfo reads this process directly. API 23 to 28 ask
    // ActivityManager for the pid's MemoryInfo. Below 23, only a notice is logged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      LogUtils2.info(TAG, "printAppMemInfo, but Android SDK version < 23.");
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      final Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
      Debug.getMemoryInfo(memInfo);
      LogUtils2.info(TAG, "printAppMemInfo, info: " + new JSONObject(memInfo.getMemoryStats()));
      return;
    }

    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    int[] pids = {android.os.Process.myPid()};
    final Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(pids);
    for (Debug.MemoryInfo memInfo : memInfos) {
      LogUtils2.info(TAG, "printAppMemInfo, info: " + new JSONObject(memInfo.getMemoryStats()));
    }
  }

  public void printSysMemInfo() {
    ThreadUtils2.assertWorkerThread();

    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    // Fills in device-wide figures in bytes, as ActivityManager.getMemoryInfo provides them.
    am.getMemoryInfo(memInfo);
    LogUtils2.info(
        TAG,
        "printSysMemInfo, total: "
            + memInfo.totalMem
            + ", low: "
            + memInfo.lowMemory
            + ", availMem: "
            + memInfo.availMem
            + ", threshold: "
            + memInfo.threshold);
  }

  /**
   * Returns the index of the first whitespace-separated token containing CPU, or -1 if there is
   * none. For example, "PID USER PR NI VIRT RES SHR S %CPU %MEM" gives 8.
   */
  private int findCpuColumnIndex(String header) {
    int cpuColumnIndex = -1;
    if (header.contains("CPU")) {
      final String[] parts = header.split("\\s+");
      for (int i = 0; i < parts.length; ++i) {
        if (parts[i].contains("CPU")) {
          cpuColumnIndex = i;
          break;
        }
      }
    }
    return cpuColumnIndex;
  }
}
