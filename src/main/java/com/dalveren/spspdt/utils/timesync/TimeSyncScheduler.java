/*
 * Runs SNTP queries against every configured host in parallel and publishes the first successful
 * client as the source of the clock offset. start7 stores the config and retry budget, starts a
 * handler thread and fans out one task per host. Each task records its client in a shared map and
 * removes it on failure; once the map empties, a delayed retry round is posted on the handler.
 * onNetworkChanged clears the published client and restarts the cycle with a full retry budget.
 */
package com.dalveren.spspdt.utils.timesync;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.ExecutorHolder;
import com.dalveren.spspdt.utils.cache.NetworkConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TimeSyncScheduler {

    private static final float MAX_ROOT_DELAY = 100;
    private static final float MAX_ROOT_DISPERSION = 100;
    private static final int TIMEOUT_MS = 750;

    private static boolean enabled = true;
    private static volatile TimeSyncScheduler instance;
    /**
     * First client whose request succeeded in the current cycle; while null, getSyncedTimeMillis
     * falls back to the raw system clock.
     */
    private static volatile SntpClient sharedClient;

    /**
     * Keyed by host; successful clients stay in and failed ones are removed, so it is empty only
     * when no host has a pending or successful request.
     */
    private final Map<String, SntpClient> clientsByConfigKey;
    private HandlerThread handlerThread;
    private Handler handler;
    private NetworkConfig config;
    private int retryCount;

    TimeSyncScheduler() {
        clientsByConfigKey = Collections.synchronizedMap(new HashMap<String, SntpClient>());
    }

    public static TimeSyncScheduler getInstance() {
        if (instance == null) {
            synchronized (TimeSyncScheduler.class) {
                if (instance == null) {
                    instance = new TimeSyncScheduler();
                }
            }
        }
        return instance;
    }

    private synchronized void removeClient(String configKey) {
        clientsByConfigKey.remove(configKey);
        // Retries only after every host has failed; one success anywhere suppresses the retry.
        if (clientsByConfigKey.isEmpty()) {
            scheduleNextRetry();
        }
    }

    public void onNetworkChanged() {
        // Dropping the shared client makes reads use the system clock until a new sync succeeds.
        sharedClient = null;
        if (handler != null) {
            handler.removeCallbacks(retryRunnable);
        }
        if (config != null) {
            retryCount = config.retryCount;
        }
        startSyncAll(); // 立即重试
    }

    private void scheduleNextRetry() {
        if (config != null && retryCount > 0) {
            // Example: retryCount 2 allows two more rounds, each starting refreshIntervalMs after
            // every host of the previous round failed.
            handler.postDelayed(retryRunnable, config.refreshIntervalMs);
        }
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount > 0) {
                retryCount--;
                startSyncAll();
            }
        }
    };

    public void start7(NetworkConfig config) {
        this.config = config;
        this.retryCount = config.retryCount;
        ensureHandlerThread();
        startSyncAll();
    }

    public static long getSyncedTimeMillis() {
        if (sharedClient == null || !enabled) {
            return System.currentTimeMillis();
        }

        // offsetMillis is computed once when that client synced; it is added to the current system
        // clock rather than recomputed.
        return System.currentTimeMillis() + sharedClient.getOffsetMillis();
    }

    private void ensureHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringGuard.decrypt("1B260255621B271D0A0E2B", "oOo0OoOoo"));
            handlerThread.start();
        }

        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private void startSyncAll() {
        if (!enabled || config == null || config.hostList.isEmpty()) {
            return;
        }

        final List<String> hostList = config.hostList;
        for (final String host : hostList) {
            ExecutorHolder.execute40(new Runnable() {
                @Override
                public void run() {
                    clientsByConfigKey.remove(host);
                    SntpClient client = new SntpClient();
                    clientsByConfigKey.put(host, client);
                    try {
                        // TIMEOUT_MS is passed as the round-trip delay limit, while
                        // config.timeoutMs is the socket timeout.
                        client.requestTime(host, MAX_ROOT_DELAY, MAX_ROOT_DISPERSION, TIMEOUT_MS, config.timeoutMs);
                        synchronized (TimeSyncScheduler.class) {
                            // The class lock means only the first success in a cycle becomes the
                            // shared client; later successes are left in the map only.
                            if (sharedClient == null) {
                                sharedClient = client;
                            }
                        }
                    } catch (Throwable th) {
                        removeClient(host);
                    }
                }
            });
        }
    }
}
