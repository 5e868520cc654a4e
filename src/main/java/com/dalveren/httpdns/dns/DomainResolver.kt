/*
 * Resolves host names to IP lists through an HTTP DNS service, keeping each host's result in
 * memory in domainStates and on disk in domainCache. getIpsByHost is the lookup path: it returns
 * null when the feature is off, the domain is unsupported, the host is downgraded, or no fresh
 * cached answer exists, and in the last case it starts a background resolve. requestResolve
 * throttles calls through the requestTimes window, marks hosts as in progress, picks a server IP
 * by retry count and sends the request on the io scheduler. Replies are handled on the single
 * executor thread: success goes through parseResponse, and failure goes through retryResolve,
 * which tries the next server IP or downgrades the hosts. On each CachedDomain, ttl serves as a
 * failure counter, retryCount as an in-progress flag, and isValid with expireTime as the downgrade
 * mark.
 */
package com.dalveren.httpdns.dns

import android.text.TextUtils
import com.dalveren.httpdns.DnsComponents
import com.dalveren.httpdns.entity.CachedDomain
import com.dalveren.httpdns.entity.DomainResponse
import com.dalveren.httpdns.network.HttpDnsClient
import com.dalveren.httpdns.network.HttpErrorMessages
import com.dalveren.httpdns.utils.DataVerifier
import com.dalveren.httpdns.utils.DomainUtils
import com.dalveren.httpdns.utils.FileCache
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.httpdns.utils.Logger2
import com.dalveren.httpdns.utils.NetworkUtils2
import com.dalveren.httpdns.utils.UrlConfig
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.HttpException

class DomainResolver {

    /**
     * Disk store keyed by host name, holding one DomainResponse as JSON; parseResponse writes it
     * only for verified entries, and the load methods read it when memory has no answer.
     */
    private val domainCache = FileCache()
    /**
     * Every reply callback is observed on this single thread, so parseResponse and retryResolve
     * from separate requests never run at the same moment.
     */
    private val executor: ExecutorService = Executors.newSingleThreadScheduledExecutor()

    // Timestamps of recent resolve requests, used for frequency limiting
    @Volatile
    private var requestTimes = LinkedList<Long>()

    /**
     * The synchronized map makes each get and put atomic, but changes to fields of a CachedDomain
     * taken from it are not guarded by the map.
     */
    @Volatile
    private var domainStates: MutableMap<String, CachedDomain> =
        Collections.synchronizedMap(HashMap())

    /**
     * Keeps a window of at most freq_limit timestamps: with freq_limit 10 and 10 stored, the
     * oldest is polled and the new one appended, so the size stays 10. Without a server config
     * nothing is recorded.
     */
    private fun recordRequestTime(time: Long) {
        val serverConfig = DnsComponents.configCache.config
        if (serverConfig != null) {
            if (requestTimes.size >= serverConfig.freq_limit) {
                requestTimes.poll()
            }
            requestTimes.offer(time)
        }
    }

    /**
     * Sorts the cached answer into age bands measured against ttl and ttl_max. With ttl 60 and
     * ttl_max 300, an answer 30 s old returns true, one 100 s old starts a refresh and still
     * returns true, and one 400 s old starts a refresh and returns false.
     */
    @Synchronized
    private fun isTtlValid(domain: CachedDomain): Boolean {
        val domainResponse = domain.response
        if (domainResponse != null) {
            // Integer division truncates to whole seconds, so an age of 1999 ms counts as 1 s.
            val interval = (System.currentTimeMillis() - domainResponse.domain_resolve_time) / 1000

            when {
                interval <= domainResponse.ttl -> {
                    Logger2.debug(
                        "ResolveDomain",
                        "checkTTL:( interval[" + interval + "] <= domainTTL[" + domainResponse.ttl + "]) == true | domainTime save [" + domainResponse.domain_resolve_time + "] "
                    )
                    return true
                }
                interval > domainResponse.ttl && interval < domainResponse.ttl_max -> {
                    Logger2.debug(
                        "ResolveDomain",
                        "checkTTL: (interval[" + interval + "] > domainTTL[" + domainResponse.ttl + "] && interval[" + interval + "] < domainMaxTTL[" + domainResponse.ttl_max + "]) == true | domainTime save [" + domainResponse.domain_resolve_time + "] will request resolve"
                    )
                    // The caller still gets the stale IPs while the refresh runs in the
                    // background.
                    resolveHost(domainResponse.host)
                    return true
                }
                interval > domainResponse.ttl_max -> {
                    Logger2.debug(
                        "ResolveDomain",
                        "checkTTL: (interval[" + interval + "] > domainMaxTTL[" + domainResponse.ttl_max + "]) == true | domainTime save [" + domainResponse.domain_resolve_time + "], will request resolve "
                    )
                    resolveHost(domainResponse.host)
                    return false
                }
                else -> {
                }
            }
        }
        return true
    }

    /**
     * Admits a request if the window is empty, if it holds fewer than freq_limit entries, or if
     * its oldest entry is over 60 s old. With freq_limit 5, five entries and the oldest 70 s old,
     * the request is allowed and the oldest is dropped; if the oldest is 30 s old, it is refused.
     * With no config, recordRequestTime stores nothing, so the window stays empty and every call
     * takes the first branch.
     */
    private fun allowRequest(): Boolean {
        if (requestTimes.size == 0) {
            recordRequestTime(System.currentTimeMillis())
            return true
        }
        val now = System.currentTimeMillis()
        val serverConfig = DnsComponents.configCache.config
        if (serverConfig != null && requestTimes.size < serverConfig.freq_limit) {
            recordRequestTime(now)
            return true
        }
        // Index 0 is the oldest timestamp because offer appends at the tail and poll removes from
        // the head.
        val oldTime = requestTimes[0]
        val interval = (now - oldTime) / 1000
        if (requestTimes.size > 0 && interval > 60) {
            recordRequestTime(now)
            return true
        }
        Logger2.debug(
            "ResolveDomain",
            "freqLimit more than " + DnsComponents.configCache.config?.freq_limit + " times"
        )
        return false
    }

    /**
     * retryTimes is the attempt that just failed. Starting from 0, the first failure gives
     * currentTimes 1 and a retry, the second gives 2 and a retry, and the third reaches 3 and
     * downgrades every host, so one chain sends at most three requests.
     */
    private fun retryResolve(retryTimes: Int, hostList: List<String>) {
        if (!DnsComponents.ipCache.isEnabled) {
            Logger2.debug(
                "ResolveDomain",
                "toggle off, stop retry"
            )
            return
        }
        val currentTimes = retryTimes + 1
        val maxRetryTimes = 3
        if (currentTimes >= maxRetryTimes) {
            Logger2.debug(
                "ResolveDomain",
                "failure times [" + currentTimes + "] >= MAX_FAILURE_TIMES[" + maxRetryTimes + "] downgrade domain " + hostList
            )
            hostList.forEach {
                downgradeHost(it)
            }
        } else {
            Logger2.debug(
                "ResolveDomain",
                "will retry next ip retryTimes:$currentTimes "
            )
            hostList.forEach {
                // The attempt count goes into ttl, the same per-host failure counter that
                // parseResponse increments and resets.
                domainStates[it]?.ttl = currentTimes
            }
            // The next attempt uses serverIPs[currentTimes % size], so each retry moves on to the
            // next server IP.
            requestResolve(hostList, currentTimes)
        }
    }

    /**
     * Each entry is checked on its own. A rejected entry raises its host's failure counter and
     * downgrades the host at 3. An accepted entry is stamped, resets the counter and is stored in
     * memory and on disk. Any exception stops processing of the remaining entries with nothing
     * logged.
     */
    private fun parseResponse(body: String) {
        if (TextUtils.isEmpty(body)) {
            return
        }
        try {
            val domainResponseList = JsonUtils.fromJsonList(body, DomainResponse::class.java)
            val size = domainResponseList.size
            val maxRetryTimes = 3
            for (index in 0 until size) {
                if (!DataVerifier.verifyDomainResponse(domainResponseList[index])) {
                    val hostname = domainResponseList[index].host
                    if (hostname != null) {
                        val domainState = domainStates[hostname]
                        if (domainState != null) {
                            domainState.ttl++
                            Logger2.debug(
                                "ResolveDomain",
                                "host[" + hostname + "] DataVerify.verifyDomainResolve return false, failure times++  " + domainState.ttl + " "
                            )
                            if (domainState.ttl >= maxRetryTimes) {
                                Logger2.debug(
                                    "ResolveDomain",
                                    "host[" + hostname + "] check failure times ["
                                        + domainState.ttl + "] >= MAX_RETRY_TIMES[" + maxRetryTimes + "]"
                                        + "  downgrade domain " + hostname + " "
                                )
                                downgradeHost(hostname)
                            }
                        }
                    }
                } else {
                    // The stamp uses the local clock in ms, because isTtlValid measures age from
                    // this field.
                    domainResponseList[index].domain_resolve_time = System.currentTimeMillis()

                    val hostname = domainResponseList[index].host
                    if (hostname != null) {
                        // If the host has no in-memory entry, these safe calls do nothing and the
                        // answer is only written to disk, where loadDomainState later finds it.
                        domainStates[hostname]?.ttl = 0
                        domainStates[hostname]?.response = domainResponseList[index]
                        domainCache.writeFile(
                            JsonUtils.toJson(domainResponseList[index]),
                            hostname
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true while the host carries the downgrade mark, and the caller then returns null.
     * With degrade_period_second 600 and a mark set 700 s ago, the entry is replaced and a resolve
     * is started, but this call still returns true. Without a server config it returns false even
     * for a marked host.
     */
    private fun checkDowngrade(host: String): Boolean {
        val domainState = domainStates[host]
        if (domainState != null && domainState.isValid) {
            val serverConfig = DnsComponents.configCache.config
            if (serverConfig != null) {
                val downgradeInterval =
                    (System.currentTimeMillis() - domainState.expireTime) / 1000
                Logger2.debug(
                    "ResolveDomain", " host[" + host + "] downgradeInterval["
                        + downgradeInterval + "]  serverconfig.degrade_period_second["
                        + serverConfig.degrade_period_second + "]"
                )
                if (downgradeInterval > serverConfig.degrade_period_second) {
                    Logger2.debug(
                        "ResolveDomain",
                        " host[" + host + "] downgradeInterval[" + downgradeInterval
                            + "] >  serverconfig.degrade_period_second["
                            + serverConfig.degrade_period_second + "], will request resolve "
                            + "host[" + host + "]"
                    )
                    // The entry is replaced with a new object rather than having its fields
                    // cleared, and only then is a resolve requested.
                    domainStates[host] = CachedDomain(0)
                    resolveHost(host)
                }
                return true
            }
        }
        return false
    }

    // A request status of 1 means a resolve request is already in progress
    private fun isRequestInProgress(hostList: List<String>): Boolean {
        if (hostList.size == 1) {
            val domainState = domainStates[hostList[0]]
            if (domainState?.retryCount == 1) {
                Logger2.debug(
                    "ResolveDomain",
                    "host [" + hostList[0] + "] REQUEST_STATUS_IN_PROGRESS, abort request"
                )
                return true
            }
        }
        return false
    }

    /**
     * Memory comes first: an entry with no response is filled from disk. If there is no entry, one
     * is built from the disk copy and stored. Returns null when neither memory nor disk has a
     * parsable answer.
     */
    private fun loadDomainState(host: String): CachedDomain? {
        val currentDomain = domainStates[host]
        if (currentDomain != null) {
            if (currentDomain.response == null) {
                currentDomain.response = loadDomainResponse(host)
            }
            return currentDomain
        } else {
            val domainResponseJson = domainCache.readFile(host)
            if (domainResponseJson != null) {
                val response = JsonUtils.fromJson(
                    domainResponseJson,
                    DomainResponse::class.java
                )
                if (response != null) {
                    val newDomain = CachedDomain(0)
                    newDomain.response = response
                    domainStates[host] = newDomain
                    return domainStates[host]
                }
            }
        }
        return null
    }

    /**
     * Returns null when the file is missing or does not parse into a DomainResponse.
     */
    private fun loadDomainResponse(host: String): DomainResponse? {
        val domainResponseJson = domainCache.readFile(host)
        if (domainResponseJson != null) {
            val response = JsonUtils.fromJson(
                domainResponseJson,
                DomainResponse::class.java
            )
            if (response != null) {
                return response
            }
        }
        return null
    }

    /**
     * Called on success, on failure and when the server IP is invalid, so isRequestInProgress does
     * not block later lookups of these hosts.
     */
    private fun resetRequestStatus(hostList: List<String>) {
        hostList.forEach {
            domainStates[it]?.retryCount = 0
        }
    }

    /**
     * Setting isValid with the current time makes checkDowngrade refuse the host for
     * degrade_period_second. Hosts with no entry in domainStates are left unchanged.
     */
    @Synchronized
    fun downgradeHost(host: String) {
        Logger2.debug("ResolveDomain", "downgrade host :$host")
        domainStates[host]?.isValid = true
        domainStates[host]?.expireTime = System.currentTimeMillis()
    }

    @Synchronized
    fun getIpsByHost(host: String): ArrayList<String>? {
        val stub1 = System.currentTimeMillis()
        if (!DnsComponents.ipCache.isEnabled) {
            return null
        }
        if (!DnsComponents.configCache.isSupportDomain(host)) {
            val thread = Thread.currentThread()
            Logger2.debug(
                "ResolveDomain",
                "unsupport domain, server config dosen't contain (" + host + ") Thread:"
                    + thread.id + " FuncStub >>> "
                    + "getIpByHost stub2 :" + (System.currentTimeMillis() - stub1)
            )
            return null
        }
        if (checkDowngrade(host)) {
            Logger2.debug("ResolveDomain", "host:$host status is downgrade")
            return null
        }
        val domain = loadDomainState(host)
        if (domain == null || domain.response == null) {
            val thread = Thread.currentThread()
            Logger2.debug(
                "ResolveDomain",
                "domain resolve cache == null, will request and update domain cache Thread:"
                    + thread.id + " FuncStub >>> getIpByHost stub3 :" + (System.currentTimeMillis() - stub1)
            )
            resolveHost(host)
            return null
        } else {
            // A false result means the answer is older than ttl_max; isTtlValid has already
            // started the refresh.
            if (!isTtlValid(domain)) return null
        }

        val thread = Thread.currentThread()
        Logger2.debug(
            "ResolveDomain",
            "[Success]domain resolve result: host [" + host + "] ==> ip [" + domain.response?.ips?.toString() + "] Thread:" + thread.id + " FuncStub >>> getIpByHost stub4 :" + (System.currentTimeMillis() - stub1)
        )
        return domain.response?.ips
    }

    @Synchronized
    fun resolveHost(host: String?) {
        if (host != null) {
            val hostList = ArrayList<String>()
            hostList.add(host)
            requestResolve(hostList)
        }
    }

    @Synchronized
    fun requestResolve(hostList: List<String>, retryTimes: Int = 0) {
        val stub1 = System.currentTimeMillis()
        if (!DnsComponents.ipCache.isEnabled) return
        val service = HttpDnsClient.getService() ?: return
        if (!NetworkUtils2.isNetworkConnected()) {
            Logger2.debug(
                "ResolveDomain",
                "request domain resolve network disconnect, request abort"
            )
            return
        }
        if (isRequestInProgress(hostList)) return
        val thread = Thread.currentThread()
        Logger2.debug("ResolveDomain", "call resove function [Thread:" + thread.id + "]")
        val thread2 = Thread.currentThread()
        Logger2.debug(
            "ResolveDomain",
            "FuncStub >>> Thread:" + thread2.id + " requestResolveByList stub1 [" +
                (System.currentTimeMillis() - stub1) + "]"
        )
        if (!allowRequest()) {
            return
        }
        val hostsBuilder = StringBuilder()
        // At most the first five hosts go into the query. Hosts rejected by isValidHost are
        // neither sent nor marked in progress.
        val maxLimitHostQuery = 5
        val maxRequestCount = when {
            hostList.size < maxLimitHostQuery -> hostList.size
            else -> maxLimitHostQuery
        }
        for (index in 0 until maxRequestCount) {
            if (DomainUtils.isValidHost(hostList[index])) {
                if (hostsBuilder.isNotEmpty()) {
                    hostsBuilder.append(",")
                }
                hostsBuilder.append(hostList[index])
                val domain = domainStates[hostList[index]]
                if (domain == null) {
                    // New entries are created here so that parseResponse and retryResolve have a
                    // state object to update for each host being sent.
                    domainStates[hostList[index]] = CachedDomain(1)
                } else {
                    domain.retryCount = 1
                }
            }
        }
        val thread3 = Thread.currentThread()
        Logger2.debug(
            "ResolveDomain",
            "FuncStub >>> Thread:" + thread3.id + " requestResolveByList stub2 :" + (System.currentTimeMillis() - stub1)
        )
        // A timestamp in seconds is added to both URL templates, so the request URL and the URL
        // used for the headers share the same time value.
        val serverTime = System.currentTimeMillis() / 1000
        var serverIP = ""
        val serverConfig = DnsComponents.configCache.config
        if (serverConfig != null) {
            val serverIPs = serverConfig.server_ips
            if (serverIPs != null) {
                Logger2.debug(
                    "ResolveDomain",
                    "server_ips : $serverIPs  retryTimes： $retryTimes "
                )
                if (serverIPs.size > 0) {
                    // For example, with three server IPs and retryTimes 4, index 4 % 3 = 1 is
                    // used.
                    serverIP = serverIPs[retryTimes % serverIPs.size]
                }
            }
        }
        // A server IP that isValidIp rejects ends this attempt without starting retryResolve. The
        // in-progress marks are cleared first so the hosts are not left blocked.
        if (!DomainUtils.isValidIp(serverIP)) {
            Logger2.debug(
                "ResolveDomain",
                "server ip[" + serverIP + "]  retry times[" + retryTimes + "] format error "
            )
            resetRequestStatus(hostList)
            return
        }
        val thread4 = Thread.currentThread()
        Logger2.debug(
            "ResolveDomain",
            "FuncStub >>> Thread:" + thread4.id + " requestResolveByList stub3 [:" + (System.currentTimeMillis() - stub1) + "]"
        )
        val hostsStr = hostsBuilder.toString()
        // requestUrl is sent straight to the chosen server IP. resolveUrl is only passed to
        // buildHeaders, and the Host header supplies the service name because the connection is
        // made by IP.
        val requestUrl =
            String.format(
                UrlConfig.urlTemplate + serverTime + "&hosts=%s",
                serverIP, hostsStr
            )
        val resolveUrl =
            String.format(
                UrlConfig.getResolveUrl() + serverTime + "&hosts=%s",
                hostsStr
            )
        val headingMap = HttpDnsClient.buildHeaders(resolveUrl)
        headingMap["Host"] = UrlConfig.getHost()
        val thread5 = Thread.currentThread()
        Logger2.debug(
            "ResolveDomain",
            "request with serverIP retryTimes[" + retryTimes + "] [Thread:" + thread5.id + "] [" + serverIP + "] :" + hostsStr + " "
        )
        // The network call runs on the io scheduler and both callbacks run on the executor thread.
        // On success the body is parsed and then the marks are cleared.
        service.resolve(
            headingMap,
            requestUrl
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(executor))
            .subscribe(
                {
                    if (it != null) {
                        val body = it.string()
                        if (body != null) {
                            Logger2.debug(
                                "ResolveDomain",
                                String.format(
                                    "Response -> domain retryTimes[" + retryTimes + "] resolve  \n" + "url:%s \n%s",
                                    requestUrl, "resolve domain response data:" + body
                                )
                            )
                            parseResponse(body)
                        }
                    }
                    resetRequestStatus(hostList)
                },
                {
                    // The marks must be cleared before retryResolve, because requestResolve would
                    // otherwise find a single host still in progress and abort the retry.
                    resetRequestStatus(hostList)
                    if (it is HttpException) {
                        Logger2.error(
                            "ResolveDomain",
                            "request domain resolve exception:" + HttpErrorMessages.INSTANCE.getErrorMessage(
                                it.code()
                            )
                        )
                    }
                    val thread6 = Thread.currentThread()
                    Logger2.error(
                        "ResolveDomain",
                        "request domain resolve failure, retryTimes[" + retryTimes + "] requestUrl:" + requestUrl + "  thread[" + thread6.id + "] serverIPIndex [" + retryTimes + "] exception message:" + it.message
                    )
                    // Passes the failed attempt's count so that retryResolve picks the next server
                    // IP or downgrades the hosts.
                    retryResolve(retryTimes, hostList)
                }
            )
        val thread7 = Thread.currentThread()
        Logger2.debug(
            "ResolveDomain",
            "FuncStub >>> Thread:" + thread7.id + "  requestResolveByList stub [" + (System.currentTimeMillis() - stub1) + "]"
        )
    }
}
