package com.dalveren.shopeenetwork.common.http;

import javax.net.ssl.SSLSocketFactory;

public final class SslConfig {

  public final SSLSocketFactory getSocketFactory() {
    throw null;
  }
}
