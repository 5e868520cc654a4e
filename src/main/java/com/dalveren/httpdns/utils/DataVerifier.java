/*
 * Validates parsed server responses before they are used, returning false and logging the reason
 * for the first field that breaks its rule. verifyServerConfig also rewrites the config query
 * interval in place, so a config that passes leaves with a capped value.
 */
package com.dalveren.httpdns.utils;

import android.text.TextUtils;

import com.dalveren.httpdns.entity.DomainResponse;
import com.dalveren.httpdns.entity.ServerConfigResponse;

public class DataVerifier {
   public static boolean verifyServerConfig(ServerConfigResponse response) {
      // The checks run in a fixed order and stop at the first failure, so each call logs at most
      // one error.
      if (response.getDegrade_period_second() <= 0L) {
         Logger2.error("DataVerify", "config.degrade_period_second <= 0");
         return false;
      } else if (response.getFreq_limit() <= 0) {
         Logger2.error("DataVerify", "config.freq_limit <= 0");
         return false;
      } else if (response.getConfig_query_interval_second() <= 0L) {
         Logger2.error("DataVerify", "config.config_query_interval_second <= 0");
         return false;
      } else {
         // For example, an interval of 36000 seconds is replaced by 28800, while 600 stays 600.
         long interval = clampQueryInterval(response.getConfig_query_interval_second());
         response.setConfig_query_interval_second(interval);
         return true;
      }
   }

   public static boolean verifyDomainResponse(DomainResponse response) {
      // A null or empty host or client IP fails, as does a ttl or ttl_max of zero or below.
      if (TextUtils.isEmpty(response.getHost())) {
         Logger2.error("DataVerify", "host null");
         return false;
      } else if (TextUtils.isEmpty(response.getClient_ip())) {
         Logger2.error("DataVerify", "client ip  null ");
         return false;
      } else if (response.getTtl() <= 0) {
         Logger2.error("DataVerify", "ttl <= 0");
         return false;
      } else if (response.getTtl_max() <= 0) {
         Logger2.error("DataVerify", "max ttl <= 0 ");
         return false;
      } else {
         return true;
      }
   }

   // Caps the config query interval at 8 hours.
   private static long clampQueryInterval(long interval) {
      return interval > 28800L ? 28800L : interval;
   }
}
