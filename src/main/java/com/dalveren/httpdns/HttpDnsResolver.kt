/*
 * Plugs an HTTP-based DNS lookup into OkHttp. lookup asks HttpDNS for a hostname's IP strings and
 * turns the valid ones into addresses. It falls back to the system resolver when the feature is
 * off, the name is an IP literal or the UrlConfig host, or no usable address comes back.
 */
package com.dalveren.httpdns

import android.text.TextUtils
import com.dalveren.httpdns.utils.DomainUtils
import com.dalveren.httpdns.utils.Logger2
import com.dalveren.httpdns.utils.UrlConfig
import java.net.InetAddress
import okhttp3.Dns

class HttpDnsResolver : Dns {

    private fun resolveIps(ips: ArrayList<String>): ArrayList<InetAddress> {
        val netIps = ArrayList<InetAddress>()
        ips.indices.forEach { i ->
            try {
                if (DomainUtils.isIp(ips[i])) {
                    netIps.add(InetAddress.getByName(ips[i]))
                } else {
                    Logger2.debug("DNSImpl",
                        "domain resolve ips data: [${ips[i]}] format error ")
                }
            } catch (e: Exception) {
                // do nothing
            }
        }
        return netIps
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val startTime = System.currentTimeMillis()
        return if (!DnsComponents.ipCache.isEnabled
            || DomainUtils.isIp(hostname)
            || TextUtils.equals(hostname, UrlConfig.host)
        ) {
            Dns.SYSTEM.lookup(hostname)
        } else {

            Logger2.info("DNSImpl", "  >>> start lookup: $hostname ")
            val ips = HttpDNS.getInstance().getIPByDomain(hostname)
            if (ips != null) {
                val netIps = resolveIps(ips)
                Logger2.error("DNSImpl",
                    " end domain resove result end ${netIps.size} ${System.currentTimeMillis()
                        - startTime} ")
                // An empty result falls through to the system lookup rather than returning an
                // empty list, for example when every returned string fails the IP check.
                if (netIps.size > 0) {
                    return netIps
                }
            }
            Logger2.info("DNSImpl", " >>> end lookup: $hostname, use LocalDNS")
            Dns.SYSTEM.lookup(hostname)
        }
    }
}
