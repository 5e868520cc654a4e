package com.dalveren.shopeenetwork.common.http;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/** The socket factory and the trust manager it was made with, handed to OkHttp together. */
public final class SslConfig {
  private final SSLSocketFactory socketFactory;
  private final X509TrustManager trustManager;

  public SslConfig(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
    this.socketFactory = socketFactory;
    this.trustManager = trustManager;
  }

  public final SSLSocketFactory getSocketFactory() {
    return socketFactory;
  }

  public final X509TrustManager getTrustManager() {
    return trustManager;
  }
}
