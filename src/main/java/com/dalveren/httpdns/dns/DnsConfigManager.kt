/*
 * Keeps the current server config in memory, restores it from preferences, and refreshes it from
 * the network. initOnce must run first: it restores the stored config or calls InnerConfig, then
 * preloads domains. requestServerConfig passes through the enabled, network, in-flight and
 * freshness checks before fetching on an IO thread. Each response is handled on a private
 * single-thread scheduler by loadServerConfig, which verifies the config, swaps it in, stamps it
 * and persists it. The config getter and isSupportDomain read serverConfig, and configStatus keeps
 * requests from overlapping.
 */
package com.dalveren.httpdns.dns

import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.entity.ServerConfigResponse
import com.dalveren.httpdns.network.HttpDnsClient
import com.dalveren.httpdns.network.HttpErrorMessages
import com.dalveren.httpdns.utils.DataVerifier
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.httpdns.utils.Logger2
import com.dalveren.httpdns.utils.NetworkUtils2
import com.dalveren.httpdns.utils.PreferenceUtils
import com.dalveren.httpdns.utils.UrlConfig
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import okhttp3.ResponseBody
import retrofit2.HttpException

class DnsConfigManager {

    /**
     * Assigned as a whole object, and readers copy it into a local first, so a concurrent swap
     * cannot land between their null check and their use of it.
     */
    @Volatile
    private var serverConfig: ServerConfigResponse? = null
    /**
     *  Multi-thread status
     *  0 : default
     *  1 : config is loading
     */
    @Volatile
    private var configStatus: Int = 0
    /**
     * Set before loading starts, so any repeated initOnce call returns at once.
     */
    private var configInitialized = false
    /**
     * Runs response and error callbacks one at a time on a single thread, so two config responses
     * are never handled at the same moment.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()


    private fun loadServerConfigFromStorage() {
        // An empty default means a missing key falls through to InnerConfig.
        val configStr = PreferenceUtils.getString("server_config", "")
        if (!TextUtils.isEmpty(configStr)) {
            // The stored copy goes in without DataVerifier, and its saved last_update_time is kept
            // as is.
            serverConfig = JsonUtils.fromJson(configStr, ServerConfigResponse::class.java)
        } else {
            InnerConfig.loadInnerConfig()
        }
    }

    val config: ServerConfigResponse?
         get() {
            // The local copy is only for logging; the return statement reads the field again.
            val config = serverConfig
            if (config != null) {
                if (config.server_ips != null) {
                    Logger2.info("ResolveDomain", "getServerConfig server_ips : " + config.server_ips + "   ")
                }
            }
            return serverConfig
        }

    /**
     * Loads the cached server config once, then preloads domains.
     */
    fun initOnce() {
        if(configInitialized) {
            return
        }
        configInitialized = true
        loadServerConfigFromStorage();
        // preload domains
        InnerConfig.preloadDomains()
    }

    /**
     * is support domain
     *
     * @param host : domain to check
     * @return true if host is one of the support domains
     */
    fun isSupportDomain(host: String): Boolean {
        // The local copy keeps one config for the whole loop, even if another thread replaces the
        // field meanwhile.
        val serverConfig = serverConfig
        if (null != serverConfig && null != serverConfig.support_domains) {
            val domainCounts = serverConfig.support_domains.size
            for (i in 0 until domainCounts) {
                val domain = serverConfig.support_domains[i]
                // The match is exact and case-sensitive, so "A.com" does not match "a.com".
                if (TextUtils.equals(host, domain)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Parses and verifies the data before replacing anything, so bad data leaves the previous
     * config in place. With isLocalCache true the config stays in memory only. Otherwise it gets
     * the current time and is persisted, which restarts the freshness window that
     * requestServerConfig checks.
     */
    fun loadServerConfig(configData: String, isLocalCache: Boolean = false) {
        val config = JsonUtils.fromJson(configData, ServerConfigResponse::class.java)
        if (config != null) {
            if (!DataVerifier.verifyServerConfig(config)) {
                Logger2.error("ServerConfig", "load config verify failure")
                return
            }
            //1.  load config to memory
            serverConfig = config
            if (!isLocalCache) {
                //2.  update last_update_time
                if (serverConfig != null) {
                    serverConfig!!.last_update_time = System.currentTimeMillis()
                }
                //3.  store config data
                val updateStr = JsonUtils.toJson(serverConfig)
                if (updateStr != null) {
                    PreferenceUtils.putString("server_config", updateStr)
                }
            }
        }
    }
    
    /**
     * Synchronization puts the checks and the setting of configStatus to 1 in a fixed order across
     * callers; the callbacks clear the flag later on the scheduler thread.
     */
    @Synchronized
    fun requestServerConfig() {
        val startTime = System.currentTimeMillis()
        if (!HttpDNS.getInstance().configuration.isEnabled) {
            return
        }
        val service = HttpDnsClient.getService() ?: return
        // Read only for the log line; the in-flight check below reads the field again.
        val status = configStatus
        Logger2.info("ServerConfig", "request server config | status [" + status + "] Thread[" + Thread.currentThread().id + "]")

        //network disconnect check
        if (!NetworkUtils2.isNetworkConnected()) {
            Logger2.info("ResolveDomain", "request server config network disconnect, request abort  ")
            return
        }

        //configStatus check
        if (configStatus == 1) {
            return  // configStatus is loading, need stop
        }

        //request permit check
        val spCacheValue = PreferenceUtils.getString("server_config", null)
        if (spCacheValue != null) {
            val serverConfigResponse = JsonUtils.fromJson(spCacheValue, ServerConfigResponse::class.java)
            if (serverConfigResponse != null) {
                val configFetchInterval = System.currentTimeMillis() - serverConfigResponse.last_update_time
                Logger2.info("ServerConfig", " interval[" + (configFetchInterval / 1000) + "] server config last update time::" + serverConfigResponse.last_update_time)

                //skip the request while the cached config is still fresh
                if (configFetchInterval / 1000 < serverConfigResponse.config_query_interval_second) {
                    val fetchIntervalLimit = serverConfigResponse.config_query_interval_second
                    val endTime = System.currentTimeMillis()
                    Logger2.info("ServerConfig", " time interval[" + (configFetchInterval / 1000) + "] < configFetchIntervalLimit [" + fetchIntervalLimit + "], will not request config, " + "FuncStub >>> Thread:" + Thread.currentThread().id + "  request config stub1 [" + (endTime - startTime) + "]")
                    return
                }
            }
        }
        // A seconds timestamp is appended so each request URL differs from the last.
        val time = System.currentTimeMillis() / 1000
        val url = UrlConfig.getConfigsUrl() + time
        Logger2.info("ServerConfig", "start request config ")
        // Set before subscribing, so any call made while this fetch is running returns at the
        // in-flight check.
        configStatus = 1
        service.fetchConfig(HttpDnsClient.buildHeaders(url), url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(scheduler))
            .subscribe(object : Consumer<ResponseBody> {
                @Throws(IOException::class)
                override fun accept(responseBody: ResponseBody?) {
                    // Cleared before the body is read, so an IOException from string() cannot
                    // leave the flag stuck at 1.
                    configStatus = 0
                    var data: String? = null
                    if (null != responseBody) data = responseBody.string()
                    if (null != data) {
                        Logger2.info("ServerConfig", "[response] config data: \n$url\n$data")
                        val result = data
                        if (!TextUtils.isEmpty(result)) {
                            // Uses the default isLocalCache of false, so a valid response is
                            // stamped and saved.
                            loadServerConfig(result)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // Without this reset, one failed request would leave configStatus at 1 and
                    // block every later request.
                    configStatus = 0
                    if (throwable is HttpException) {
                        val errorMessage = HttpErrorMessages.INSTANCE.getErrorMessage(throwable.code())
                        Logger2.error("ServerConfig", "request config exception:$errorMessage")
                    }
                    Logger2.error("ServerConfig", "request config exception message:" + throwable.localizedMessage)
                }
            })
        // This times only the setup of the subscription, because the fetch runs asynchronously on
        // the IO scheduler.
        val endTime = System.currentTimeMillis()
        Logger2.info("ServerConfig", "FuncStub >>> Thread:" + Thread.currentThread().id + "  request config stub2 [:" + (endTime - startTime) + "]")
    }

}
