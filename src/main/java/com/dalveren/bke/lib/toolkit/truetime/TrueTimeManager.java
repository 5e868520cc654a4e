/*
 * Keeps a clock offset from NTP servers so getCurrentTimeMillis can return device time plus that
 * offset. start6 stores the config, sets the retry budget, starts a worker HandlerThread and calls
 * calibrateHosts, which queries every configured host in parallel through ThreadUtils. The first
 * success recorded under the class lock becomes the static ntpResult. Failed hosts leave
 * ntpResults; when the map empties, a retry is posted after retryTime. reStart clears the offset
 * and any queued retry, then calibrates again.
 */
package com.dalveren.bke.lib.toolkit.truetime;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.MainHandler;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TrueTimeManager {
    public static final String TAG = "c";

    public static volatile TrueTimeManager instance;

    public HandlerThread handlerThread;
    public Handler handler;
    public int retryCount;
    public TimeConfig timeConfig;
    /**
     * Synchronized because the background tasks and onHostDone change it from other threads; it
     * holds hosts that are pending or have succeeded in the current round.
     */
    public final Map<String, NtpResult> ntpResults = Collections.synchronizedMap(new HashMap<String, NtpResult>());
    public static NtpResult ntpResult;
    public static boolean configSwitch =true;


    public static long getCurrentTimeMillis() {
        NtpResult result = ntpResult;
        // Copying the static into a local keeps the null check and the use on the same object.
        // Until a host succeeds, or while the switch is off, plain device time is returned.
        if (result == null || !configSwitch) {
            return System.currentTimeMillis();
        }
        // For example, a difference of 1500 turns a device reading of 1000000 into 1001500.
        return System.currentTimeMillis() + result.getTimeDifference();
    }

    public static TrueTimeManager getInstance() {
        if (instance == null) {
            synchronized (TrueTimeManager.class) {
                if (instance == null) {
                    instance = new TrueTimeManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public final void scheduleRetry() {
        if (timeConfig == null || retryCount <= 0) {
            return;
        }
        // retryCount is not lowered here; retryRunnable does that when it runs.
        handler.postDelayed(retryRunnable, timeConfig.retryTime);
    }

    public final void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new MainHandler.WorkerThread("time-thread");
            handlerThread.start();
        }
        if (handler == null) {
            // HandlerThread.getLooper waits until the thread's looper exists, so this handler runs
            // its work on the worker thread.
            handler = new MainHandler.LooperHandler(handlerThread.getLooper());
        }
    }

    public void reStart() {
        LogFacade.debug(TAG, "resetTime");
        // With the offset cleared, callers get device time until a host answers again, and the
        // next success is free to replace it.
        ntpResult = null;
        if (handler != null) {
            // Dropping a queued retry stops a second round from starting on top of this one.
            handler.removeCallbacks(retryRunnable);
        }
        if (timeConfig != null) {
            retryCount = timeConfig.retryCount;
        }
        calibrateHosts();
    }

    public void start6(TimeConfig timeConfig) {
        this.timeConfig = timeConfig;
        this.retryCount = timeConfig.retryCount;
        LogFacade.debug(TAG, "timeConfig:" + timeConfig.toString());

        initHandlerThread();
        calibrateHosts();
    }

    // recalibrates while retries remain
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // With retryCount 3, at most three more rounds follow the first; once it reaches zero,
            // the runnable does nothing.
            if (retryCount > 0) {
                retryCount--;
                calibrateHosts();
            }
        }
    };

    public final void calibrateHosts() {
        TimeConfig config = timeConfig;
        if (config == null || config.ntpHosts.isEmpty()) {
            return;
        }
        // Every host is marked pending before any task starts, so an early failure does not find
        // the map empty.
        for (String host : config.ntpHosts) {
            ntpResults.put(host, new NtpResult());
        }
        for (final String host : timeConfig.ntpHosts) {
            final NtpResult currentResult = new NtpResult();
            // This replaces the placeholder with the result object that this host's task fills.
            ntpResults.put(host, currentResult);
            ThreadUtils.execute(new ThreadUtils.Task() {
                @Override
                public Object doInBackground() throws Throwable {
                    try {
                        currentResult.request(host, timeConfig.rootDelayMax, timeConfig.rootDispersionMax,
                                timeConfig.serverResponseDelayMax, timeConfig.timeout);
                        // Holding the class lock makes the check and the set one step, so only the
                        // first host to succeed sets the offset and later successes are ignored.
                        synchronized (TrueTimeManager.class) {
                            if (getNtpResult() == null) {
                                setNtpResult(currentResult);
                                LogFacade.debug(getTag(), "calibrationTime host:" + host + "   timeDifference:" + currentResult.getTimeDifference());
                            }
                        }
                    } catch (Exception ex) {
                        LogFacade.error(getTag(), "doInBackground:" + Log.getStackTraceString(ex));
                        onHostDone(host);
                    }
                    return null;
                }

                @Override
                public void onFail(Throwable ex) {
                    LogFacade.error(getTag(), "onFail:" + Log.getStackTraceString(ex));
                    onHostDone(host);
                }

                @Override
                public void onSuccess(Object result) {
                }
            });
        }
    }

    // schedules a retry once no host request is pending
    public final synchronized void onHostDone(String host) {
        // Successful hosts stay in the map, so it empties, and a retry is scheduled, only when
        // every host in the round has failed.
        ntpResults.remove(host);
        if (ntpResults.isEmpty()) {
            LogFacade.debug(TAG, "calibrationTime handleRetry:" + retryCount);
            scheduleRetry();
        }
    }

    public static NtpResult getNtpResult() {
        return ntpResult;
    }

    public static NtpResult setNtpResult(NtpResult ntpResult) {
        TrueTimeManager.ntpResult = ntpResult;
        return ntpResult;
    }

    public static void setConfigSwitch(boolean switchValue) {
        LogFacade.debug(TAG, "setConfigSwitch:" + switchValue);
        // The stored offset is kept, so switching back on reuses it without recalibrating.
        configSwitch = switchValue;
    }
}
