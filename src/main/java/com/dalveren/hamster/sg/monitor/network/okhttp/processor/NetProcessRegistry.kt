/*
 * Tracks per-call NetProcessInfo in one shared expiring cache keyed by CallIds.uniqueId, so later
 * callbacks on the same Call object find the same entry. Callers must put an entry first, because
 * get and markRequestEnd only log a warning when the entry is absent or evicted.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.processor

import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.image.ExpiringLruCache
import okhttp3.Call

class NetProcessRegistry private constructor() {
  /**
   * Created with 1024 as its size argument.
   */
  val cache: ExpiringLruCache<Int, NetProcessInfo> = ExpiringLruCache<Int, NetProcessInfo>(1024)

  operator fun get(req: Call): NetProcessInfo? {
    val key = CallIds.uniqueId(req)
    val info: NetProcessInfo? = cache[key]
    if (info == null) {
      HamsterLogger.warn("network_monitor", "[get] can't find call " + key)
    }
    return info
  }

  /**
   * Stores the network flag and end state, then lets the info finish under the same key.
   */
  fun markRequestEnd(req: Call, isNetwork: Boolean) {
    val key = CallIds.uniqueId(req)
    val info: NetProcessInfo? = cache[key]
    if (info == null) {
      HamsterLogger.warn("network_monitor", "[markRequestEnd] can't find call " + key)
      return
    }
    info.isRequestNetwork = isNetwork
    info.isCallEndFinished = true
    info.finish(key)
  }

  fun putNetInfo(req: Call, info: NetProcessInfo) {
    val key = CallIds.uniqueId(req)
    // 5 * 60_000L is 300,000 ms, or five minutes, passed with each entry.
    cache.put(key, info, 5 * 60_000L)
  }

  companion object {
    val instance: NetProcessRegistry = NetProcessRegistry()
  }
}
