/*
 * Checks whether a host is reachable by running the system ping command and counting the replies
 * that arrive in time. ping builds an entity with fixed settings and, when the device reports an
 * available network, runs handlePing on the ThreadKit executor. handlePing builds the command line
 * and reads the process output one line at a time, passing each line through getTime and
 * getTimeFromStr to decide whether it is a reply within W milliseconds. The loss ratio over c
 * packets then sets the entity's result, which the Flowable emits.
 */
package com.dalveren.livetechsdk.trackreport.util.ping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingNetHelper {
    private static final String TAG = "PingNetHelper: %s";

    /**
     * A null buffer means the caller keeps no transcript; each entry ends with a newline.
     */
    private static void append(StringBuffer sb, String text) {
        if (sb != null) sb.append(text + "\n");
    }

    /**
     * Returns the text after "time=" on the last line that contains it, or null if no line does;
     * handlePing passes one output line at a time, so the split normally yields a single line.
     */
    private static String getTime(String result) {
        String pingTime = null;
        String[] results = result.split("\n");
        for (String line : results) {
            if (line.contains("time=")) {
                pingTime = line.substring(line.indexOf("time=") + 5);
                AppLog.verbose(TAG, pingTime);
            }
        }
        return pingTime;
    }

    /**
     * Parses the number before " ms", so "12.3 ms" gives 12.3. It returns 0 when the unit is
     * missing, nothing comes before it, or parsing fails, and handlePing treats 0 as no valid
     * reply.
     */
    private static double getTimeFromStr(String pingTime) {
        double dTime = 0;
        if (pingTime.contains(" ms")) {
            int end = pingTime.indexOf(" ms");
            if (end > 0) {
                String sTime = pingTime.substring(0, end);
                try {
                    dTime = Double.parseDouble(sTime);
                } catch (Exception e) {
                    ShopeeLog.error("", Log.getStackTraceString(e) + "PingNetHelper getTimeFromStr error");
                }
            }
        }
        return dTime;
    }

    private static PingNetEntity handlePing(PingNetEntity entity) {

        String cmd = "ping " + "-c " + entity.c;
        cmd += " -i " + entity.i;
        cmd += " -W " + entity.W;
        // The -w value is the total deadline in whole seconds: (c-1) intervals in milliseconds
        // plus W, divided by 1000 and rounded up. With 5, 0.2 and 500 this is (800 + 500) / 1000 =
        // 1.3, so 2.
        int t = (int) Math.ceil((Math.abs(entity.c - 1) * entity.i * 1000 + entity.W) / 1000);
        cmd += " -w " + t;
        cmd += " " + entity.host;

        Process process = null;
        BufferedReader successReader = null;

        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                AppLog.error(TAG, "ping fail:process is null.");
                append(entity.resultBuffer, "ping fail:process is null.");
                entity.pingTime = null;
                entity.result = false;
                return entity;
            }
            // Every packet counts as lost until a reply arrives within the timeout.
            int errorPack = entity.c;
            String line;
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int count = entity.c;
            // readLine returns null only when ping closes its output, so this loop blocks until
            // then.
            while ((line = successReader.readLine()) != null) {
                AppLog.verbose(TAG, line);
                append(entity.resultBuffer, line);
                String time = getTime(line);
                if (time != null) {
                    double dTimeFromStr = getTimeFromStr(time);
                    // A reply counts only if its time is positive and no more than W; pingTime
                    // keeps the last reply seen, even a late one.
                    if (dTimeFromStr > 0 && dTimeFromStr <= entity.W) {
                        errorPack--;
                    }
                    entity.pingTime = time;
                }
            }
            process.waitFor();
            // Example: 5 packets with 4 timely replies leave errorPack at 1 and loss at 0.2, which
            // still passes; two misses give 0.4 and fail.
            entity.loss = ((float) errorPack) / count;
            if (entity.loss <= 0.2f) {
                AppLog.verbose(TAG, "exec cmd success:" + cmd);
                append(entity.resultBuffer, "exec cmd success:" + cmd);
                entity.result = true;
            } else {
                AppLog.error(TAG, "exec cmd fail.");
                append(entity.resultBuffer, "exec cmd fail.");
                entity.pingTime = null;
                entity.result = false;
            }
            AppLog.verbose(TAG, "exec finished.");
            append(entity.resultBuffer, "exec finished.");
        } catch (IOException e) {
            AppLog.error(TAG, String.valueOf(e));
        } catch (InterruptedException e) {
            AppLog.error(TAG, String.valueOf(e));
        } finally {
            AppLog.verbose(TAG, "ping exit.");
            if (process != null) {
                process.destroy();
            }
            if (successReader != null) {
                try {
                    successReader.close();
                } catch (IOException e) {
                    AppLog.error(TAG, String.valueOf(e));
                }
            }
        }
        return entity;
    }

    /**
     * Returns false when there is no connectivity service or no active network; otherwise returns
     * whether the active network is available.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.isAvailable();
            }
        }
        return false;
    }

    /**
     * Nothing runs until subscription. The single Boolean emitted is true only when a network is
     * available and at most one of the five pings is lost or late.
     */
    public static Flowable<Boolean> ping(String host, Context context) {
        return Flowable.just(0)
                .map(integer -> {
                    if (!isNetworkConnected(context)) {
                        return false;
                    }
                    PingNetEntity netEntity = new PingNetEntity();
                    netEntity.host = host;
                    netEntity.c = 5;
                    netEntity.i = 0.2d;
                    netEntity.W = 500;
                    netEntity = handlePing(netEntity);
                    return netEntity.result;
                })
                .subscribeOn(Schedulers.from(ThreadKit.getExecutor()));
    }
}
