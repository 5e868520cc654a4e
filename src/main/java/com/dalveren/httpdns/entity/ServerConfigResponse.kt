/*
 * Holds the parsed server config; the interval and last_update_time fields are mutable so the
 * timestamp can be stamped before saving.
 */
package com.dalveren.httpdns.entity

import java.util.ArrayList

data class ServerConfigResponse(
        val server_ips: ArrayList<String>?,
        val degrade_period_second: Long,
        val support_domains: ArrayList<String>?,
        val freq_limit: Int,
        var config_query_interval_second: Long,
        var last_update_time: Long
)
