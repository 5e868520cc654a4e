/*
 * Builds the gateway URLs from the mutable static host, so changing host changes every URL built
 * afterwards; the resolve and configs URLs end with timestamp= for the caller to append a value.
 */
package com.dalveren.httpdns.utils;

public class UrlConfig {
  public static String host = "gslb.dns-gateway.example";

  public static String urlTemplate = "https://%s/vendor/resolve?timestamp=";

  public static String getBaseUrl() {
    return String.format("https://%s", new Object[] { host });
  }

  public static String getHost() {
    return host;
  }

  public static String getResolveUrl() {
    return String.format("https://%s/vendor/resolve?timestamp=", new Object[] { host });
  }

  public static String getConfigsUrl() {
    return String.format("https://%s/vendor/configs?timestamp=", new Object[] { host });
  }
}
