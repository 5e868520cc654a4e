/*
 * Reports whether the calling thread owns the main Looper.
 */
package com.dalveren.libdeviceinfo.utils

import android.os.Looper

object MainThreadChecker {
  fun isMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
  }
}
