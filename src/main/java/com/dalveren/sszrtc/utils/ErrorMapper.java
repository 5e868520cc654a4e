package com.dalveren.sszrtc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalveren.sszrtc.protoo.WebSocketException;

import org.mediasoup.MediasoupException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Response;

/**
 * Maps engine failures to the error codes handed to onConnectionError, and the current network to
 * the network codes of the stats header (the same codes as CommonStatsHelper's connection types).
 */
public final class ErrorMapper {

  public static final int ERROR_UNKNOWN_HOST = 1001;
  public static final int ERROR_TIMEOUT = 1002;
  public static final int ERROR_TLS = 1003;
  public static final int ERROR_CONNECT_REFUSED = 1004;
  public static final int ERROR_CONNECTION_LOST = 1005;
  public static final int ERROR_CONNECT_FAILED = 1006;
  public static final int ERROR_UNKNOWN = 1099;
  public static final int ERROR_MEDIASOUP = 6000;

  private ErrorMapper() {}

  /**
   * An HTTP response (a refused WebSocket upgrade) gives its status; a signaling failure gives
   * its own code; socket failures give the 100x codes, where an I/O failure without a more exact
   * cause tells a lost connection (hasConnected) from one that never came up.
   */
  public static int getErrorCode(Throwable t, Response r, boolean hasConnected) {
    if (r != null) {
      return r.code();
    }
    if (t instanceof WebSocketException) {
      return ((WebSocketException) t).getCode();
    }
    if (t instanceof MediasoupException) {
      return ERROR_MEDIASOUP;
    }
    if (t instanceof UnknownHostException) {
      return ERROR_UNKNOWN_HOST;
    }
    if (t instanceof SocketTimeoutException) {
      return ERROR_TIMEOUT;
    }
    if (t instanceof SSLException) {
      return ERROR_TLS;
    }
    if (t instanceof ConnectException) {
      return ERROR_CONNECT_REFUSED;
    }
    if (t instanceof IOException) {
      return hasConnected ? ERROR_CONNECTION_LOST : ERROR_CONNECT_FAILED;
    }
    return ERROR_UNKNOWN;
  }

  /**
   * 1 wifi, 2 cellular of unknown generation, 3 2G, 4 3G, 5 4G, 6 5G, 7 ethernet, 8 bluetooth,
   * 9 VPN, 16 no network, 0 unknown.
   */
  @SuppressWarnings("deprecation")
  public static int getNetworkType(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return 16;
    }
    switch (info.getType()) {
      case ConnectivityManager.TYPE_WIFI:
        return 1;
      case ConnectivityManager.TYPE_ETHERNET:
        return 7;
      case ConnectivityManager.TYPE_BLUETOOTH:
        return 8;
      case ConnectivityManager.TYPE_VPN:
        return 9;
      case ConnectivityManager.TYPE_MOBILE:
        return getCellularType(info.getSubtype());
      default:
        return 0;
    }
  }

  private static int getCellularType(int subtype) {
    switch (subtype) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
      case TelephonyManager.NETWORK_TYPE_GSM:
        return 3;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        return 4;
      case TelephonyManager.NETWORK_TYPE_LTE:
      case TelephonyManager.NETWORK_TYPE_IWLAN:
        return 5;
      case TelephonyManager.NETWORK_TYPE_NR:
        return 6;
      default:
        return 2;
    }
  }
}
