/*
 * Seeds the DNS config from a built-in JSON string and warms the resolver with configured domains.
 * preloadDomains keeps the work off the main thread. preloadDomainList reads the list from
 * DnsComponents.ipCache, and resolveDomains filters it through isSupportDomain and hands batches
 * to the shared DomainResolver. The stored "server_config" preference is parsed again for every
 * domain checked.
 */
package com.dalveren.httpdns.dns

import android.os.Looper
import android.text.TextUtils
import com.dalveren.httpdns.DnsComponents
import com.dalveren.httpdns.entity.ServerConfigResponse
import com.dalveren.httpdns.utils.DomainUtils
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.httpdns.utils.Logger2
import com.dalveren.httpdns.utils.PreferenceUtils

object InnerConfig {

    /**
     * Public var read by loadInnerConfig, so a new value set before that call is what gets loaded.
     */
    var configJson =
        "{\"server_ips\":[\"203.0.113.67\",\"203.0.113.65\"]," +
            "\"degrade_period_second\":28800,\"config_query_interval_second\":300,\"freq_limit\":10," +
            "\"support_domains\":[]}"

    /**
     * With no stored server config, every domain counts as supported. Once a config is stored, a
     * domain must be listed exactly in support_domains, so a null parse result or an empty list
     * rejects every domain.
     */
    private fun isSupportDomain(domain: String): Boolean {
        var result = false
        val serverConfig = PreferenceUtils.getString("server_config", "")
        if (!TextUtils.isEmpty(serverConfig)) {
            val configResponse = JsonUtils.fromJson(serverConfig, ServerConfigResponse::class.java)
            if (configResponse != null) {
                val domains = configResponse.support_domains
                if (domains != null && domains.size > 0) {
                    for (domainIterator in domains) {
                        if (TextUtils.equals(domain, domainIterator)) {
                            result = true
                            break
                        }
                    }
                }
            }
        } else {
            result = true
        }
        return result
    }

    private fun preloadDomainList() {
        // Does nothing when no domain list is set.
        DnsComponents.ipCache.domainList?.run {
            Logger2.debug("InnerConfig",
                "preload domains ${this.toString()} in Thread:${Thread
                    .currentThread().id} ")
            InnerConfig.resolveDomains(this)
        }
    }

    private fun resolveDomains(domains: List<String>) {
        val start = System.currentTimeMillis()
        val domainBuilder = StringBuilder()

        // Resolve after every fifth supported domain
        (0 until domains.size).forEach { i ->
            if (DomainUtils.isValidDomain(domains[i]) && isSupportDomain(domains[i])) {
                domainBuilder.append(domains[i])
                // The flush test uses the position in the whole list, not a count of supported
                // domains. With seven supported domains, indices 0 to 4 go out as one batch and
                // indices 5 and 6 in the final call. If the domain at index 4 is skipped, nothing
                // is flushed there.
                if (i > 0 && (i + 1) % 5 == 0) {
                    DnsComponents.domainResolver.requestResolve(
                        domainBuilder.split(",").filter { it.isNotEmpty() })
                    domainBuilder.setLength(0)
                } else if (i < domains.size - 1) {
                    domainBuilder.append(",")
                }
            }
        }

        // The builder's text holds the supported domains that remain since the last batch.
        if (TextUtils.isEmpty(domainBuilder)) {
            return
        }

        DnsComponents.domainResolver.requestResolve(
            domainBuilder.split(",").filter { it.isNotEmpty() })
        Logger2.debug("InnerConfig",
            "FuncStub >>> Thread:${Thread
                .currentThread().id}  " + "resolveDomains stub2 :${(System.currentTimeMillis() -
                start)}")
    }

    fun loadInnerConfig() {
        val configManager = DnsComponents.configCache
        Logger2.debug("InnerConfig", "load inner config:$configJson ")
        configManager.loadServerConfig(configJson, true)
    }

    fun preloadDomains() {
        val start = System.currentTimeMillis()
        // On the main thread the preload is queued on the shared executor and this returns at
        // once, without the timing log. On other threads it runs on the caller's thread.
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            DnsComponents.executor.execute {
                preloadDomainList()
            }
        } else {
            preloadDomainList()
            Logger2.debug("InnerConfig",
                "FuncStub >>> Thread:${Thread
                    .currentThread().id}  " + "preloadDomains stub2 times:${(System.currentTimeMillis() -
                    start)}")
        }
    }
}
