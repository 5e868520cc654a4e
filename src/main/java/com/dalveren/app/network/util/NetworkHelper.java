package com.dalveren.app.network.util;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkStateProvider;

/**
 * Keeps the job queue told about the network. The queue's connectivity source (the graph's
 * {@link NetworkStateProvider}) passes a change on only when notified. Nothing is told before
 * {@link #init()} at startup, when the graph is ready; after it, a network that comes back and
 * fresh feature toggles (they may switch the network library) are told whenever the state differs
 * from the one told last.
 */
public final class NetworkHelper {
    private static volatile boolean started;
    private static Boolean lastTold;

    private NetworkHelper() {
    }

    public static void init() {
        started = true;
        tell();
    }

    public static void refresh() {
        if (started) {
            tell();
        }
    }

    public static void onNetworkAvailable() {
        if (started) {
            tell();
        }
    }

    private static synchronized void tell() {
        NetworkStateProvider provider = ShopeeApplication.get().getComponent().networkUtil();
        boolean connected = provider.isConnected(null);
        if (lastTold == null || lastTold != connected) {
            lastTold = connected;
            provider.notifyListener();
        }
    }
}
