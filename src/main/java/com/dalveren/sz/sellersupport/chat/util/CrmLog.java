/*
 * Reports errors through AppLog.reportError with each message prefixed by the "SZ-CRM:" tag.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sz.log.AppLog;

public class CrmLog {

  private static final String TAG = "SZ-CRM:";

  public static void logError(Throwable e, String msg, Object... v) {
    AppLog.reportError(e, TAG + msg, false, true, v);
  }
}
