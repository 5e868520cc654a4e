/*
 * String helpers that tidy a base URL. Both return an empty string for null or blank input and
 * trim everything else. appendPort only adds a port, while normalizeBaseUrl also adds a scheme and
 * a trailing slash before putting the port into the authority.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils
{
  /**
   * Any colon counts as an existing port, so a URL with a scheme comes back unchanged. Example:
   * "host" with "8080" gives "host:8080".
   */
  public static String appendPort(String baseUrl, String port)
  {
    if (baseUrl == null) {
      return "";
    }
    baseUrl = baseUrl.trim();
    if (baseUrl.length() == 0) {
      return "";
    }
    String portUrl = baseUrl;
    if (!TextUtils.isEmpty(port))
    {
      portUrl = baseUrl;
      if (!baseUrl.contains(":")) {
        portUrl = baseUrl + ":" + port;
      }
    }
    return portUrl;
  }
  
  public static String normalizeBaseUrl(String baseUrl, String port)
  {
    if (baseUrl == null) {
      return "";
    }
    baseUrl = baseUrl.trim();
    if (baseUrl.length() == 0) {
      return "";
    }
    String url = baseUrl;
    // The prefix test ignores case, so URLs that start with https keep their scheme.
    if (!url.toLowerCase().startsWith("http")) {
      url = "http://" + url;
    }
    baseUrl = url;
    if (!url.endsWith("/")) {
      baseUrl = url + "/";
    }
    url = baseUrl;
    if (!TextUtils.isEmpty(port))
    {
      url = baseUrl;
      // skips the first seven characters so the scheme's colon is not taken for a port
      if (!baseUrl.substring(7).contains(":"))
      {
        Uri baseUri = Uri.parse(baseUrl);
        url = baseUri.buildUpon().encodedAuthority(baseUri.getAuthority() + ":" + port).build().toString();
      }
    }
    return url;
  }
}
