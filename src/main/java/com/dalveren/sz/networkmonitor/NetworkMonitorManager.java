/*
 * Singleton that drives periodic network detection. Building it registers a network-change
 * listener when the feature gate is on. init marks the manager started and asks
 * NetworkBusinessImpl to start the network service with the shared NetDataManager. Once the
 * config-ready callback fires, a CheckTask loop runs on the main looper, reposting itself after
 * each configured interval. runFrequencyCheck submits a DetectTask when auto-detect is on and a
 * check is due. App foreground/background events toggle auto-detect, and they and network changes
 * trigger checks only after init has set started.
 */
package com.dalveren.sz.networkmonitor;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.api.ConfigReadyCallback;
import com.dalveren.sz.networkmonitor.icall.NetworkBusiness;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;
import com.dalveren.sz.networkmonitor.mng.NetworkBusinessImpl;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeCallback;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeMonitor;
import com.dalveren.sz.networkmonitor.task.DetectTask;
import com.dalveren.sz.networkmonitor.util.NetworkFeatureGate;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.szthreadkit.ThreadKit;

public class NetworkMonitorManager {

    private Handler handler = new Handler(Looper.getMainLooper());

    class CheckTask implements Runnable {

        @Override
        public void run() {
            NetworkMonitorLog.logInfo(TAG, "CheckTask enter");
            // Clearing every pending callback before reposting means that if config-ready posts
            // several CheckTasks, the first to run removes the others and only one loop continues.
            handler.removeCallbacksAndMessages(null);
            runFrequencyCheck();
            // The interval is read on every run, so a changed config interval takes effect from
            // the next cycle.
            handler.postDelayed(new CheckTask(), frequencyConfig.getTimeInterval());
        }
    }

    /**
     * Read by the app-state and network-change callbacks so that events before init are only
     * logged.
     */
    private volatile boolean started = false;
    private String TAG = "NetworkMonitorProvider";
    private ConfigFileStore configStore = new ConfigFileStore();
    /**
     * Shared state: it holds the auto-detect flag toggled by app state and the interval CheckTask
     * waits, and the same instance goes to the business layer and to each DetectTask.
     */
    private NetDataManager frequencyConfig = new NetDataManager(configStore);
    private NetworkChangeMonitor networkChangeMonitor = new NetworkChangeMonitor();
    private NetworkBusiness checkStrategy = new NetworkBusinessImpl();

    public static NetworkMonitorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, so the constructor and its
     * ConfigFileStore, which needs NetworkMonitorLibrary's context, run then rather than when this
     * class loads.
     */
    private static class SingletonHolder {
        /**
         * 注意对象初始化时机
         */
        private static NetworkMonitorManager INSTANCE = new NetworkMonitorManager();
    }

    private NetworkMonitorManager() {
        // Only the network-change listener is set up here; checks stay inert until init sets
        // started.
        if (NetworkFeatureGate.isNetworkMonitorEnabled()) {
            startNetworkCheck();
        }
    }


    private void scheduleConfigUpdates() {
        checkStrategy.startNetworkService(frequencyConfig, networkChangeMonitor, new ConfigReadyCallback() {
            @Override
            public void onConfigReady() {
                NetworkMonitorLog.logInfo(TAG, "configUpdate " + frequencyConfig.getTimeInterval());
                // Each config-ready callback posts one more CheckTask, which starts the periodic
                // loop.
                handler.postDelayed(new CheckTask(), frequencyConfig.getTimeInterval());
            }
        });
    }

    public void init() {
        NetworkMonitorLog.logInfo(TAG, "init");
        // Set before the service starts, so network changes and foreground events that arrive
        // while the config loads can already run checks.
        started = true;
        scheduleConfigUpdates();
    }

    private void runFrequencyCheck() {
        // onAppHide clears autoDetect, so no detection starts while the app is hidden, even from a
        // pending CheckTask.
        if (!frequencyConfig.isAutoDetect()) {
            NetworkMonitorLog.logInfo(TAG, "doFreqCheck while app is in hiding");
            return;
        }
        // useShortDelay forces a detection even when the business layer reports that none is due
        // yet.
        if (checkStrategy.isFreqCheckDue(frequencyConfig) || NetworkMonitorLibrary.useShortDelay) {
            NetworkMonitorLog.logInfo(TAG, "doFreqCheck start");
            ThreadKit.getExecutor().execute(new DetectTask(frequencyConfig));
        } else {
            NetworkMonitorLog.logInfo(TAG, "doFreqCheck check fail, no need to execute");
        }
    }

    public void registerAppStateListener() {
        NetworkMonitorLibrary.setAppStateListener(new NetworkMonitorLibrary.AppStateListener() {
            @Override
            public void onAppEnter() {
                NetworkMonitorLog.logInfo(TAG, "onAppBack enters");
                // autoDetect is turned back on even before init, so the first CheckTask after init
                // sees it enabled.
                frequencyConfig.setAutoDetect(true);
                if (!started) {
                    NetworkMonitorLog.logInfo(TAG, "onAppBack but service not init");
                    return;
                }
                runFrequencyCheck();
            }

            @Override
            public void onAppHide() {
                frequencyConfig.setAutoDetect(false);
                NetworkMonitorLog.logInfo(TAG, "onAppHide enters");
            }
        });
    }

    public void startNetworkCheck() {
        boolean networkEnable = NetworkFeatureGate.isNetworkMonitorEnabled();
        NetworkMonitorLog.logInfo(TAG, "startCheck enter " + networkEnable);
        if (!networkEnable) {
            return;
        }

        networkChangeMonitor.addListener(new NetworkChangeCallback() {
            @Override
            public void onNetworkChange(boolean enabled) {
                NetworkMonitorLog.logInfo(TAG, "onNetworkChange " + enabled);
                if (!started) {
                    NetworkMonitorLog.logInfo(TAG, "onNetworkChange but service not init");
                    return;
                }
                // Only a change to connected triggers a check; a loss of connectivity is just
                // logged.
                if (enabled) {
                    runFrequencyCheck();
                }
            }
        });

    }

}
