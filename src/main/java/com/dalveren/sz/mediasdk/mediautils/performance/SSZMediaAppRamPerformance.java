/*
 * Reports the app's memory use as HTML lines for the overlay, rebuilding the text in a reused
 * StringBuilder on each read. From API 23 it shows the Java heap, native private dirty memory and
 * total resident size, each in MB; below that, only the total. The total gets the low-performance
 * style above 300 MB and the high one otherwise.
 */
package com.dalveren.sz.mediasdk.mediautils.performance;

import android.os.Build;
import android.os.Debug;
import android.os.Process;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SSZMediaAppRamPerformance implements AppPerformanceManager.PerformanceObservable {
    private final float KB_2_M = 1024.0f;
    private int ApiLevel;
    private StringBuilder log = new StringBuilder();
    private int mPID = Process.myPid();
    private Debug.MemoryInfo mMemoryInfo = new Debug.MemoryInfo();

    public SSZMediaAppRamPerformance() {
        this.ApiLevel = Build.VERSION.SDK_INT;
    }

    private String getRamUsageData() {
        this.log.delete(0, this.log.length());
        // getMemoryStat exists only from API 23, so older devices get just the total read from
        // /proc.
        if (this.ApiLevel >= 23) {
            getMeminfoHighLevelApi();
        } else {
            getMeminfoLowLevelApi();
        }
        return this.log.toString();
    }

    private void getMeminfoHighLevelApi() {
        Debug.getMemoryInfo(this.mMemoryInfo);
        // Both values are in KB; dividing by 1024 and rounding gives MB, e.g. 81920 KB becomes 80
        // MB.
        int mJavaHeap = Math.round(((float) Integer.parseInt(this.mMemoryInfo.getMemoryStat("summary.java-heap"))) / 1024.0f);
        int mNativeHeap = Math.round(((float) this.mMemoryInfo.nativePrivateDirty) / 1024.0f);
        int totalRss = getRss();
        String js = AppPerformanceManager.setHighPerforamceType("Java_Heap: " + mJavaHeap + "MB");
        String ns = AppPerformanceManager.setHighPerforamceType("Native_Heap: " + mNativeHeap + "MB");
        // Only a total over 300 MB, such as 301, takes the low style; 300 itself stays high.
        String ts = totalRss > 300 ? AppPerformanceManager.setLowPerforamceType("Total: " + totalRss + "MB") : AppPerformanceManager.setHighPerforamceType("Total: " + totalRss + "MB");
        this.log.append(js).append(ns).append(ts);
    }

    private void getMeminfoLowLevelApi() {
        Debug.getMemoryInfo(this.mMemoryInfo);
        int totalRss = getRss();
        String ts = totalRss > 300 ? AppPerformanceManager.setLowPerforamceType("Total: " + totalRss + "MB") : AppPerformanceManager.setHighPerforamceType("Total: " + totalRss + "MB");
        this.log.append(ts);
    }

    private int getRss() {
        List<String> stringList = new ArrayList<>();
        // statm holds one line of fields; the loop keeps the split fields of the last line read.
        try (RandomAccessFile reader = new RandomAccessFile("/proc/" + this.mPID + "/statm", "r")) {
            while (true) {
                String read = reader.readLine();
                if (read == null) {
                    break;
                }
                // Splits on runs of whitespace; e.g. a second field of 51200 pages gives 51200 * 4
                // / 1024 = 200 MB.
                stringList = Arrays.asList(read.split("\\s+"));
            }
            // second statm field is resident pages (4 KB each), converted to MB
            return Math.round(Integer.parseInt(stringList.get(1)) * 4 / 1024.0f);
        } catch (FileNotFoundException e) {
            // Any read failure yields 0, so the total shows 0MB in the high style.
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String readData() {
        return getRamUsageData();
    }
}
