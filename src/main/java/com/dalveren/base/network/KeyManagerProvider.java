package com.dalveren.base.network;

import android.util.Pair;

import java.util.List;

import javax.net.ssl.X509KeyManager;

/** Used to provide Key Manager (client certificate) */
public interface KeyManagerProvider {

  /**
   * Each entry pairs a string with a key manager; the list may hold several.
   */
  List<Pair<String, X509KeyManager>> provideX509KeyManager();
}
