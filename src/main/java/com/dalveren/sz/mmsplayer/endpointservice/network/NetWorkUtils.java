package com.dalveren.sz.mmsplayer.endpointservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalveren.sz.endpoint.endpointservice.network.NetworkChangeListener;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.sztrackingkit.util.NetworkUtils;

/**
 * Network state for the playback endpoint service: the connection, its type code for the request
 * (0 none or unknown, 1 Wi-Fi, 2..5 the mobile generation) and its quality level for choosing a
 * video definition (1 slow: 2G, 2 normal: 3G, 3 fast: Wi-Fi, 4G, 5G; 0 when unknown, which the
 * URL generator treats as normal).
 */
public final class NetWorkUtils {

  private static volatile NetworkChangeListener networkListener;
  private static boolean registered;

  private static final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The sticky broadcast delivered on registering is the current state, not a change.
      if (isInitialStickyBroadcast()) {
        return;
      }
      NetworkChangeListener listener = networkListener;
      if (listener != null) {
        listener.onNetworkChanged();
      }
    }
  };

  private NetWorkUtils() {
  }

  private static int getNetworkType() {
    Context context = MmsPlayerManager.getAppContext();
    return context == null ? -1 : NetworkUtils.getNetworkType(context);
  }

  public static boolean isNetworkConnected() {
    return getNetworkType() != 0;
  }

  public static int getNetworkTypeCode() {
    return Math.max(getNetworkType(), 0);
  }

  public static int getNetworkQuality() {
    switch (getNetworkType()) {
      case 1:
      case 4:
      case 5:
        return 3;
      case 3:
        return 2;
      case 2:
        return 1;
      default:
        return 0;
    }
  }

  public static synchronized void registerListener(NetworkChangeListener listener) {
    networkListener = listener;
    Context context = MmsPlayerManager.getAppContext();
    if (!registered && context != null) {
      context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      registered = true;
    }
  }
}
