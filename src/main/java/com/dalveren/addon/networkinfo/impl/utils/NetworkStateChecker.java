/*
 * Classifies the device's current network in two ways. One is a label string naming the mobile
 * radio subtype. The other is a coarse integer code checked in a fixed order: Wi-Fi first, then
 * cellular, then disconnected, else unknown. Every step tolerates a null Context or
 * ConnectivityManager by treating it as no network.
 */
package com.dalveren.addon.networkinfo.impl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalveren.addon.networkinfo.proto.NetworkType;

public final class NetworkStateChecker implements NetworkInfoUtils {
  @Override
  public String getNetworkTypeName(Context context) {
    // The fallback label for a null Context, no active network, a non-mobile network, or a subtype
    // not listed below.
    String type = "NETWORK_TYPE_UNKNOWN";
    // The service is looked up by its string name; a null Context gives a null manager instead of
    // throwing.
    ConnectivityManager connectivityManager =
            (ConnectivityManager)(context != null ? context.getSystemService("connectivity") : null);
    NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    // Only mobile networks get a subtype label, so Wi-Fi also reports NETWORK_TYPE_UNKNOWN.
    if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
      int subtype = activeNetwork.getSubtype();
      // Subtypes with no matching case fall through unchanged and keep the fallback label.
      switch (subtype) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
          type = "NETWORK_TYPE_GPRS";
          break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
          type = "NETWORK_TYPE_EDGE";
          break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
          type = "NETWORK_TYPE_UMTS";
          break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
          type = "NETWORK_TYPE_CDMA";
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
          type = "NETWORK_TYPE_EVDO_0";
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
          type = "NETWORK_TYPE_EVDO_A";
          break;
        case TelephonyManager.NETWORK_TYPE_1xRTT:
          type = "NETWORK_TYPE_1xRTT";
          break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
          type = "NETWORK_TYPE_HSDPA";
          break;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
          type = "NETWORK_TYPE_HSUPA";
          break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
          type = "NETWORK_TYPE_HSPA";
          break;
        case TelephonyManager.NETWORK_TYPE_IDEN:
          type = "NETWORK_TYPE_IDEN";
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
          type = "NETWORK_TYPE_EVDO_B";
          break;
        case TelephonyManager.NETWORK_TYPE_LTE:
          type = "NETWORK_TYPE_LTE";
          break;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
          type = "NETWORK_TYPE_EHRPD";
          break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          // As the last case, it needs no break to avoid falling through.
          type = "NETWORK_TYPE_HSPAP";
      }
    }

    return type;
  }

  /**
   * On API 23 and above, checks transports on the active network; older versions compare the
   * legacy network type instead.
   */
  private boolean isCellular(ConnectivityManager connectivityManager) {
    boolean result;
    // getActiveNetwork exists only from API 23 (M), hence the version gate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Network network = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
      NetworkCapabilities capabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(network) : null;
      // Null capabilities, for example when there is no active network, count as not cellular.
      if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
        result = true;
      } else {
        result = false;
      }
    } else {
      // Older path: true only when an active network reports TYPE_MOBILE.
      NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
      if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        result = true;
      } else {
        result = false;
      }
    }

    return result;
  }

  /**
   * Same structure as isCellular, but it tests the Wi-Fi transport or TYPE_WIFI.
   */
  private boolean isWifi(ConnectivityManager connectivityManager) {
    boolean result;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Network network = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
      NetworkCapabilities capabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(network) : null;
      if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        result = true;
      } else {
        result = false;
      }
    } else {
      NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
      if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        result = true;
      } else {
        result = false;
      }
    }

    return result;
  }

  /**
   * Uses the legacy NetworkInfo on every API level rather than a version gate.
   */
  private boolean isDisconnected(ConnectivityManager connectivityManager) {
    boolean result;
    // A missing manager is reported as disconnected.
    if (connectivityManager == null) {
      result = true;
    } else {
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      // An active network that exists but is not connected still counts as disconnected.
      if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
        result = false;
      } else {
        result = true;
      }
    }

    return result;
  }

  @Override
  public int getNetworkType(Context context) {
    ConnectivityManager connectivityManager =
            (ConnectivityManager)(context != null ? context.getSystemService("connectivity") : null);
    // The order decides ties: a network with both Wi-Fi and cellular transports reports WIFI.
    // UNKNOWN comes only when a network is connected but is neither Wi-Fi nor cellular, for
    // example Ethernet.
    return this.isWifi(connectivityManager)
            ? NetworkType.WIFI.getValue()
            : (this.isCellular(connectivityManager)
            ? NetworkType.CELLULAR.getValue()
            : (this.isDisconnected(connectivityManager)
            ? NetworkType.DISCONNECTED.getValue()
            : NetworkType.UNKNOWN.getValue()));
  }
}
