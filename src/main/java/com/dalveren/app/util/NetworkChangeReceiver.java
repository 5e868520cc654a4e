/*
 * Reacts to connectivity broadcasts on NetworkManager's executor: it tells FileManager when no
 * active network is connected, reconnects or disconnects NetworkManager only while the app is in
 * the foreground, and logs every broadcast. The broadcast's no-connectivity extra and the live
 * ConnectivityManager check are read separately and drive different steps.
 */
package com.dalveren.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.util.NetworkHelper;
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work runs on the executor so onReceive returns at once.
        NetworkManager.getExecutor().execute(() -> handleConnectivityChange(intent, context));
    }

    private void handleConnectivityChange(final Intent intent, Context context) {
        // A missing extra reads as false, which the foreground branch treats as connected.
        boolean noConnected = intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // FileManager is told of a disconnect even while the app is in the background.
        if (!isNetworkConnected(context)) {
            FileManager.INSTANCE.onDisconnected();
        }
        // In the background the connection is neither opened nor closed.
        if (!ShopeeApplication.get().getComponent().appLifeCycleManager().isInBackground()) {
            if (noConnected) {
                NetworkManager.get().disconnect(false);
            } else {
                NetworkManager.get().connect();
                NetworkHelper.onNetworkAvailable();
            }
        }
        SPLoggerHelper.INSTANCE.logNetworkChange(intent);
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No ConnectivityManager or no active network counts as disconnected.
        return (activeNetwork != null && activeNetwork.isConnected());
    }
}
