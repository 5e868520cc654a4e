/*
 * Holds one network request's measurements as a mutable record that callers fill in field by
 * field, with Gson's SerializedName on requestId. Costs, sizes and status fields start at -1,
 * while byte counts, flags and timestamps start at 0 and strings start empty until assigned. A
 * record's identity rests on requestId alone, so two records compare equal exactly when their ids
 * match.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.processor

import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.sg.ApmSG
import java.util.concurrent.atomic.AtomicInteger

@Suppress("Unused")
class NetInfo(
    @SerializedName("requestId") val requestId: String = nextRequestId()
) {
  /**
   * This is private and never reassigned here, so it only shows up through toString.
   */
  private var eventType = 1018

  var pageId = ""

  var requestUrl = ""

  var resourceType = ""

  // ip address of remote server
  var remoteIp = ""

  var errorMsg = ""

  var networkProtocolName = ""

  /**
   * The private setter, with no assignment in this class, keeps this at "Okhttp".
   */
  var networkFramework = "Okhttp"
    private set

  var statusCode = -1

  var appStatus = -1

  var waitingTtfbCost = -1L

  var totalCost = -1L

  var queueingCost = -1L
    set
  var dnsCost = -1L
  var tcpConnectCost = -1L
  var connectDuration = -1L
  var sslCost = -1L

  var bodySize = -1L

  var sentBytes: Long = 0L

  var receivedBytes: Long = 0L

  var elapsedTime = -1L

  /**
   * Fixed once at construction: current uptime minus ApmSG.getLaunchDuration(), in milliseconds.
   */
  var baseTime = SystemClock.uptimeMillis() - ApmSG.getLaunchDuration()
    private set

  var queueStartTime = 0L

  var startTime = 0L

  var fetchStartTime = 0L

  var domainLookupStartTime = 0L

  var dnsMode = "0"

  var domainLookupEndTime = 0L

  var connectStartTime = 0L

  var connectEndTime = 0L

  var secureConnectionStartTime = 0L

  var secureConnectionEndTime = 0L

  var requestStartTime = 0L

  var requestEndTime = 0L

  /**
   * Accepts a Long and discards it, so nothing is stored.
   */
  fun setIgnoredTiming(@Suppress("UNUSED_PARAMETER") value: Long) {}

  var responseStartTime = 0L

  var responseEndTime = 0L

  /**
   * This is the same no-op as setIgnoredTiming.
   */
  fun setIgnoredTiming2(@Suppress("UNUSED_PARAMETER") value: Long) {}

  var retryAndFollowUpCount = -1

  var localCache = 0

  var secureConnection = 0

  var reusedConnection = 0

  var receiveResult = 0

  var errorCode = 0

  /** 1 when the crash monitor was on as the request started, else 0. */
  var bugsnagEnabled = 0

  /**
   * Discards its String argument, null included.
   */
  fun setIgnoredString(@Suppress("UNUSED_PARAMETER") value: String?) {}

  companion object {
    /**
     * One counter is shared by all instances, and incrementAndGet gives concurrent callers
     * distinct counts.
     */
    private val idCounter = AtomicInteger(0)

    /**
     * Joins the counter and the wall-clock millis, so the third call returns "r_3_" followed by
     * System.currentTimeMillis().
     */
    fun nextRequestId(): String {
      return "r_" + idCounter.incrementAndGet() + "_" + System.currentTimeMillis()
    }

    /**
     * Clamps negatives to zero, so -1 becomes 0 while 250 stays 250.
     */
    fun normalizeCost(t: Long): Long {
      return Math.max(t, 0)
    }
  }

  /**
   * Builds multi-line debug text that leaves out bodySize, elapsedTime, baseTime, queueStartTime
   * and bugsnagEnabled.
   */
  override fun toString(): String {
    return ("NetInfo(\n rid='" + requestId + "', " +
        "\neventType=" + eventType +
        ", \npageId=" + pageId +
        ", \nrequestUrl=" + requestUrl +
        ", \nresourceType=" + resourceType +
        ", \nremoteIP=" + remoteIp +
        ", \nerrorMsg=" + errorMsg +
        ", \nnetworkProtocolName=" + networkProtocolName +
        ", \nnetworkFramework='" + networkFramework + '\'' +
        ", \nstatusCode=" + statusCode +
        ", \nappStatus=" + appStatus +
        ", \nwaitingTTFBCost=" + waitingTtfbCost +
        ", \ntotalCost=" + totalCost +
        ", \nqueueingCost=" + queueingCost +
        ", \ndnsCost=" + dnsCost +
        ", \ntcpConnectCost=" + tcpConnectCost +
        ", \nconnectDuration=" + connectDuration +
        ", \nsslCost=" + sslCost +
        ", \nsentBytes=" + sentBytes +
        ", \nreceivedBytes=" + receivedBytes +
        ", \nstartTime=" + startTime +
        ", \nfetchStartTime=" + fetchStartTime +
        ", \ndomainLookupStartTime=" + domainLookupStartTime +
        ", \ndomainLookupEndTime=" + domainLookupEndTime +
        ", \nconnectStartTime=" + connectStartTime +
        ", \nconnectEndTime=" + connectEndTime +
        ", \nsecureConnectionStartTime=" + secureConnectionStartTime +
        ", \nsecureConnectionEndTime=" + secureConnectionEndTime +
        ", \nrequestStartTime =" + requestStartTime +
        " , \nrequestEndTime =" + requestEndTime +
        " , \nresponseStartTime=" + responseStartTime +
        ", \nresponseEndTime=" + responseEndTime +
        ", \nretryAndFollowUpCount=" + retryAndFollowUpCount +
        ", \nlocalCache='" + localCache + '\'' +
        ", secureConnection='" + secureConnection + '\'' +
        ", \nreusedConnection='" + reusedConnection + '\'' +
        ", \nreceiveResult='" + receiveResult + '\'' +
        ", \nerrorCode=" + errorCode +
        ", \ndnsMode=" + dnsMode +
        ')')
  }

  /**
   * Only requestId is compared, so records with different timings but the same id are equal;
   * hashCode stays consistent by hashing the same id.
   */
  override fun equals(o: Any?): Boolean {
    return this === o || o is NetInfo && requestId == o.requestId
  }

  override fun hashCode(): Int {
    return requestId?.hashCode() ?: 0
  }
}
