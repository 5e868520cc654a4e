/*
 * Keys an OkHttp Call by its identity hash code, ignoring Call equality.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.processor

import okhttp3.Call

object CallIds {
  @JvmStatic
  fun uniqueId(call: Call): Int {
    return System.identityHashCode(call)
  }
}
