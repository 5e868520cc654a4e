package com.dalveren.shopeenetwork.common.http

/**
 * One header name and value; requests keep headers in a list, in order.
 */
data class HttpHeader(
    val name: String,
    val value: String
)
