/*
 * Wires configuration into time synchronization and re-syncs when certain broadcasts arrive. init
 * reads the enabled flag, host list, timeouts and retry settings from ConfigManager, builds a
 * NetworkConfig and starts TimeSyncScheduler with it. It then registers a receiver that calls
 * onNetworkChanged for either of two intent actions. getSyncedTimeMillis only delegates to the
 * scheduler.
 */
package com.dalveren.spspdt.utils.timesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.utils.cache.ConfigManager;
import com.dalveren.spspdt.utils.cache.NetworkConfig;

public final class TimeSyncInitializer {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile TimeSyncInitializer instance;
    private BroadcastReceiver receiver;

    private TimeSyncInitializer() {
        receiver = null;
    }

    public static TimeSyncInitializer getInstance() {
        if (instance == null) {
            synchronized (TimeSyncInitializer.class) {
                if (instance == null) {
                    instance = new TimeSyncInitializer();
                }
            }
        }

        return instance;
    }

    public static long getSyncedTimeMillis() {
        return TimeSyncScheduler.getSyncedTimeMillis();
    }

    /**
     * May run more than once: the scheduler is restarted with fresh config each time, and a
     * receiver left from an earlier call is unregistered before the new one is registered, so at
     * most one stays registered.
     */
    public void init() {
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            TimeSyncScheduler.setEnabled(configManager.isEnabled());

            NetworkConfig.Builder builder = new NetworkConfig.Builder();
            builder.setHosts(configManager.getHosts());
            builder.setTimeoutMs(configManager.getRequestTimeoutMs());
            builder.setRetryCount(configManager.getRetryCount());
            // The scheduler's retry interval comes from getTimeoutMs, while the per-request socket
            // timeout comes from getRequestTimeoutMs.
            builder.setRefreshIntervalMs(configManager.getTimeoutMs());
            TimeSyncScheduler.getInstance().start7(builder.build());

            Context context = SdkManager.getInstance().getContext();
            // Without a context the scheduler still runs, but no receiver is registered, so later
            // broadcasts never trigger a re-sync.
            if (context == null) {
                return;
            }

            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null ||
                            TextUtils.isEmpty(intent.getAction())) {
                        return;
                    }

                    String action = intent.getAction();
                    // A match on either action drops the current offset and re-syncs every host at
                    // once.
                    if (action.equals(StringGuard.decrypt("2E210B3D5F062B1E59213B0A2144412E534426200161642602756F1C0A3B", "OOoO0oO00"))
                            || action.equals(StringGuard.decrypt("5101541D20262B41265E1B55013B612E0C3B59005E411B06022A157F2175300C070E2108752B", "0o0oOOOoO"))) {
                        TimeSyncScheduler.getInstance().onNetworkChanged();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringGuard.decrypt("0E012B4200060B6159011B2A5E1B410E2C440600211E3B26220A6F3C2A1B", "ooO0oooO0"));
            intentFilter.addAction(StringGuard.decrypt("0E210B4220262B6159013B0A5E3B612E2C440620011E1B06020A6A20012A6F0C070E01772A0B", "oOo0OOOO0"));
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable th) {
            // Any failure, including one from registration, is only printed, so callers of init
            // never see an exception.
            th.printStackTrace();
        }
    }
}
