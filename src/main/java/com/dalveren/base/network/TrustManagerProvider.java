package com.dalveren.base.network;

import android.util.Pair;

import java.util.List;

import javax.net.ssl.X509TrustManager;

/** Used to provide Trust Manager (CA certificates) */
public interface TrustManagerProvider {

  /**
   * Each entry pairs a string with a trust manager; the list may hold several.
   */
  List<Pair<String, X509TrustManager>> provideX509TrustManager();
}
