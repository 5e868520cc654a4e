/*
 * Startup task that sets the default domain cookie and registers a NetworkChangeReceiver for
 * connectivity broadcasts. It stores the receiver on the application.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.app.util.NetworkChangeReceiver;

public class NetworkReceiverTask extends BaseAppTask {

    public NetworkReceiverTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initUtilities();

        NetworkChangeReceiver receiver = registerConnectivityReceiver(appApplication);
        appApplication.setNetworkChangeReceiver(receiver);
    }

    private static void initUtilities() {
        ClientHelper.WebCookieManager.INSTANCE.setDefaultDomainCookie();
    }

    private static NetworkChangeReceiver registerConnectivityReceiver(Application appApplication) {
        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
        // Apps targeting Android 7.0 and later receive CONNECTIVITY_ACTION only through a receiver
        // registered at runtime like this one, not one declared in the manifest.
        appApplication.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        return networkChangeReceiver;
    }
}
