/*
 * Holds the process-wide DNS objects: a config manager, a domain resolver, a five-thread executor
 * and the cached DNS configuration, whose enabled flag is persisted in preferences.
 */
package com.dalveren.httpdns

import com.dalveren.httpdns.dns.DNSConfiguration
import com.dalveren.httpdns.dns.DnsConfigManager
import com.dalveren.httpdns.dns.DomainResolver
import com.dalveren.httpdns.utils.PreferenceUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DnsComponents {
    val configCache = DnsConfigManager()
    val domainResolver = DomainResolver()
    var ipCache = DNSConfiguration()
        private set
    val executor: ExecutorService = Executors.newFixedThreadPool(5)

    fun restoreEnabled() {
        ipCache.isEnabled = PreferenceUtils.getBoolean("DNS_ENABLED_KEY", false)
    }

    /**
     * Writes the preference before the in-memory flag, so a later restoreEnabled sees the same
     * value.
     */
    fun setEnabled(enabled: Boolean) {
        PreferenceUtils.putBoolean("DNS_ENABLED_KEY", enabled)
        ipCache.isEnabled = enabled
    }
}
