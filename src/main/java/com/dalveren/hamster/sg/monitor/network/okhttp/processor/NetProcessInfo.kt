/*
 * Holds one call's monitoring record, which an interceptor stage and a listener stage fill in.
 * Each stage sets its own flag and calls finish, and the record is removed from the registry cache
 * and reported only once both flags are set. Reporting is skipped while NetworkMonitor2 is
 * disabled. Otherwise it derives byte totals and durations under a class-wide lock and hands
 * netInfo to Reporter. In debug builds the companion also writes one numbered entry per record to
 * a preferences file that is cleared at startup.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.processor

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.sg.monitor.network.NetworkMonitor2
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter

/**
 * 存储网络请求的信息，分两部分：
 * - 拦截器阶段
 * - listener阶段
 * [isInterceptorFinished]和[isCallEndFinished]用来区分两个阶段是否已完成
 */
public data class NetProcessInfo(
  // 核心内容在此字段
  @SerializedName("netInfo")
  val netInfo: NetInfo,
  @SerializedName("requestHeader")
  var requestHeader: Map<String, List<String>>? = null,
  @SerializedName("requestBody")
  var requestBody: String? = null,
  @SerializedName("responseHeader")
  var responseHeader: Map<String, List<String>>? = null,
  @SerializedName("responseBody")
  var responseBody: String? = null,
  @SerializedName("exceptionStack")
  var exceptionStack: String? = null,
  @SerializedName("isRequestNetwork")
  var isRequestNetwork: Boolean = false,
  /** 拦截器是否结束 */
  var isInterceptorFinished: Boolean = false,
  /** callEnd 阶段是否结束 */
  var isCallEndFinished: Boolean = false
) {

  public companion object {
    /**
     * Running sum of sent plus received bytes over every reported record whose localCache is 0.
     */
    public var maxDataUsage: Double = 0.0
      private set
    /**
     * Key for the next preferences entry; it starts at 1 and grows by one per logged record.
     */
    private var entryIndex: Int = 1
    private var preferences: SharedPreferences? = null

    /**
     * Runs once, when the companion is first used; commit clears the file synchronously, so each
     * process starts with an empty log.
     */
    init {
      // only for test
      val appGlobals = AppGlobals
      if (appGlobals.debugEnabled) {
        preferences = appGlobals.appContext.getSharedPreferences("network.test", Context.MODE_PRIVATE)
            .also { pre -> pre.edit().clear().commit() }
      }
    }

    public fun create(netInfo: NetInfo): NetProcessInfo {
      return NetProcessInfo(netInfo)
    }
  }

  /**
   * 当所有数据流程完成后，回收数据
   */
  public fun finish(hashCode: Int) {
    // Whichever stage finishes second triggers removal. If the interceptor finishes first, this
    // call does nothing, and the later callEnd call removes the record.
    if (isInterceptorFinished && isCallEndFinished) {
      // collect data
      NetProcessRegistry.instance.cache
        .remove(hashCode)
      reportUsage()
    }
  }

  public fun reportUsage() {
    if (!NetworkMonitor2.isEnabled()) {
      return
    }
    // The lock is on the class because maxDataUsage, entryIndex and the preferences file are
    // shared by all instances.
    synchronized(NetProcessInfo::class.java) {
      if (this.netInfo.localCache == 0) {
        // set field queueStartTime directly
        netInfo.queueStartTime = (netInfo.receivedBytes + netInfo.sentBytes)
        maxDataUsage += netInfo.queueStartTime.toDouble()
        preferences?.edit()?.putString(
          entryIndex++.toString(),
          "url:${netInfo.requestUrl} localTotalUsage:${netInfo.queueStartTime}"
        )?.apply()
        preferences?.edit()?.putString("summary", "maxDataUsage | " + maxDataUsage.toString())?.apply()
      }
      if (netInfo.requestEndTime >= netInfo.requestStartTime) {
        netInfo.bodySize = (netInfo.requestEndTime - netInfo.requestStartTime)
      }
      // When the end time is earlier than the start time, elapsedTime keeps its previous value.
      if (netInfo.responseEndTime >= netInfo.responseStartTime) {
        netInfo.elapsedTime = (netInfo.responseEndTime - netInfo.responseStartTime)
      }
      Reporter.report("network_monitor") {
        ReportDataBuilder.buildNetworkData(
          AppGlobals.appContext, netInfo
        )
      }
    }
  }
}
