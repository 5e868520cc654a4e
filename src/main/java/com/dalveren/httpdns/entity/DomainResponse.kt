/*
 * Holds one host's resolution result: client IP, resolved IPs, TTL limits and a mutable resolve
 * timestamp.
 */
package com.dalveren.httpdns.entity

import java.util.ArrayList

data class DomainResponse(
        val host: String? = null,
        val client_ip: String? = null,
        val ips: ArrayList<String>? = null,
        val ttl: Int = 0,
        val ttl_max: Int = 0,
        var domain_resolve_time: Long = 0
)
