/*
 * HTTP response that passes its success flag to NetworkResponse and exposes an optional body
 * reader.
 */
package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.NetworkResponse

open class HttpResponse(
    success: Boolean,
    val body: BodyReader?,
    private val headers: List<HttpHeader> // TODO: UNUSED
) : NetworkResponse(success)
