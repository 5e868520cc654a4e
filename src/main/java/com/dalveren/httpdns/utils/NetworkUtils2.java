/*
 * Reports whether the device has a connected active network, using the context held by the HttpDNS
 * singleton; a missing context, connectivity manager or active network each gives false.
 */
package com.dalveren.httpdns.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.httpdns.HttpDNS;

public class NetworkUtils2 {
   public static boolean isNetworkConnected() {
      if (HttpDNS.getInstance().getContext() == null) {
         return false;
      } else {
         ConnectivityManager cm = (ConnectivityManager)HttpDNS.getInstance().getContext().getSystemService("connectivity");
         if (cm == null) {
            return false;
         } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
         }
      }
   }
}
