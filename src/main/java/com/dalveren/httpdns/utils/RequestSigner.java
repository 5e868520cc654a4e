/*
 * Builds a request signature by hashing the URL without its scheme, followed by the secret key, or
 * by nothing when no key is set.
 */
package com.dalveren.httpdns.utils;

import com.dalveren.httpdns.HttpDNS;

public class RequestSigner {
   public static String buildSignature(String url) {
      String secKey = "";
      if (HttpDNS.getInstance().getSecKey() != null) {
         secKey = HttpDNS.getInstance().getSecKey();
      }

      // Drop the scheme and "://" so only the rest of the URL is hashed.
      try {
         int start = url.indexOf(":") + 2;
         String stripped = url.substring(start + 1);
         url = stripped;
      } catch (Exception e) {
         e.printStackTrace();
      }

      StringBuilder builder = new StringBuilder();
      builder.append(url);
      builder.append(secKey);
      return HashUtils.hash(builder.toString());
   }
}
