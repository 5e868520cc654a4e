/*
 * Says how to reach a host: an IP address with its domain name, or the domain name alone.
 */
package com.dalveren.arch.network.factory

sealed class HostResolution {
    data class UseIp(val ipAddress: String, val domainName: String) : HostResolution()
    data class UseDomainName(val domainName: String) : HostResolution()
}
