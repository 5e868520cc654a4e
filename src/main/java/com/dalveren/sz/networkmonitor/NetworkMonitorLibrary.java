/*
 * Static entry point that wires the network monitor into the app. init keeps the application
 * context once, sets up AppLog and SSZTracker, and, when NetworkFeatureGate allows, registers the
 * manager's app-state listener. It then posts NetworkMonitorManager.init to the main looper after
 * a delay. Foreground and background events reach the manager through the single AppStateListener
 * slot, and are passed on only once a listener has been set.
 */
package com.dalveren.sz.networkmonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.logging.FLog;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.networkmonitor.util.NetworkFeatureGate;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.ssztracking.SSZTracker;

public class NetworkMonitorLibrary {

    private static Context appContext;
    /**
     * When true, the startup delay drops from 6000 ms to 100 ms, and NetworkMonitorManager runs a
     * detection even when isFreqCheckDue says none is due.
     */
    public static Boolean useShortDelay = false;
    private static AppStateListener appStateListener;

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized void init(Context context) {
        try {
            // The method is synchronized and only a call that finds appContext null does any
            // setup, so repeat calls do nothing.
            if (appContext == null) {
                appContext = context.getApplicationContext();
                AppLog.init(context);
                NetworkMonitorLog.logInfo("NetworkMonitorLibrary","initWith");
                SSZTracker.init(context);
                // getInstance constructs the manager singleton, whose ConfigFileStore reads
                // getAppContext, so appContext must already be set above.
                if(NetworkFeatureGate.isNetworkMonitorEnabled()) {
                    NetworkMonitorManager.getInstance().registerAppStateListener();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(NetworkFeatureGate.isNetworkMonitorEnabled()) {
                            NetworkMonitorManager.getInstance().init();
                        }
                    }
                }, useShortDelay ? 100 : 6000);
            }
        } catch (Throwable ex) {
            // Setup failures are logged and swallowed. If appContext was already assigned, a later
            // init call will not retry the rest.
            NetworkMonitorLog.logError(ex, "initWith exception");
        }
    }

    public static void onAppInBackground() {
        // Events that arrive before setAppStateListener has run are dropped, not queued.
        if (appStateListener != null) {
            FLog.d("NetworkMonitorLibrary","onAppInBackground in NetworkMonitorLibrary");
            appStateListener.onAppHide();
        }
    }

    public static void onAppInForeground() {
        if (appStateListener != null) {
            FLog.d("NetworkMonitorLibrary","onAppInForeground in NetworkMonitorLibrary");
            appStateListener.onAppEnter();
        }
    }

    public static void setAppStateListener(AppStateListener listener) {
        appStateListener = listener;
    }

    public interface AppStateListener {
        void onAppEnter();

        void onAppHide();
    }
}
