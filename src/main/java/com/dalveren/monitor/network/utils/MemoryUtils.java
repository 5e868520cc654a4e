/*
 * Reports the device's total memory in bytes, reading it once and caching it in a static field. On
 * API 16 and later it comes from ActivityManager.MemoryInfo; earlier it is parsed from the
 * MemTotal line of /proc/meminfo, where readMemInfoValue finds the line and parseFirstNumber
 * extracts its kilobyte count.
 */
package com.dalveren.monitor.network.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;

public class MemoryUtils {

  private static FileFilter CPU_FILTER = pathname -> {
    String path = pathname.getName();

    if (path.startsWith("cpu")) {
      for (int i = 3; i < path.length(); i++) {
        if (!Character.isDigit(path.charAt(i))) {
          return false;
        }
      }
      return true;
    }
    return false;
  };

  private static final int SIZE_KB = 1024;

  // -100: not read yet, -1: could not be read
  static long cachedTotalMemory = -100;

  /**
   * Scans from index i up to the next newline and parses the first run of digits; for "MemTotal:
   * 3809304 kB" it returns 3809304, and it returns -1 if the line ends before any digit.
   */
  private static int parseFirstNumber(byte[] bytes, int i) {
    for (; i < bytes.length; i++) {
      if (bytes[i] == '\n') {
        break;
      } else if (Character.isDigit(bytes[i])) {
        int j = i + 1;
        while (j < bytes.length && Character.isDigit(bytes[j])) {
          j++;
        }

        String digitString = new String(bytes, 0, i, j - i);
        return Integer.parseInt(digitString);
      }
    }

    return -1;
  }

  public static long getTotalMemory(Context context) {
    // A failed read is cached as -1 and returned at once, so failures are not retried.
    if (cachedTotalMemory == -1) {
      return cachedTotalMemory;
    }
    if (cachedTotalMemory == -100) {
      synchronized (MemoryUtils.class) {
        try {
          if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryInfo(memInfo);
            cachedTotalMemory = memInfo.totalMem;
          } else {
            long total = -1;
            FileInputStream stream = null;
            try {
              stream = new FileInputStream("/proc/meminfo");
              // MemTotal is given in kilobytes, hence the 1024 multiplier; the cast to long keeps
              // large totals from overflowing int.
              total = SIZE_KB * (long) readMemInfoValue("MemTotal", stream);
            } catch (IOException ignored) {
            } finally {
              if (stream != null) {
                try {
                  stream.close();
                } catch (IOException ignored) {
                }
              }
            }
            cachedTotalMemory = total;
          }
        } catch (Throwable e) {
          cachedTotalMemory = -1;
        }
      }
    }
    return cachedTotalMemory;
  }

  /**
   * Reads a single chunk of at most 1024 bytes and tests only line starts (offset 0 or just past a
   * newline) against the tag byte by byte; on a full match it parses the number after the tag on
   * that line, else it returns -1, also for an empty stream or a read error.
   */
  private static int readMemInfoValue(String tag, FileInputStream stream) {
    int start;
    int end;
    byte[] buffer = new byte[1024];
    try {
      int len = stream.read(buffer);

      out:
      for (start = 0; start < len; start++) {
        if (buffer[start] == '\n' || start == 0) {
          if (buffer[start] == '\n') start++;
          for (end = start; end < len; end++) {
            int temp = end - start;
            if (buffer[end] != tag.charAt(temp)) continue out;
            if (temp == tag.length() - 1) return parseFirstNumber(buffer, end);
          }
        }
      }
    } catch (IOException | NumberFormatException ignored) {
    }
    return -1;
  }
}
