/*
 * Classifies the active network into an integer code using the Android connectivity and telephony
 * services. The code is 1 for Wi-Fi, 2 to 5 for the mobile generation, 0 for no usable connection,
 * and negative for unknown types, missing permissions or errors. A lazily created singleton holds
 * the application context. getNetworkType uses the capabilities API on newer platforms and the
 * NetworkInfo API otherwise, and both paths map cellular subtypes through the shared generation
 * table.
 */
package com.dalveren.sz.networkmonitor.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;

public class NetworkStatusChecker {

  /**
   * Created on the first getInstance call and guarded by that synchronized accessor.
   */
  private static NetworkStatusChecker instance = null;

  private Context context;

  private NetworkStatusChecker(Context context) {
    this.context = context;
  }

  public static synchronized NetworkStatusChecker getInstance() {
    if (instance == null) {
      // Stores the application context rather than the context as given. NetworkMonitorLibrary
      // must already hold a context, because it is dereferenced here.
      instance =
          new NetworkStatusChecker(
              NetworkMonitorLibrary.getAppContext().getApplicationContext());
    }
    return instance;
  }

  /**
   * Maps a telephony network type to its generation number. Any type not listed returns -1.
   */
  private static int toGeneration(int networkType) {
    switch (networkType) {
      case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3g
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
        {
          NetworkMonitorLog.logDebug("CheckNetWork", "3g");
          return 3;
        }
      // The literal 20 matches the value of TelephonyManager.NETWORK_TYPE_NR.
      case 20: // 5g  TelephonyManager.NETWORK_TYPE_NR
        {
          NetworkMonitorLog.logDebug("CheckNetWork", "5g");
          return 5;
        }
      case TelephonyManager.NETWORK_TYPE_CDMA: // 2g
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        {
          NetworkMonitorLog.logDebug("CheckNetWork", "2g");
          return 2;
        }
      case TelephonyManager.NETWORK_TYPE_LTE: // 4g
        {
          NetworkMonitorLog.logDebug("CheckNetWork", "4g");
          return 4;
        }
      default:
        {
          NetworkMonitorLog.logDebug("CheckNetWork", "getDataNetworkType type err ");
          return -1;
        }
    }
  }

  /**
   * Returns -2 when READ_PHONE_STATE is not granted, because the data network type is not queried
   * without it. Returns -1 when the data network type is unknown.
   */
  private static int getMobileGeneration(Context context) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED) {

      return -2;
    }
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    int networkType = telephonyManager.getDataNetworkType();
    if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
      return -1;
    }
    NetworkMonitorLog.logDebug("CheckNetWork", "getNetworkType type  ==" + networkType);
    return toGeneration(networkType);
  }

  public int getNetworkType() {
    // Codes are -3 for a missing network state permission or an exception, -2 for a missing phone
    // state permission, -1 for an unrecognized type, 0 for not connected, 1 for Wi-Fi, and 2 to 5
    // for the mobile generation.
    int result = -3;

    try {
      Context context = this.context;
      ConnectivityManager manager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      // API levels above 23 take the capabilities path and always return inside this block. The
      // NetworkInfo fallback below runs only on level 23 and lower.
      if (Build.VERSION.SDK_INT > 23) {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_NETWORK_STATE)
            != PackageManager.PERMISSION_GRANTED) {
          NetworkMonitorLog.logDebug("CheckNetWork", "checkPermission  ACCESS_NETWORK_STATE");
          return -3;
        }
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        if (network == null) {
          NetworkMonitorLog.logDebug("CheckNetWork", "Network is null");
          return 0;
        }
        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
          NetworkMonitorLog.logDebug("CheckNetWork", "NetworkCapabilities is null");
          return 0;
        }
        // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transports is
        // classed as Wi-Fi.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
          NetworkMonitorLog.logDebug("CheckNetWork", "NetworkCapabilities is wifi");
          return 1;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
          // Cellular yields the generation, or -2 or -1 from the phone state checks.
          return getMobileGeneration(context);
        } else {
          NetworkMonitorLog.logDebug("CheckNetWork", "NetworkCapabilities type err");
          return 0;
        }
      }

      // On the legacy path a network that is still connecting also counts. Types other than Wi-Fi
      // or mobile give -1.
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();

      if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
        switch (networkInfo.getType()) {
          case ConnectivityManager.TYPE_WIFI:
            NetworkMonitorLog.logDebug("CheckNetWork", "NetInfo is wifi");
            result = 1;
            break;
          case ConnectivityManager.TYPE_MOBILE:
            NetworkMonitorLog.logDebug("CheckNetWork", "NetInfo is mobile");
            result = toGeneration(networkInfo.getSubtype());
            break;
          default:
            result = -1;
            break;
        }
      } else {
        result = 0;
      }
    } catch (Exception e) {
      // Any exception is logged silently and yields -3.
      NetworkMonitorLog.logErrorSilently(e, e.getMessage());
      result = -3;
    }

    return result;
  }

  /**
   * Only code 0 means disconnected, so the negative codes for missing permissions or errors still
   * count as connected.
   */
  public boolean isConnected() {
    return getNetworkType() != 0;
  }
}
